/*
 * Marks soft input inactive, then hides the soft keyboard through Game.hideSoftImpl.
 */
package com.solsatra.android.ANMP.GloftDKHM;

final class ResetInputFlagTask implements Runnable
{

    ResetInputFlagTask()
    {
        super();
    }

    public final void run()
    {
        Game.softInputActive = false;
        Game.hideSoftImpl();
    }
}
