/*
 * Sleeps 2500 ms on the calling thread, then posts HideLogoViewTask to the UI thread. An interrupt
 * only shortens the wait.
 */
package com.solsatra.android.ANMP.GloftDKHM;

final class DelayedHideLogoTask implements Runnable
{

    DelayedHideLogoTask()
    {
        super();
    }

    public final void run()
    {
        try
        {
            Thread.sleep(2500L);
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }
        Game.activityInstance.runOnUiThread(new HideLogoViewTask(this));
    }
}
