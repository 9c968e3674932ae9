package com.solsatra.android.ANMP.GloftDKHM;

import android.content.Context;
import android.os.Build;
import android.os.Build.VERSION;
import android.view.OrientationEventListener;

final class GameOrientationListener extends OrientationEventListener {
    final Game game;

    public GameOrientationListener(Game game, Context context) {
        super(context);
        this.game = game;
    }

    @Override
    public final void onOrientationChanged(int value) {
        int or = -1;
        // Rotation is left alone while nativeIsInAP returns 1 or before the surface view exists.
        if (Game.nativeIsInAP() != 1 && Game.glSurfaceView != null) {
            String deviceName = Build.MODEL;
            // Honeycomb devices and the Xoom report the sensor angle rotated by 90 degrees
            if ((value != -1 && VERSION.SDK_INT > 10 && VERSION.SDK_INT < 14) || (value != -1 && VERSION.SDK_INT > 10 && deviceName.indexOf("Xoom") != -1)) {
                // Shift by 90 and wrap, so 30 becomes 300, which the landscape test below maps to
                // 0.
                value -= 90;
                if (value < 0) {
                    value += 360;
                }
            }
            // Only the two landscape bands pick a value; other angles and -1 leave or at -1, so
            // nothing is requested.
            if (value >= 45 && value < 135) {
                or = 8;
            } else if (value >= 225 && value < 315) {
                or = 0;
            }
            if (or != -1 && or != this.game.lastOrientation) {
                this.game.setRequestedOrientation(or);
                this.game.lastOrientation = or;
            }
        }
    }
}
