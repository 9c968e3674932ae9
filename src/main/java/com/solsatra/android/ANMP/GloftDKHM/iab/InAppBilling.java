/*
 * init only logs the activity's class name; it keeps no reference and starts nothing, so calling
 * it any number of times has no effect beyond the log line.
 */
package com.solsatra.android.ANMP.GloftDKHM.iab;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for in-app billing, a service that is not here: it logs the activity it is given and
 * reports billing as unavailable, so no purchase can go through.
 */
public class InAppBilling
{
    public static void init(Activity activity)
    {
        Log.i("InAppBilling", "init " + activity.getClass().getSimpleName()
                + ": no billing service, purchases unavailable");
    }
}
