/*
 * Callback that reports an integer status, either alone or with a message text.
 */
package com.solsatra.android.ANMP.GloftDKHM.GLiveHTML;

public interface ResultCallback {
	public void onStatus(int status);

	public void onStatusMessage(int status, String message);
}
