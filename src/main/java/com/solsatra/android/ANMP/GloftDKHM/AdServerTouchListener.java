package com.solsatra.android.ANMP.GloftDKHM;

import android.view.MotionEvent;
import android.view.View;

final class AdServerTouchListener implements android.view.View.OnTouchListener
{

    AdServerTouchListener(AdServer adserver)
    {
        super();
        this.adServer = adserver;
    }

    /**
     * Consumes only ACTION_MOVE, so drags never reach the ad view while taps still do.
     */
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        return motionevent.getAction() == MotionEvent.ACTION_MOVE;
    }

    final AdServer adServer;
}
