package com.solsatra.glot;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the maker's porting library (its Java side that hands the activity to the engine),
 * which no registry serves: it keeps the activity it is given and logs it.
 */
public class PortingJNI
{
    static Activity activity = null;

    public static void Init(Activity activity)
    {
        PortingJNI.activity = activity;
        Log.i("PortingJNI", "Init " + activity.getClass().getSimpleName());
    }
}
