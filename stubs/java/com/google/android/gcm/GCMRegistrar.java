/*
 * Unlike Google's helper, the stored flag is not checked against an expiry time.
 */
package com.google.android.gcm;

import android.content.Context;

/**
 * Stand-in for Google's GCM client helper (com.google.android.gcm.GCMRegistrar), which no registry
 * serves: whether the app's own server was told of this device's registration, as kept in GCM's
 * preferences (never set here, as no Google service registers the device).
 */
public final class GCMRegistrar {
	static final String PREFERENCES = "com.google.android.gcm";
	static final String PROPERTY_ON_SERVER = "onServer";

	public static boolean isRegisteredOnServer(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
				.getBoolean(PROPERTY_ON_SERVER, false);
	}
}
