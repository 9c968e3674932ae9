/*
 * Applies the keep-screen-on flag carried in a message's bundle to the activity, on the thread
 * whose looper created this handler. Any exception is swallowed.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.os.Handler;
import android.os.Message;

final class KeepScreenMessageHandler extends Handler
{

    KeepScreenMessageHandler()
    {
        super();
    }

    public final void handleMessage(Message message)
    {
        try{
            switch(message.what)
            {
                case Game.KEEP_SCREEN_MESSAGE:{
                    // A bundle without "Keep" yields false, the default of getBoolean, which
                    // clears the flag.
                    boolean keepOn = message.getData().getBoolean("Keep");
                    Game.activityInstance.setScreenKeepOnFlag(keepOn);
                    break;
                }

            }
            super.handleMessage(message);
        }catch(Exception e){}
    }
}
