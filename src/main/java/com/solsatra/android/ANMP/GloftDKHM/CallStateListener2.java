package com.solsatra.android.ANMP.GloftDKHM;

import android.content.Intent;
import android.telephony.PhoneStateListener;

final class CallStateListener2 extends PhoneStateListener {
    final IGPFreemiumActivity activity;

    CallStateListener2(IGPFreemiumActivity iGPFreemiumActivity) {
        this.activity = iGPFreemiumActivity;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            // State 0 is idle. Game is relaunched only if ringing began while the window had focus
            // and the previous state was ringing or off-hook.
            case 0:
                if (IGPFreemiumActivity.ready) {
                    IGPFreemiumActivity.ready = false;
                    if (IGPFreemiumActivity.backgroundMode == 1 || IGPFreemiumActivity.backgroundMode == 2) {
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
            case 1:
                String callState = "Ringing (" + incomingNumber + ")";
                IGPFreemiumActivity.ready = IGPFreemiumActivity.windowFocused;
                break;
        }
        // Stored after the switch so case 0 compares against the previous state.
        IGPFreemiumActivity.backgroundMode = state;
        super.onCallStateChanged(state, incomingNumber);
    }
}
