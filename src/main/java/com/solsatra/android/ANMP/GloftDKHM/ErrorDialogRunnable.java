package com.solsatra.android.ANMP.GloftDKHM;

import android.app.AlertDialog;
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
        // 4 is View.INVISIBLE, so the failed page is hidden but keeps its layout space.
        this.view.setVisibility(4);
        try {
            // Both the button and cancelling close the activity. String ids are chosen by
            // languageIndex, and dialog errors are swallowed.
            AlertDialog _ad = new AlertDialog.Builder(this.client.activity).setPositiveButton(this.client.activity.getString(IGPFreemiumActivity.errorButtonIds[IGPFreemiumActivity.languageIndex]), new ErrorDialogClickListener(this)).setOnCancelListener(new ErrorDialogCancelListener(this)).setMessage(this.client.activity.getString(IGPFreemiumActivity.errorMessageIds[IGPFreemiumActivity.languageIndex])).create();
            _ad.setCanceledOnTouchOutside(false);
            _ad.show();
        } catch (Exception e) {
        }
    }
}
