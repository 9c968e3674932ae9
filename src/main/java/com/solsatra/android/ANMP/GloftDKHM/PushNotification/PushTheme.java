/*
 * Reads the app's icon and label once in init into statics that PushBuilder.build uses for every
 * notification; before init they are 0 and null.
 */
package com.solsatra.android.ANMP.GloftDKHM.PushNotification;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The look of the push notifications: the app's icon and its name as the title.
 */
public class PushTheme {
	static int icon;
	static CharSequence title;

	public static void init(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		icon = info.icon;
		title = info.loadLabel(context.getPackageManager());
	}
}
