package com.solsatra.android.ANMP.GloftDKHM;

final class HideSmallLogoViewTask implements Runnable
{

    HideSmallLogoViewTask(DelayedHideSmallLogoTask delayedhidesmalllogotask)
    {
        super();
        parent = delayedhidesmalllogotask;
    }

    /**
     * 4 is View.INVISIBLE, so the view keeps its layout space.
     */
    public final void run()
    {
        Game.smallLogoView.setVisibility(4);
    }

    final DelayedHideSmallLogoTask parent;
}
