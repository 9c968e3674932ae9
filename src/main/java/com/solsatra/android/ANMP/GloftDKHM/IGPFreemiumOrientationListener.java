package com.solsatra.android.ANMP.GloftDKHM;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

final class IGPFreemiumOrientationListener extends OrientationEventListener {
    final IGPFreemiumActivity activity;

    public IGPFreemiumOrientationListener(IGPFreemiumActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // No rotation happens until rootLayout exists. Only the landscape bands map to landscape or
        // reverse landscape; other angles and an unknown orientation keep the current one.
        if (IGPFreemiumActivity.rootLayout != null) {
            int requested = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            if (orientation >= 45 && orientation < 135) {
                requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else if (orientation >= 225 && orientation < 315) {
                requested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            // Skips repeat requests for the orientation already set.
            if (requested != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED && requested != this.activity.lastOrientation) {
                this.activity.setRequestedOrientation(requested);
                this.activity.lastOrientation = requested;
            }
        }
    }
}
