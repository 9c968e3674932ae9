/*
 * Writes one info line for the start and one for the end of each session, tagged with the
 * context's simple class name, and records or sends nothing else.
 */
package com.solsatra.android.ANMP.GloftDKHM.Flurry;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics sessions, a service that is not here: it only logs the
 * sessions the activities open in onStart and close in onStop.
 */
public class GLFlurry
{
    public static void onStartSession(Context context)
    {
        Log.i("GLFlurry", "onStartSession " + context.getClass().getSimpleName());
    }

    public static void onEndSession(Context context)
    {
        Log.i("GLFlurry", "onEndSession " + context.getClass().getSimpleName());
    }
}
