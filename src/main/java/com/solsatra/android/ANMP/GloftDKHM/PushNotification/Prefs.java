/*
 * Wraps one private SharedPreferences file that holds three switches: a general one and two that
 * count only while it is on. init writes true for any switch not yet stored and keeps stored
 * values, and the getters also default to true, so an unset switch reads as on either way.
 * DontDisturbPolicy and LocalPushManager keep their own keys in the same file through get.
 */
package com.solsatra.android.ANMP.GloftDKHM.PushNotification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push notification settings and ids, kept in the package's SharedPreferences. Every switch
 * is on until set otherwise; the local and remote switches also need the general one.
 */
public class Prefs {
	static final String prefsName = "com.solsatra.android.ANMP.GloftDKHM.PushNotification";
	static final String prefKeyEnabled = "pnEnabled";
	static final String prefKeyEnabledLocal = "pnEnabledLocal";
	static final String prefKeyEnabledRemote = "pnEnabledRemote";

	public static void init(Context context) {
		SharedPreferences pref = get(context);
		SharedPreferences.Editor editor = pref.edit();
		// Adds only absent keys, so a switch the user turned off stays off across calls to init.
		for (String key : new String[] { prefKeyEnabled, prefKeyEnabledLocal, prefKeyEnabledRemote }) {
			if (!pref.contains(key)) {
				editor.putBoolean(key, true);
			}
		}
		editor.commit();
	}

	public static SharedPreferences get(Context context) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	public static boolean isEnabled(Context context) {
		return get(context).getBoolean(prefKeyEnabled, true);
	}

	public static boolean isEnableLocal(Context context) {
		// Example: general on and local off give false; general off gives false whatever local
		// holds.
		return isEnabled(context) && get(context).getBoolean(prefKeyEnabledLocal, true);
	}

	public static boolean isEnableRemote(Context context) {
		return isEnabled(context) && get(context).getBoolean(prefKeyEnabledRemote, true);
	}

	public static void setEnabled(Context context, boolean enabled) {
		get(context).edit().putBoolean(prefKeyEnabled, enabled).commit();
	}

	public static void setEnabledLocal(Context context, boolean enabled) {
		get(context).edit().putBoolean(prefKeyEnabledLocal, enabled).commit();
	}

	public static void setEnabledRemote(Context context, boolean enabled) {
		get(context).edit().putBoolean(prefKeyEnabledRemote, enabled).commit();
	}
}
