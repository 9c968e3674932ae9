/*
 * Runs on the AsyncTask worker: doInBackground gets a token for the bundle's user id, password and
 * credential type, stores the pair through SetOnlineUserCredential, then reports through
 * handleResultWithRetry.
 */
package com.solsatra.android.ANMP.GloftDKHM.PushNotification;

import android.os.Bundle;

/**
 * Sets the online user credential: a token for the request bundle's user, password and
 * credential type.
 */
class SetCredentialTask extends AsyncTask {
	private final C2DMAndroidUtils utils;

	SetCredentialTask(C2DMAndroidUtils utils) {
		this.utils = utils;
	}

	void start(Bundle data) {
		execute(data);
	}

	@Override
	protected Integer doInBackground(Bundle data) {
		String userId = data.getString(C2DMAndroidUtils.bundleKeyUserId);
		String token = C2DMAndroidUtils.GetJanusToken(userId,
				data.getString(C2DMAndroidUtils.bundleKeyPassword),
				data.getString(C2DMAndroidUtils.bundleParamCredentialsType),
				C2DMAndroidUtils.requestTypeSetOnlineCredential);
		int result = C2DMAndroidUtils.resultCallbackFailed;
		// The store runs only for a non-empty token, and only its return of 0 counts as success.
		if (!C2DMAndroidUtils.isEmptyOrNull(token) && C2DMAndroidUtils.SetOnlineUserCredential(userId, token) == 0) {
			result = C2DMAndroidUtils.resultCallbackOk;
		}
		utils.handleResultWithRetry(C2DMAndroidUtils.requestTypeSetOnlineCredential, result, data);
		return result;
	}
}
