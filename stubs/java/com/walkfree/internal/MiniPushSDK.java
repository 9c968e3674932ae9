package com.walkfree.internal;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for a third-party push SDK, which no registry serves and whose service is not here: it
 * only logs each launch it is told of.
 */
public class MiniPushSDK
{
    public static void onLaunch(Activity activity)
    {
        Log.i("MiniPushSDK", "onLaunch " + activity.getClass().getSimpleName());
    }
}
