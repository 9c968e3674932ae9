package com.solsatra.android.ANMP.GloftDKHM;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.view.OrientationEventListener;

final class GameOrientationListener extends OrientationEventListener {
    final Game game;

    public GameOrientationListener(Game game, Context context) {
        super(context);
        this.game = game;
    }

    @Override
    public final void onOrientationChanged(int value) {
        int requested = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        // Rotation is left alone while nativeIsInAP returns 1 or before the surface view exists.
        if (Game.nativeIsInAP() != 1 && Game.glSurfaceView != null) {
            String deviceName = Build.MODEL;
            // Honeycomb devices and the Xoom report the sensor angle rotated by 90 degrees
            if ((value != ORIENTATION_UNKNOWN && VERSION.SDK_INT > VERSION_CODES.GINGERBREAD_MR1 && VERSION.SDK_INT < VERSION_CODES.ICE_CREAM_SANDWICH)
                    || (value != ORIENTATION_UNKNOWN && VERSION.SDK_INT > VERSION_CODES.GINGERBREAD_MR1 && deviceName.indexOf("Xoom") != -1)) {
                // Shift by 90 and wrap, so 30 becomes 300, which the test below maps to
                // landscape.
                value -= 90;
                if (value < 0) {
                    value += 360;
                }
            }
            // Only the two landscape bands pick a value; other angles and -1 leave requested
            // unspecified, so nothing is requested.
            if (value >= 45 && value < 135) {
                requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else if (value >= 225 && value < 315) {
                requested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            if (requested != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED && requested != this.game.lastOrientation) {
                this.game.setRequestedOrientation(requested);
                this.game.lastOrientation = requested;
            }
        }
    }
}
