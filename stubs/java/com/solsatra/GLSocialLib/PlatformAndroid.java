package com.solsatra.GLSocialLib;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the maker's social library platform layer, which no registry serves: it keeps the
 * activity it is made with and logs its setup.
 */
public class PlatformAndroid
{
    static Activity activity = null;

    public PlatformAndroid(Activity activity)
    {
        PlatformAndroid.activity = activity;
        Log.i("PlatformAndroid", "created for " + activity.getClass().getSimpleName());
    }

    public static void nativeInit()
    {
        Log.i("PlatformAndroid", "nativeInit for " + activity.getClass().getSimpleName());
    }
}
