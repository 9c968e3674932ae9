/*
 * Handles the close button of the in-game freemium overlay. A release inside the button marks the
 * overlay hidden and calls IGPFreemium.HideIGP, while presses and drags switch a dark tint on and
 * off as feedback. There is no cancel case, so a cancelled gesture keeps any tint and returns
 * false.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class IGPFreemiumTouchListener implements View.OnTouchListener {
    final IGPFreemium igp;

    IGPFreemiumTouchListener(IGPFreemium igp) {
        this.igp = igp;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean handled = true;
        float x = event.getX();
        float y = event.getY();
        // Down dims the button. Up hides the overlay if inside the bounds. Move dims only while
        // inside. Other actions return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((ImageButton) v).setColorFilter(Color.argb(100, 0, 0, 0));
                break;
            case MotionEvent.ACTION_UP:
                if (!(x < 0.0f || x > v.getWidth() || y < 0.0f || y > v.getHeight())) {
                    // The flag is cleared before HideIGP runs, so it already reads false while
                    // hiding is in progress.
                    IGPFreemium.isVisible = false;
                    IGPFreemium.HideIGP();
                    break;
                }
                ((ImageButton) v).setColorFilter(Color.argb(0, 0, 0, 0));
                break;
            case MotionEvent.ACTION_MOVE:
                if (!(x < 0.0f || x > v.getWidth() || y < 0.0f || y > v.getHeight())) {
                    ((ImageButton) v).setColorFilter(Color.argb(100, 0, 0, 0));
                    break;
                }
                ((ImageButton) v).setColorFilter(Color.argb(0, 0, 0, 0));
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
