package com.solsatra.android.ANMP.GloftDKHM.twitter;

import android.content.Context;
import android.view.OrientationEventListener;

final class OrientationChangeListener extends OrientationEventListener {
    final TwitterActivity activity;

    public OrientationChangeListener(TwitterActivity twitterActivity, Context context) {
        super(context);
        this.activity = twitterActivity;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // No rotation happens until _rootLayout exists. Only the landscape bands map to 0 or 8;
        // other angles and -1 keep the current orientation.
        if (this.activity._rootLayout != null) {
            int i = -1;
            if (orientation >= 45 && orientation < 135) {
                i = 8;
            } else if (orientation >= 225 && orientation < 315) {
                i = 0;
            }
            // Skips repeat requests for the orientation already set.
            if (i != -1 && i != this.activity.orientation) {
                this.activity.setRequestedOrientation(i);
                this.activity.orientation = i;
            }
        }
    }
}
