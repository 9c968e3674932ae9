/*
 * register logs and swallows a refused or failed service start, where Google's class calls
 * startService and lets any exception reach the caller.
 */
package com.google.android.c2dm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Stand-in for Google's C2DM client (com.google.android.c2dm.C2DMessaging), which no registry
 * serves. The registration id that C2DMBaseReceiver receives is kept in preferences; register
 * sends the request to Google's push service, which does not exist here, so no id ever comes.
 */
public class C2DMessaging {
	static final String REQUEST_REGISTRATION = "com.google.android.c2dm.intent.REGISTER";
	static final String GSF_PACKAGE = "com.google.android.gsf";
	static final String PREFERENCE = "com.google.android.c2dm";
	static final String KEY_REGISTRATION_ID = "dm_registration";

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_REGISTRATION_ID, "");
	}

	public static void register(Context context, String senderId) {
		Intent request = new Intent(REQUEST_REGISTRATION);
		request.setPackage(GSF_PACKAGE);
		request.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		request.putExtra("sender", senderId);
		try {
			if (context.startService(request) == null) {
				Log.i("C2DM", "No push service on this device, no registration id");
			}
		} catch (RuntimeException e) {
			Log.i("C2DM", "Push service unavailable: " + e);
		}
	}

	static void setRegistrationId(Context context, String registrationId) {
		prefs(context).edit().putString(KEY_REGISTRATION_ID, registrationId).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
	}
}
