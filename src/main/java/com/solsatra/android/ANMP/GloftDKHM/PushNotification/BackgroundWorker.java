/*
 * Runs one task's doInBackground on whatever thread executes it, then hands the Integer result to
 * postResult, so the result step never starts before the work returns.
 */
package com.solsatra.android.ANMP.GloftDKHM.PushNotification;

import android.os.Bundle;

/**
 * The thread body of AsyncTask.execute: runs the task's work and posts its result.
 */
class BackgroundWorker implements Runnable {
	private final AsyncTask task;
	private final Bundle bundle;

	BackgroundWorker(AsyncTask task, Bundle bundle) {
		this.task = task;
		this.bundle = bundle;
	}

	public void run() {
		task.postResult(task.doInBackground(bundle));
	}
}
