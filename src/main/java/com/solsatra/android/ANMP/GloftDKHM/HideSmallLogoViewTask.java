package com.solsatra.android.ANMP.GloftDKHM;

import android.view.View;

final class HideSmallLogoViewTask implements Runnable
{

    HideSmallLogoViewTask(DelayedHideSmallLogoTask parent)
    {
        super();
        this.parent = parent;
    }

    /**
     * INVISIBLE, not GONE, so the view keeps its layout space.
     */
    public final void run()
    {
        Game.smallLogoView.setVisibility(View.INVISIBLE);
    }

    final DelayedHideSmallLogoTask parent;
}
