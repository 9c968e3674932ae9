/*
 * A recoverable SERVICE_NOT_AVAILABLE error is only logged, where Google's class schedules a retry
 * after a backoff; onError and onDeletedMessages get no error id or deleted count.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for Google's GCM base service (com.google.android.gcm.GCMBaseIntentService), which no
 * registry serves. It hands a registration intent (registration id, error or unregistered) and a
 * message intent (or a deleted-messages notice) to the subclass.
 */
public abstract class GCMBaseIntentService extends IntentService {
	static final String REGISTRATION_CALLBACK = "com.google.android.c2dm.intent.REGISTRATION";
	static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + senderIds[0]);
	}

	/** Registration failed. */
	protected abstract void onError();

	/** Unregistered. */
	protected abstract void onUnregistered(Context context);

	/** A message. */
	protected abstract void onMessage(Context context, Intent intent);

	/** Registered with this id. */
	protected abstract void onRegistered(String registrationId);

	/** A recoverable error: true to keep the registration going. */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	/** Messages were deleted on the server. */
	public abstract void onDeletedMessages();

	@Override
	protected final void onHandleIntent(Intent intent) {
		if (REGISTRATION_CALLBACK.equals(intent.getAction())) {
			String error = intent.getStringExtra("error");
			if (error != null) {
				if (ERROR_SERVICE_NOT_AVAILABLE.equals(error) && onRecoverableError(this, error)) {
					Log.i("GCM", "Recoverable registration error: " + error);
				} else {
					onError();
				}
			} else if (intent.getStringExtra("unregistered") != null) {
				onUnregistered(this);
			} else {
				onRegistered(intent.getStringExtra("registration_id"));
			}
		} else if (RECEIVE.equals(intent.getAction())) {
			if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
				onDeletedMessages();
			} else {
				onMessage(this, intent);
			}
		}
	}
}
