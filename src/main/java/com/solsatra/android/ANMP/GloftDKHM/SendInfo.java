/*
 * Keeps the application context rather than the one given, so the static field never holds an
 * activity; each setContext replaces it.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.content.Context;
import android.util.Log;

/**
 * Holds the application context that the game's info reports are sent with; Game hands it over
 * on every setup.
 */
public class SendInfo
{
    static Context context = null;

    public static void setContext(Context ctx)
    {
        context = ctx.getApplicationContext();
        Log.i("SendInfo", "context " + context.getPackageName());
    }
}
