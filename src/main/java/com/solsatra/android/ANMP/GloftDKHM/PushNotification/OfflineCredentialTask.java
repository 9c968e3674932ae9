/*
 * Runs on the AsyncTask worker: doInBackground draws a random id, asks GetJanusToken for a token
 * with an empty password, stores the pair through SetOfflineUserCredential, then reports through
 * handleResultWithRetry.
 */
package com.solsatra.android.ANMP.GloftDKHM.PushNotification;

import android.os.Bundle;

/**
 * Sets the device's own (offline) credential: a token for its random id, with no password.
 */
class OfflineCredentialTask extends AsyncTask {
	private final C2DMAndroidUtils utils;

	OfflineCredentialTask(C2DMAndroidUtils utils) {
		this.utils = utils;
	}

	void start(Bundle data) {
		execute(data);
	}

	@Override
	protected Integer doInBackground(Bundle data) {
		String randId = C2DMAndroidUtils.getRandomCredential();
		String token = C2DMAndroidUtils.GetJanusToken(randId, "", C2DMAndroidUtils.platformAndroid,
				C2DMAndroidUtils.requestTypeSetOfflineCredential);
		int result = C2DMAndroidUtils.resultCallbackFailed;
		// Success needs both a non-empty token and a store call that returns 0; the store is
		// skipped when the token is null or empty.
		if (!C2DMAndroidUtils.isEmptyOrNull(token) && C2DMAndroidUtils.SetOfflineUserCredential(randId, token) == 0) {
			result = C2DMAndroidUtils.resultCallbackOk;
		}
		utils.handleResultWithRetry(C2DMAndroidUtils.requestTypeSetOfflineCredential, result, data);
		return result;
	}
}
