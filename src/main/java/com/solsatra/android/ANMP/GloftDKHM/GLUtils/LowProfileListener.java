/*
 * Puts the activity's window into sticky immersive mode. Once registerListener has been called,
 * the flags are applied again whenever the system reports the bars shown; unRegisterListener
 * removes that listener, which holds the activity. isLowProfile is set only when the flags were
 * applied and is never cleared here, so below API 19 it stays false.
 */
package com.solsatra.android.ANMP.GloftDKHM.GLUtils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Keeps the game in immersive full screen: the status and navigation bars are hidden, and put
 * away again whenever they come back. isLowProfile tells GameRenderer to use the real screen size.
 */
public class LowProfileListener
{
    public static boolean isLowProfile = false;

    /**
     * The LAYOUT flags keep the content laid out as if the bars were absent, so the game's surface
     * keeps its size when they appear. With IMMERSIVE_STICKY, a swipe shows the bars only briefly.
     */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public static void makeActivityImmersive(Activity activity)
    {
        // Immersive mode exists from API 19 (KitKat).
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
        {
            activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
            isLowProfile = true;
        }
    }

    public static void registerListener(final Activity activity)
    {
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener()
                {
                    public void onSystemUiVisibilityChange(int visibility)
                    {
                        // The bars are back when FULLSCREEN is cleared.
                        if( (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 )
                            makeActivityImmersive(activity);
                    }
                });
    }

    public static void unRegisterListener(Activity activity)
    {
        // Clearing the listener drops the listener's reference to the activity, and the bars are
        // no longer hidden again automatically.
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
    }
}
