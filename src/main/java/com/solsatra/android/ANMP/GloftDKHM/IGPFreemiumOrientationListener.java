package com.solsatra.android.ANMP.GloftDKHM;

import android.content.Context;
import android.view.OrientationEventListener;

final class IGPFreemiumOrientationListener extends OrientationEventListener {
    final IGPFreemiumActivity activity;

    public IGPFreemiumOrientationListener(IGPFreemiumActivity iGPFreemiumActivity, Context context) {
        super(context);
        this.activity = iGPFreemiumActivity;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // No rotation happens until rootLayout exists. Only the landscape bands map to 0 or 8;
        // other angles and -1 keep the current orientation.
        if (IGPFreemiumActivity.rootLayout != null) {
            int i = -1;
            if (orientation >= 45 && orientation < 135) {
                i = 8;
            } else if (orientation >= 225 && orientation < 315) {
                i = 0;
            }
            // Skips repeat requests for the orientation already set.
            if (i != -1 && i != this.activity.lastOrientation) {
                this.activity.setRequestedOrientation(i);
                this.activity.lastOrientation = i;
            }
        }
    }
}
