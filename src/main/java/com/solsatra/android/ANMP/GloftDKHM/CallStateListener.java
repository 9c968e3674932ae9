package com.solsatra.android.ANMP.GloftDKHM;

import android.telephony.PhoneStateListener;

final class CallStateListener extends PhoneStateListener
{

    CallStateListener(Game game1)
    {
        super();
        game = game1;
    }

    /**
     * States 0, 1 and 2 are TelephonyManager CALL_STATE_IDLE, RINGING and OFFHOOK.
     */
    public final void onCallStateChanged(int i, String s)
    {
        switch(i)
        {
        case 0:
            if(Game.pauseCounter == 1)
            {
                Game.pauseCounter = 0;
                // resumeCounter still holds the previous call state here, because it is
                // overwritten only after the switch.
                if(Game.resumeCounter == 1 || Game.resumeCounter == 2)
                {
                    Game.keepScreenOn(true);
                    Game.phoneState = 1;
                }
            }
            break;

        case 1:
        {
            String s1 = (new StringBuilder("Ringing (")).append(s).append(")").toString();
            // Records window focus at ring time. Idle later acts only if this was 1.
            Game.pauseCounter = Game.windowFocus;
            Game.keepScreenOn(true);
            break;
        }

        case 2:
            Game.phoneState = 0;
            break;
        }
        Game.resumeCounter = i;
        super.onCallStateChanged(i, s);
    }

    final Game game;
}
