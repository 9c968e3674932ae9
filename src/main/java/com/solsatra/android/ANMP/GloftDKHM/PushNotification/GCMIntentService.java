/*
 * Handles GCM push messages, whose payload is a JSON string in the data extra. It drops repeats by
 * the JSON id. When notifications are enabled, it copies each JSON field into a new bundle,
 * decoded by C2DMAndroidUtils, and fills in the subject. Unless the type is blocked, it then posts
 * a notification with a launch intent. C2DMAndroidUtils is told when registration succeeds.
 */
package com.solsatra.android.ANMP.GloftDKHM.PushNotification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {
	/**
	 * Kept apart from the C2DMReceiver list; it holds at most six recent ids, shared across
	 * instances.
	 */
	static Vector<String> recentIds;

	public GCMIntentService() {
		super(C2DMAndroidUtils.senderEmail);
		if (recentIds == null)
			recentIds = new Vector<String>();
	}

	@Override
	protected final void onError() {
	}

	@Override
	protected final void onUnregistered(Context context) {
		GCMRegistrar.isRegisteredOnServer(context);
	}

	@Override
	protected final void onMessage(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			JSONObject data = null;
			try {
				// A payload without an id throws below, so the repeat check is skipped. If parsing
				// itself fails, data stays null and the bundle stays empty, so nothing is shown.
				data = new JSONObject(
						extras.get("data").toString());
				String id = data.getString("id");
				// Skip notifications that were already shown
				if (recentIds.contains(id)) {
					return;
				} else {
					if (recentIds.size() > 5)
						recentIds.clear();
					recentIds.add(id);
				}
			} catch (JSONException e) {
			}
			// Reads Prefs.isEnabled, whereas the C2DM receiver reads isEnableRemote.
			boolean isEnabled = Prefs.isEnabled(context);
			if (isEnabled) {
				Bundle bundle = new Bundle();
				if (data != null) {
					try {
						for (Iterator<String> iterator = data.keys(); iterator
								.hasNext();) {
							String key = iterator.next();
							String value = C2DMAndroidUtils
									.decodeString(data
											.getString(key));
							bundle.putString(key, value);
						}
					} catch (JSONException e) {
					}
				}
				if (!bundle.isEmpty()) {
					String subject = (String) bundle.get("subject");
					String replyTo = (String) bundle.get("reply_to");
					String title = (String) bundle.get("title");
					String type = (String) bundle.get("type");
					String body = (String) bundle.get("body");
					String url = (String) bundle.get("url");

					if ((subject == null) || (subject.length() == 0))
						if ((title != null) && (title.length() > 0))
							subject = title;
						else {
							subject = context.getString(2131034547);
						}
					title = subject;
					// Here the type is checked as sent, with no lower-casing or trimming.
					if ((type != null) && (body != null)
							&& (!C2DMAndroidUtils.isTypeBlock(type))) {	
						bundle.putString("friend_id", replyTo);
						if (bundle.containsKey("customIcon")) {
							C2DMAndroidUtils.hasCustomIcon = true;
							C2DMAndroidUtils.customIconName = (String)bundle.get("customIcon");
						}else {
							C2DMAndroidUtils.hasCustomIcon = false;
							C2DMAndroidUtils.customIconName = null;
						}
						Intent launchIntent = C2DMAndroidUtils.getLaunchIntent(
								context, body, type, url, bundle);
						// The launch intent gets no remote flag here, and the last argument is
						// true where the C2DM receiver passes false.
						C2DMAndroidUtils.generateNotification(context, body, title,
								launchIntent, true);
					}
				}
			}
		}
	}

	@Override
	protected final void onRegistered(String registrationId) {
		if ((registrationId != null) && (registrationId.length() > 0)) {
			C2DMAndroidUtils.setGoogleTokenReady();
		}
	}

	@Override
	protected final boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}

	@Override
	public final void onDeletedMessages() {
	}
}
