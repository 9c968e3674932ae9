/*
 * Resolves the device id once and caches it in a static field: getDeviceId runs init on first use.
 * init tries the telephony id, then ANDROID_ID, then a random UUID it stores in the private Device
 * preferences, so later runs reuse the same id. SUtils.setContext must have run first, because
 * init reads its context from SUtils.
 */
package com.solsatra.android.ANMP.GloftDKHM.GLUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

/**
 * The device id sent with online requests: the telephony device id, else ANDROID_ID, else a
 * random id kept in preferences. Needs SUtils' context.
 */
public class Device
{
    private static String deviceId = null;

    public static void init()
    {
        Context ctx = SUtils.getContext();
        String id = null;

        // A missing permission throws SecurityException; it is only logged, so the fallbacks still
        // run.
        try
        {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if( tm != null )
                id = tm.getDeviceId();
        }
        catch (SecurityException e)
        {
            Log.w("Device", "no telephony device id: " + e.getMessage());
        }

        if( id == null || id.length() == 0 )
            id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);

        if( id == null || id.length() == 0 )
        {
            SharedPreferences prefs = ctx.getSharedPreferences("Device", Context.MODE_PRIVATE);
            id = prefs.getString("deviceId", "");
            if( id.length() == 0 )
            {
                // Removing the four dashes from the 36-character UUID leaves 32 hex digits.
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("deviceId", id).commit();
            }
        }

        deviceId = id;
    }

    public static String getDeviceId()
    {
        if( deviceId == null )
            init();
        return deviceId;
    }
}
