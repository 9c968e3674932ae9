/*
 * Schedules, cancels and receives local pushes. SetAlarm numbers each push, records its id in
 * Prefs and sets an RTC_WAKEUP alarm whose PendingIntent broadcasts the bundle back to this
 * receiver. onReceive drops the id, applies the enable and don't-disturb checks and builds the
 * notification through C2DMAndroidUtils. Init must run before SetAlarm, CancelAlarm or CancelAll,
 * because they use the static context it sets.
 */
package com.solsatra.android.ANMP.GloftDKHM.PushNotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Local pushes: each one is an AlarmManager alarm that brings its bundle back to this receiver,
 * which shows it as a notification. The last id and the pending ids are kept in Prefs, so an
 * alarm set in an earlier run can still be cancelled.
 */
public class LocalPushManager extends BroadcastReceiver {
	static final String localIdPrefix = "PN_LID_";
	static final String extraPushBundle = "pn_local_bundle";
	static final String prefKeyLastLocalId = "lastLocalID";
	static final String prefKeyLocalIds = "localIDs";

	// Application context, so alarms can be set and cancelled once the activity is gone
	static Context context;

	/**
	 * Init reads activityRef, so the activity must be set there first; the application context it
	 * keeps outlives that activity.
	 */
	public static void Init() {
		context = C2DMAndroidUtils.activityRef.get().getApplicationContext();
	}

	public static String SetAlarm(Bundle bundle, int delaySeconds) {
		SharedPreferences pref = Prefs.get(context);
		// Ids count up from the last one stored: with lastLocalID at 4 the new id is PN_LID_5, and
		// on a fresh install the first id is PN_LID_1.
		int idNumber = pref.getInt(prefKeyLastLocalId, 0) + 1;
		String id = localIdPrefix + idNumber;
		bundle.putString(C2DMAndroidUtils.bundleKeyLocalId, id);
		// Copies the stored set before adding to it, since the set that getStringSet returns must
		// not be changed in place.
		Set<String> ids = new HashSet<String>(pref.getStringSet(prefKeyLocalIds, new HashSet<String>()));
		ids.add(id);
		pref.edit().putInt(prefKeyLastLocalId, idNumber).putStringSet(prefKeyLocalIds, ids).commit();

		AlarmManager mngr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The delay is widened to long before the multiply, so a large number of seconds cannot
		// overflow int milliseconds.
		mngr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delaySeconds * 1000L,
				alarmIntent(context, id, bundle));
		Log.i("PN", "Local push " + id + " in " + delaySeconds + " seconds");
		return id;
	}

	public static void CancelAlarm(String id) {
		AlarmManager mngr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The PendingIntent is rebuilt from the same id without extras, and it still matches the
		// one that was set, because extras are not compared, so cancel finds the alarm.
		mngr.cancel(alarmIntent(context, id, null));
		forget(context, id);
		Log.i("PN", "Local push " + id + " cancelled");
	}

	public static void CancelAll() {
		// Iterates over a copy, because each CancelAlarm rewrites the stored set.
		for (String id : new HashSet<String>(Prefs.get(context).getStringSet(prefKeyLocalIds, new HashSet<String>()))) {
			CancelAlarm(id);
		}
	}

	// The id's number is the request code, so the same id always gives the same PendingIntent
	static PendingIntent alarmIntent(Context ctx, String id, Bundle bundle) {
		Intent intent = new Intent(ctx, LocalPushManager.class);
		if (bundle != null) {
			intent.putExtra(extraPushBundle, bundle);
		}
		// The request code is the number after the prefix, so PN_LID_12 gives 12; an id not of
		// that form throws.
		int requestCode = Integer.parseInt(id.substring(localIdPrefix.length()));
		// FLAG_UPDATE_CURRENT puts the newest bundle into an existing PendingIntent that has the
		// same request code.
		return PendingIntent.getBroadcast(ctx, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	static void forget(Context ctx, String id) {
		SharedPreferences pref = Prefs.get(ctx);
		Set<String> ids = new HashSet<String>(pref.getStringSet(prefKeyLocalIds, new HashSet<String>()));
		ids.remove(id);
		pref.edit().putStringSet(prefKeyLocalIds, ids).commit();
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		Bundle bundle = intent.getBundleExtra(extraPushBundle);
		// Broadcasts that carry no push bundle are ignored.
		if (bundle == null) {
			return;
		}
		// The id leaves the pending set as soon as the alarm fires, even when the push is then
		// dropped below, so CancelAll never tries it again.
		forget(ctx, bundle.getString(C2DMAndroidUtils.bundleKeyLocalId));
		if (!Prefs.isEnableLocal(ctx)) {
			Log.i("PN", "Local notifications are disabled");
			return;
		}
		if (DontDisturbPolicy.isDontDisturbEnable(ctx) && DontDisturbPolicy.isDontDisturbeTime(ctx)) {
			Log.i("PN", "Local notification dropped in the don't-disturb time");
			return;
		}
		String body = bundle.getString(C2DMAndroidUtils.bundleKeyBody);
		String type = bundle.getString(C2DMAndroidUtils.bundleKeyType);
		String title = bundle.getString(C2DMAndroidUtils.bundleKeySubject);
		// The title falls back from the subject key to a plain title key, then to one of the app's
		// string resources.
		if (C2DMAndroidUtils.isEmptyOrNull(title)) {
			title = bundle.getString("title");
		}
		if (C2DMAndroidUtils.isEmptyOrNull(title)) {
			title = ctx.getString(2131034547);
		}
		// A local push comes from the game itself: without a type, it opens the game
		type = (type == null) ? C2DMAndroidUtils.typeValueLaunch : type.toLowerCase().trim();
		// PushBuilder.build reads these two statics to pick its icon; each local push overwrites
		// them, and a bundle without customIcon clears the flag.
		C2DMAndroidUtils.hasCustomIcon = bundle.containsKey("customIcon");
		C2DMAndroidUtils.customIconName = bundle.getString("customIcon");
		Intent launchIntent = C2DMAndroidUtils.getLaunchIntent(ctx, body, type,
				bundle.getString(C2DMAndroidUtils.bundleKeyUrl), bundle);
		// A null launch intent means no notification is shown.
		if (launchIntent != null) {
			C2DMAndroidUtils.generateNotification(ctx, body, title, launchIntent, true);
		}
	}
}
