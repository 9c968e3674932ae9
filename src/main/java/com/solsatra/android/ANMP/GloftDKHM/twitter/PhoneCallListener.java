/*
 * Receives call state changes from TelephonyManager and shares three statics with TwitterActivity:
 * callState, backgrounded and _hasFocus. Ringing records whether the window had focus, and the
 * next idle then restarts TwitterActivity once if it had.
 */
package com.solsatra.android.ANMP.GloftDKHM.twitter;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Keeps the call state in TwitterActivity.callState, so that onWindowFocusChanged sends the
 * screen back during a call (off-hook).
 */
final class PhoneCallListener extends PhoneStateListener {
    final TwitterActivity activity;

    PhoneCallListener(TwitterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            // Back to idle: the sign-in screen is brought back only if ringing began while the
            // window had focus and the previous state was ringing or off-hook.
            case TelephonyManager.CALL_STATE_IDLE:
                // Trace: ringing with focus sets backgrounded, off-hook keeps it, and idle then
                // sees callState off-hook and starts TwitterActivity.
                if (TwitterActivity.backgrounded) {
                    TwitterActivity.backgrounded = false;
                    if (TwitterActivity.callState == TelephonyManager.CALL_STATE_RINGING || TwitterActivity.callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                        Intent intent = new Intent(this.activity, TwitterActivity.class);
                        this.activity.startActivity(intent);
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                // backgrounded is reset when idle arrives, so each call brings the screen back at
                // most once.
                TwitterActivity.backgrounded = TwitterActivity._hasFocus;
                break;
        }
        // Stored after the switch so the idle case compares against the previous state.
        TwitterActivity.callState = state;
        super.onCallStateChanged(state, incomingNumber);
    }
}
