/*
 * Errors go straight to onError with no retry, and no wake lock is held while an intent is
 * handled; Google's class does both.
 */
package com.google.android.c2dm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Google's C2DM base service (com.google.android.c2dm.C2DMBaseReceiver), which no
 * registry serves. It hands a registration intent (registration id, error or unregistered) and
 * a message intent to the subclass; a new registration id is kept for C2DMessaging.
 */
public abstract class C2DMBaseReceiver extends IntentService {
	static final String REGISTRATION_CALLBACK = "com.google.android.c2dm.intent.REGISTRATION";
	static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	public C2DMBaseReceiver(String senderId) {
		super(senderId);
	}

	/** Unregistered. */
	public abstract void onUnregistered();

	/** A message. */
	public abstract void onMessage(Context context, Intent intent);

	/** Registered with this id. */
	public abstract void onRegistered(String registrationId);

	/** Registration failed. */
	public abstract void onError(String error);

	@Override
	protected final void onHandleIntent(Intent intent) {
		if (REGISTRATION_CALLBACK.equals(intent.getAction())) {
			String registrationId = intent.getStringExtra("registration_id");
			String error = intent.getStringExtra("error");
			if (error != null) {
				onError(error);
			} else if (intent.getStringExtra("unregistered") != null) {
				C2DMessaging.setRegistrationId(this, "");
				onUnregistered();
			} else {
				C2DMessaging.setRegistrationId(this, registrationId);
				onRegistered(registrationId);
			}
		} else if (RECEIVE.equals(intent.getAction())) {
			onMessage(this, intent);
		}
	}
}
