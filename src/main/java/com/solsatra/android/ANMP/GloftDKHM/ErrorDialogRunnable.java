/*
 * Shows a one-button error dialog for a web view client after a page load fails, hiding the failed
 * web view first. The button and a cancel both close the activity through the two error dialog
 * listeners.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

final class ErrorDialogRunnable implements Runnable {
    final IGPFreemiumWebViewClient client;
    final WebView view;

    ErrorDialogRunnable(IGPFreemiumWebViewClient client, WebView webView) {
        this.client = client;
        this.view = webView;
    }

    @Override
    public final void run() {
        // The failed page is hidden but keeps its layout space.
        this.view.setVisibility(View.INVISIBLE);
        // Any failure while building or showing the dialog is swallowed, and the view then stays
        // hidden.
        try {
            // Button text and message are both picked by languageIndex from the activity's id
            // tables, so languageIndex must be a valid index into both arrays.
            AlertDialog dialog = new AlertDialog.Builder(this.client.activity).setPositiveButton(this.client.activity.getString(IGPFreemiumActivity.errorButtonIds[IGPFreemiumActivity.languageIndex]), new ErrorDialogClickListener(this)).setOnCancelListener(new ErrorDialogCancelListener(this)).setMessage(this.client.activity.getString(IGPFreemiumActivity.errorMessageIds[IGPFreemiumActivity.languageIndex])).create();
            // A touch outside does not dismiss it; a cancel by other means goes to the cancel
            // listener.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
        }
    }
}
