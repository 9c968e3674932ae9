/*
 * Tracks phone call state in static Game fields. A ring records the current window focus. A later
 * return to idle, when focus was held at ring time and the previous state was ringing or off-hook,
 * keeps the screen on and sets phoneState to 1. Going off-hook sets phoneState to 0.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallStateListener extends PhoneStateListener
{

    CallStateListener(Game game)
    {
        super();
        this.game = game;
    }

    public final void onCallStateChanged(int state, String phoneNumber)
    {
        switch(state)
        {
        case TelephonyManager.CALL_STATE_IDLE:
            if(Game.focusAtRing == 1)
            {
                Game.focusAtRing = 0;
                // lastCallState still holds the previous call state here, because it is
                // overwritten only after the switch.
                if(Game.lastCallState == TelephonyManager.CALL_STATE_RINGING
                    || Game.lastCallState == TelephonyManager.CALL_STATE_OFFHOOK)
                {
                    Game.keepScreenOn(true);
                    Game.phoneState = 1;
                }
            }
            break;

        case TelephonyManager.CALL_STATE_RINGING:
            // focusAtRing copies windowFocus, so the idle branch acts only when that value was 1.
            Game.focusAtRing = Game.windowFocus;
            Game.keepScreenOn(true);
            break;

        case TelephonyManager.CALL_STATE_OFFHOOK:
            Game.phoneState = 0;
            break;
        }
        Game.lastCallState = state;
        super.onCallStateChanged(state, phoneNumber);
    }

    final Game game;
}
