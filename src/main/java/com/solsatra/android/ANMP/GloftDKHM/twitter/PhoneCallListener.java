package com.solsatra.android.ANMP.GloftDKHM.twitter;

import android.content.Intent;
import android.telephony.PhoneStateListener;

/**
 * Keeps the call state in TwitterActivity.focusState, so that onWindowFocusChanged sends the
 * screen back during a call (state 2, off-hook).
 */
final class PhoneCallListener extends PhoneStateListener {
    final TwitterActivity activity;

    PhoneCallListener(TwitterActivity twitterActivity) {
        this.activity = twitterActivity;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            // State 0 is idle. The sign-in screen is brought back only if ringing began while the
            // window had focus and the previous state was ringing or off-hook.
            case 0:
                if (TwitterActivity.backgrounded) {
                    TwitterActivity.backgrounded = false;
                    if (TwitterActivity.focusState == 1 || TwitterActivity.focusState == 2) {
                        Intent intent = new Intent(this.activity, TwitterActivity.class);
                        this.activity.startActivity(intent);
                    }
                }
                break;
            case 1:
                TwitterActivity.backgrounded = TwitterActivity._hasFocus;
                break;
        }
        // Stored after the switch so case 0 compares against the previous state.
        TwitterActivity.focusState = state;
        super.onCallStateChanged(state, incomingNumber);
    }
}
