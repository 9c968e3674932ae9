/*
 * Wraps a Notification.Builder: callers set the ticker, message, time, tap intent and auto-cancel,
 * and build then adds the icon and the title from PushTheme. PushTheme.init has to run first, or
 * the icon is 0 and the title null.
 */
package com.solsatra.android.ANMP.GloftDKHM.PushNotification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Builds a push notification in the PushTheme: the message under the app's title, the ticker
 * in the status bar. A message with a custom icon uses the drawable of that name when the app
 * has one.
 */
public class PushBuilder {
	private final Context context;
	private final Notification.Builder builder;

	private PushBuilder(Context context) {
		this.context = context;
		this.builder = new Notification.Builder(context);
	}

	public static PushBuilder getBuilder(Context context) {
		return new PushBuilder(context);
	}

	public void setTicker(String ticker) {
		builder.setTicker(ticker);
	}

	public void setMessage(String message) {
		builder.setContentText(message);
	}

	public void setWhen(long when) {
		builder.setWhen(when);
	}

	public void setContentIntent(PendingIntent intent) {
		builder.setContentIntent(intent);
	}

	public void setAutoCancel(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
	}

	public Notification build() {
		int icon = PushTheme.icon;
		// The custom icon is used only when the flag is set and a name is present.
		if (C2DMAndroidUtils.hasCustomIcon && C2DMAndroidUtils.customIconName != null) {
			int custom = context.getResources().getIdentifier(C2DMAndroidUtils.customIconName,
					"drawable", context.getPackageName());
			// getIdentifier returns 0 when no drawable has that name, so the theme icon stays in
			// use.
			if (custom != 0) {
				icon = custom;
			}
		}
		builder.setSmallIcon(icon);
		builder.setContentTitle(PushTheme.title);
		return builder.build();
	}
}
