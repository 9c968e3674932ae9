package com.solsatra.android.ANMP.GloftDKHM;

import android.view.View;

final class HideLogoViewTask implements Runnable
{

    HideLogoViewTask(DelayedHideLogoTask parent)
    {
        super();
        this.parent = parent;
    }

    /**
     * INVISIBLE, not GONE, so the logo keeps its layout space.
     */
    public final void run()
    {
        Game.solsatraLogoView.setVisibility(View.INVISIBLE);
    }

    final DelayedHideLogoTask parent;
}
