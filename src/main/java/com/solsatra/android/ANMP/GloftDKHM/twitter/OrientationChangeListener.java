/*
 * Follows the device's angle through OrientationEventListener and requests landscape or reverse
 * landscape on TwitterActivity, recording each request in its orientation field so that a change
 * is asked for only once.
 */
package com.solsatra.android.ANMP.GloftDKHM.twitter;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

final class OrientationChangeListener extends OrientationEventListener {
    final TwitterActivity activity;

    public OrientationChangeListener(TwitterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // No rotation happens until _rootLayout exists. Only the landscape bands map to landscape or
        // reverse landscape; other angles and an unknown orientation keep the current one.
        if (this.activity._rootLayout != null) {
            int requested = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            // Example: 90 degrees lies in 45 to 134 and gives reverse landscape; 270 lies in 225
            // to 314 and gives landscape; 10 or 180 change nothing.
            if (orientation >= 45 && orientation < 135) {
                requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else if (orientation >= 225 && orientation < 315) {
                requested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            // Skips repeat requests for the orientation already set.
            if (requested != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED && requested != this.activity.orientation) {
                this.activity.setRequestedOrientation(requested);
                this.activity.orientation = requested;
            }
        }
    }
}
