package com.solsatra.android.ANMP.GloftDKHM;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class IGPFreemiumTouchListener implements View.OnTouchListener {
    final IGPFreemium igp;

    IGPFreemiumTouchListener(IGPFreemium iGPFreemium) {
        this.igp = iGPFreemium;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean z = true;
        float X = event.getX();
        float Y = event.getY();
        // Action 0 is down and dims the button. Action 1 is up and hides the overlay if inside the
        // bounds. Action 2 is move and dims only while inside. Other actions return false.
        switch (event.getAction()) {
            case 0:
                ((ImageButton) v).setColorFilter(Color.argb(100, 0, 0, 0));
                break;
            case 1:
                // Releasing outside the button cancels the press and only clears the tint.
                if (!(X < 0.0f || X > ((float) v.getWidth()) || Y < 0.0f || Y > ((float) v.getHeight()))) {
                    IGPFreemium.isVisible = false;
                    IGPFreemium.HideIGP();
                    break;
                }
                ((ImageButton) v).setColorFilter(Color.argb(0, 0, 0, 0));
                break;
            case 2:
                if (!(X < 0.0f || X > ((float) v.getWidth()) || Y < 0.0f || Y > ((float) v.getHeight()))) {
                    ((ImageButton) v).setColorFilter(Color.argb(100, 0, 0, 0));
                    break;
                }
                ((ImageButton) v).setColorFilter(Color.argb(0, 0, 0, 0));
                break;
            default:
                z = false;
                break;
        }
        return z;
    }
}
