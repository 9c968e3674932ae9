package com.solsatra.android.ANMP.GloftDKHM;

final class HideLogoViewTask implements Runnable
{

    HideLogoViewTask(DelayedHideLogoTask delayedhidelogotask)
    {
        super();
        parent = delayedhidelogotask;
    }

    /**
     * 4 is View.INVISIBLE, so the logo keeps its layout space.
     */
    public final void run()
    {
        Game.solsatraLogoView.setVisibility(4);
    }

    final DelayedHideLogoTask parent;
}
