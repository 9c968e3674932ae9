/*
 * Stores the don't-disturb switch and hour range in Prefs and answers whether the current local
 * hour falls inside the range; LocalPushManager checks both before it shows a local push.
 */
package com.solsatra.android.ANMP.GloftDKHM.PushNotification;

import android.content.Context;

import java.util.Calendar;

/**
 * The don't-disturb window: hours of the day [start, end) in which local pushes are not shown.
 * A start after the end wraps past midnight; equal hours make an empty window.
 */
public class DontDisturbPolicy {
	static final String prefKeyEnable = "dontDisturbEnable";
	static final String prefKeyStart = "dontDisturbStart";
	static final String prefKeyEnd = "dontDisturbEnd";

	public static void setDontDisturbEnable(Context context, boolean enable) {
		Prefs.get(context).edit().putBoolean(prefKeyEnable, enable).commit();
	}

	public static boolean isDontDisturbEnable(Context context) {
		return Prefs.get(context).getBoolean(prefKeyEnable, false);
	}

	public static void setDontDisturbTime(Context context, int start, int end) {
		Prefs.get(context).edit().putInt(prefKeyStart, start).putInt(prefKeyEnd, end).commit();
	}

	public static boolean isDontDisturbeTime(Context context) {
		int start = Prefs.get(context).getInt(prefKeyStart, 0);
		int end = Prefs.get(context).getInt(prefKeyEnd, 0);
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Example: start 9 and end 17 cover hours 9 to 16; start 22 and end 6 cover 22, 23 and 0
		// to 5. With neither hour set, both read 0, so no hour matches.
		if (start <= end) {
			return hour >= start && hour < end;
		}
		return hour >= start || hour < end;
	}
}
