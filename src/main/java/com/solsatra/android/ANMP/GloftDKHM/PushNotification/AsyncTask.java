/*
 * Minimal task runner: execute starts a new thread that runs a BackgroundWorker built from this
 * task and the bundle, and postResult passes an integer result to a UiResultPoster on the UI
 * thread. Subclasses supply doInBackground.
 */
package com.solsatra.android.ANMP.GloftDKHM.PushNotification;

import android.os.Bundle;

import com.solsatra.android.ANMP.GloftDKHM.GLUtils.SUtils;

public abstract class AsyncTask {
	/**
	 * Cleared in the constructor and only read or written through the private accessors below.
	 */
	boolean cancelled = false;

	public AsyncTask() {
		this.cancelled = false;
	}

	void postResult(Integer result) {
		SUtils.runOnUiThread(new UiResultPoster(this, result));
	}

	private void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	private boolean isCancelled() {
		return this.cancelled;
	}

	protected static void onCancelled() {
	}

	protected static void onPostExecute() {
	}

	private static void onPreExecute() {
	}

	protected abstract Integer doInBackground(Bundle bundle);

	public final void execute(Bundle bundle) {
		Thread worker = new Thread(new BackgroundWorker(this, bundle));
		worker.start();
	}
}
