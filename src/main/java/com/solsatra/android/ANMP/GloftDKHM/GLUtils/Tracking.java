/*
 * Writes one info line for each launch, with the type logged as given; no launch type is checked
 * or rejected.
 */
package com.solsatra.android.ANMP.GloftDKHM.GLUtils;

import android.util.Log;

/**
 * Stand-in for the launch tracking service, which is not here: it only logs each launch it is
 * given (type 1 or 2, as Game.TrackAndroidHits picks).
 */
public class Tracking
{
    public static void onLaunchGame(int launchType)
    {
        Log.i("Tracking", "onLaunchGame type " + launchType);
    }
}
