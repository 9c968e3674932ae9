/*
 * Gives an image button press feedback and closes the freemium activity when a touch is released
 * over it. A press dims the icon, sliding off clears the tint and sliding back dims it again. A
 * release inside closes the activity, while a release outside or a cancel clears the tint. The
 * listener returns true for these four actions so it keeps getting the gesture, and false for any
 * other.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class IGPFreemiumActivityTouchListener implements View.OnTouchListener {
    final IGPFreemiumActivity activity;

    IGPFreemiumActivityTouchListener(IGPFreemiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean handled = true;
        float x = event.getX();
        float y = event.getY();
        // The tint is a translucent black layer drawn over the icon (SRC_ATOP).
        switch (event.getAction()) {
            // v must be an ImageButton, or each cast below throws ClassCastException.
            case MotionEvent.ACTION_DOWN:
                ((ImageButton) v).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                break;
            case MotionEvent.ACTION_UP:
                // Bounds are in view coordinates with the edges included: on a 100 by 50 button, a
                // release at (100, 50) still closes, but one at (100.5, 10) does not.
                if (!(x < 0.0f || x > v.getWidth() || y < 0.0f || y > v.getHeight())) {
                    // The dim tint is not cleared on this path.
                    this.activity.closeActivity();
                    break;
                }
                ((ImageButton) v).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!(x < 0.0f || x > v.getWidth() || y < 0.0f || y > v.getHeight())) {
                    ((ImageButton) v).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    break;
                }
                ((ImageButton) v).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                break;
            case MotionEvent.ACTION_CANCEL:
                ((ImageButton) v).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
