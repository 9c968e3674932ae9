/*
 * Posted with a task's result, it logs the result, then calls the static onCancelled when the
 * task's cancelled flag is set and onPostExecute otherwise; neither call receives the result.
 */
package com.solsatra.android.ANMP.GloftDKHM.PushNotification;

import android.util.Log;

/**
 * Runs on the UI thread once a task's work is done: ends the task as cancelled or executed.
 */
class UiResultPoster implements Runnable {
	private final AsyncTask task;
	private final Integer result;

	UiResultPoster(AsyncTask task, Integer result) {
		this.task = task;
		this.result = result;
	}

	public void run() {
		Log.i("PN", "Task done, result " + result);
		if (task.cancelled) {
			AsyncTask.onCancelled();
		} else {
			AsyncTask.onPostExecute();
		}
	}
}
