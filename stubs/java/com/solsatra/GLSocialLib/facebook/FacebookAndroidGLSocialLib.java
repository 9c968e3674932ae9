package com.solsatra.GLSocialLib.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the maker's social library Facebook layer, which no registry serves and which has
 * no Facebook service here: it keeps the activity it is made with and logs its setup and the
 * activity results handed to it.
 */
public class FacebookAndroidGLSocialLib
{
    static Activity activity = null;

    public FacebookAndroidGLSocialLib(Activity activity, Context context)
    {
        FacebookAndroidGLSocialLib.activity = activity;
        Log.i("FacebookAndroidGLSocialLib", "created for " + activity.getClass().getSimpleName());
    }

    public static void nativeInit()
    {
        Log.i("FacebookAndroidGLSocialLib", "nativeInit for " + activity.getClass().getSimpleName());
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.i("FacebookAndroidGLSocialLib", "onActivityResult " + requestCode + " " + resultCode);
    }
}
