/*
 * Runs on the AsyncTask worker: doInBackground removes the stored user id and token in one commit,
 * then reports through handleResultWithRetry.
 */
package com.solsatra.android.ANMP.GloftDKHM.PushNotification;

import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Logs the online user out: drops its id and token from Prefs.
 */
class LogoutCredentialTask extends AsyncTask {
	private final C2DMAndroidUtils utils;

	LogoutCredentialTask(C2DMAndroidUtils utils) {
		this.utils = utils;
	}

	void start(Bundle data) {
		execute(data);
	}

	@Override
	protected Integer doInBackground(Bundle data) {
		SharedPreferences.Editor editor = Prefs.get(C2DMAndroidUtils.activityRef.get()).edit();
		editor.remove(C2DMAndroidUtils.prefKeyUserId);
		editor.remove(C2DMAndroidUtils.prefKeyUserIdToken);
		int result = C2DMAndroidUtils.resultCallbackFailed;
		// Only a successful commit clears credentialSet[1] and counts as success; a failed write
		// leaves that flag set.
		if (editor.commit()) {
			C2DMAndroidUtils.credentialSet[1] = false;
			result = C2DMAndroidUtils.resultCallbackOk;
		}
		utils.handleResultWithRetry(C2DMAndroidUtils.requestTypeLogoutOnline, result, data);
		return result;
	}
}
