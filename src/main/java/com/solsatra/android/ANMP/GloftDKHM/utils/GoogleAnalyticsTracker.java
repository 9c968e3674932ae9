/*
 * Logging-only hooks: Init logs the package name, and activityStart and activityStop log the
 * activity's simple class name under one tag. Nothing is stored or sent, so the calls can come in
 * any order.
 */
package com.solsatra.android.ANMP.GloftDKHM.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Analytics tracker, a service that is not here: it only logs what the
 * activities hand it when they start and stop.
 */
public class GoogleAnalyticsTracker
{
    public static void Init(Context context)
    {
        Log.i("GoogleAnalyticsTracker", "Init " + context.getPackageName());
    }

    public static void activityStart(Activity activity)
    {
        Log.i("GoogleAnalyticsTracker", "activityStart " + activity.getClass().getSimpleName());
    }

    public static void activityStop(Activity activity)
    {
        Log.i("GoogleAnalyticsTracker", "activityStop " + activity.getClass().getSimpleName());
    }
}
