package com.solsatra.android.ANMP.GloftDKHM;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class IGPFreemiumActivityTouchListener implements View.OnTouchListener {
    final IGPFreemiumActivity activity;

    IGPFreemiumActivityTouchListener(IGPFreemiumActivity iGPFreemiumActivity) {
        this.activity = iGPFreemiumActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean z = true;
        float X = event.getX();
        float Y = event.getY();
        // Actions are 0 for down, 1 for up, 2 for move and 3 for cancel. The tint is a translucent
        // black layer drawn over the icon (SRC_ATOP).
        switch (event.getAction()) {
            case 0:
                ((ImageButton) v).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                break;
            case 1:
                // Only a release inside the view's bounds closes the activity; releasing outside
                // just clears the tint.
                if (!(X < 0.0f || X > ((float) v.getWidth()) || Y < 0.0f || Y > ((float) v.getHeight()))) {
                    this.activity.closeActivity();
                    break;
                }
                ((ImageButton) v).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                break;
            case 2:
                if (!(X < 0.0f || X > ((float) v.getWidth()) || Y < 0.0f || Y > ((float) v.getHeight()))) {
                    ((ImageButton) v).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    break;
                }
                ((ImageButton) v).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                break;
            case 3:
                ((ImageButton) v).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                break;
            default:
                z = false;
                break;
        }
        return z;
    }
}
