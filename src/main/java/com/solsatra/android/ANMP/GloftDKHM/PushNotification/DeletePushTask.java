/*
 * Runs on the AsyncTask worker: start passes the bundle to execute, and doInBackground asks the
 * server to delete the push id, then reports through handleResultWithRetry.
 */
package com.solsatra.android.ANMP.GloftDKHM.PushNotification;

import android.os.Bundle;

/**
 * Deletes the request bundle's push id from the server.
 */
class DeletePushTask extends AsyncTask {
	private final C2DMAndroidUtils utils;

	DeletePushTask(C2DMAndroidUtils utils) {
		this.utils = utils;
	}

	void start(Bundle data) {
		execute(data);
	}

	@Override
	protected Integer doInBackground(Bundle data) {
		int deleted = C2DMAndroidUtils.deletePushFromServer(data.getString(C2DMAndroidUtils.bundleKeyPushId));
		// Only a return of exactly 1 counts as deleted; any other value, such as 0, reports
		// failure.
		int result = (deleted == 1) ? C2DMAndroidUtils.resultCallbackOk : C2DMAndroidUtils.resultCallbackFailed;
		utils.handleResultWithRetry(C2DMAndroidUtils.requestTypeDeletePush, result, data);
		return result;
	}
}
