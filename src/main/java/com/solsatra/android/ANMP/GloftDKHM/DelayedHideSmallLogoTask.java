/*
 * Posts HideSmallLogoViewTask to the UI thread at once, with no delay, unlike the large logo task.
 */
package com.solsatra.android.ANMP.GloftDKHM;

final class DelayedHideSmallLogoTask implements Runnable
{

    DelayedHideSmallLogoTask()
    {
        super();
    }

    public final void run()
    {
        Game.activityInstance.runOnUiThread(new HideSmallLogoViewTask(this));
    }
}
