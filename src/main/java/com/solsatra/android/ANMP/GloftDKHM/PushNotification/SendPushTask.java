/*
 * Runs on the AsyncTask worker: doInBackground passes six string values from the bundle to
 * sendPushToServer, then reports through handleResultWithRetry with the same bundle.
 */
package com.solsatra.android.ANMP.GloftDKHM.PushNotification;

import android.os.Bundle;

/**
 * Sends a push to the server from the request bundle's keys; the push id goes back in the
 * bundle under pn_push_id.
 */
class SendPushTask extends AsyncTask {
	private final C2DMAndroidUtils utils;

	SendPushTask(C2DMAndroidUtils utils) {
		this.utils = utils;
	}

	void start(Bundle data) {
		execute(data);
	}

	@Override
	protected Integer doInBackground(Bundle data) {
		String pushId = C2DMAndroidUtils.sendPushToServer(
				data.getString(C2DMAndroidUtils.bundleKeyUserId),
				data.getString(C2DMAndroidUtils.bundleKeyLabel),
				data.getString(C2DMAndroidUtils.bundleKeyBodyParam),
				data.getString(C2DMAndroidUtils.bundleKeyDelay),
				data.getString(C2DMAndroidUtils.bundleKeyToken),
				data.getString(C2DMAndroidUtils.bundleKeyExtra));
		int result = C2DMAndroidUtils.resultCallbackFailed;
		// Any reply other than resultError counts as success and is stored in the bundle, so the
		// retry handler receives the push id along with the request.
		if (!C2DMAndroidUtils.resultError.equals(pushId)) {
			data.putString(C2DMAndroidUtils.bundleParamPushId, pushId);
			result = C2DMAndroidUtils.resultCallbackOk;
		}
		utils.handleResultWithRetry(C2DMAndroidUtils.requestTypeSendPush, result, data);
		return result;
	}
}
