/*
 * Handles C2DM push messages. It drops repeats by message id, checks the remote-notification
 * preference and fills in the subject. Unless the type is blocked, it then builds a launch intent
 * and posts a notification. C2DMAndroidUtils receives the registration result and errors, plus the
 * custom icon state read from each message.
 */
package com.solsatra.android.ANMP.GloftDKHM.PushNotification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.c2dm.C2DMBaseReceiver;

import java.util.Vector;

public class C2DMReceiver extends C2DMBaseReceiver {
	static final String REMOTE_PUSH_KEY = "is_remote_push_notification";
	/**
	 * Ids of recently shown messages, shared by all instances and created once by the first
	 * constructor.
	 */
	static Vector<String> recentIds;

	public C2DMReceiver() {
		super(C2DMAndroidUtils.senderEmail);
		if (recentIds == null)
			recentIds = new Vector<String>();
	}

	@Override
	public final void onUnregistered() {
	}

	@Override
	public final void onMessage(Context context, Intent intent) {
		
		Bundle extras = intent.getExtras();
		if(extras==null) {
			Log.i("PN", "Invalid Notification info (no extras)");			
		}else {
			String id = (String) extras.get("id");
			// Skip notifications that were already shown
			if (recentIds.contains(id)) {
				return;
			}
			// Keeps the list small: once it holds six ids, it is emptied before the new id is
			// added, so older repeats are no longer caught.
			if (recentIds.size() > 5) {
				recentIds.clear();
			}
			recentIds.add(id);
			boolean isEnabled = Prefs.isEnableRemote(context);

			Log.i("PN",				
					"************** NOTIFICATION INCOMING **************");
			if (isEnabled) {
				String subject, replyTo, title, type, body, launchURL;
				if (extras != null) {					
					subject = (String) extras.get("subject");
					replyTo = (String) extras.get("reply_to");
					title = (String) extras.get("title");
					type = (String) extras.get("type");
					body = (String) extras.get("body");
					launchURL = (String) extras.get("url");

					// An empty subject falls back to the title, then to a string resource, and the
					// notification title is then set to that subject.
					if ((subject == null) || (subject.length() == 0))
						if ((title != null) && (title.length() > 0))
							subject = title;
						else {
							subject = context.getString(2131034547);
						}
					title = subject;

					if ((type != null) && (body != null)) {
						
						// The type is lower-cased and trimmed before the block check, e.g. " Gift
						// " becomes "gift".
						type = type.toLowerCase().trim();
						if (C2DMAndroidUtils.isTypeBlock(type))
							Log.i("PN","This type notification is actually block");
						else {						
							extras.putString("friend_id", replyTo);
							// The icon fields are static, so each message overwrites the choice
							// made by the previous one.
							if (extras.containsKey("customIcon")) {
								C2DMAndroidUtils.hasCustomIcon = true;
								C2DMAndroidUtils.customIconName = (String)extras.get("customIcon");
							}else {
								C2DMAndroidUtils.hasCustomIcon = false;
								C2DMAndroidUtils.customIconName = null;
							}
							Intent launchIntent = C2DMAndroidUtils
									.getLaunchIntent(context, body, type,
											launchURL, extras);
							// A notification is posted only when a launch intent was built, and
							// the flag marks that intent as coming from a remote push.
							if (launchIntent != null) {
								launchIntent.putExtra(REMOTE_PUSH_KEY, true);
								C2DMAndroidUtils.generateNotification(context,
										body, title, launchIntent, false);
							}

						}

					}
				}
			} else
				Log.i("PN", "Notifications are disabled");
		}

	}

	@Override
	public final void onRegistered(String registrationId) {
		if ((registrationId != null) && (registrationId.length() > 0))
			C2DMAndroidUtils.setGoogleTokenReady();
	}

	@Override
	public final void onError(String error) {
		C2DMAndroidUtils.setGoogleTokenFail(error);
	}
}
