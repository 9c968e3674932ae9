/*
 * Relaunches Game after a phone call that interrupted the promotion screen. On ringing,
 * IGPFreemiumActivity's static ready flag records whether that activity's window had focus. On the
 * return to idle, if ready was set and the previous state was ringing or off-hook, Game is started
 * after three seconds and the activity is finished. callState always holds the state from before
 * the current event.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class IGPFreemiumCallStateListener extends PhoneStateListener {
    final IGPFreemiumActivity activity;

    IGPFreemiumCallStateListener(IGPFreemiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            // Back to idle: Game is relaunched only if ringing began while the window had focus
            // and the previous state was ringing or off-hook.
            case TelephonyManager.CALL_STATE_IDLE:
                if (IGPFreemiumActivity.ready) {
                    // Cleared before the check, so one ringing can lead to at most one relaunch.
                    IGPFreemiumActivity.ready = false;
                    if (IGPFreemiumActivity.callState == TelephonyManager.CALL_STATE_RINGING || IGPFreemiumActivity.callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                        try {
                            // Blocks the calling thread for three seconds before relaunching.
                            Thread.sleep(3000);
                        } catch (Exception e) {
                        }
                        Intent intent = new Intent(this.activity, Game.class);
                        this.activity.startActivity(intent);
                        IGPFreemiumActivity.running = false;
                        this.activity.finish();
                        break;
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                // A call that starts while the window lacks focus leaves ready false, so nothing
                // is relaunched when that call ends.
                IGPFreemiumActivity.ready = IGPFreemiumActivity.windowFocused;
                break;
        }
        // Stored after the switch so the idle case compares against the previous state.
        IGPFreemiumActivity.callState = state;
        super.onCallStateChanged(state, incomingNumber);
    }
}
