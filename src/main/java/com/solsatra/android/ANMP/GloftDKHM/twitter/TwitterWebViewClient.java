/*
 * Attached to TwitterActivity's WebView. Page starts and finishes open and close the activity's
 * single progressDialog, and every navigation is taken over: an ordinary address loads in the same
 * view, while the callback address starts TwitterActivity with that address as the intent data.
 */
package com.solsatra.android.ANMP.GloftDKHM.twitter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsatra.android.ANMP.GloftDKHM.Game;

/**
 * Shows the activity's progressDialog while a page loads, and hands the OAuth callback redirect
 * to TwitterActivity.onNewIntent.
 */
final class TwitterWebViewClient extends WebViewClient {
    final TwitterActivity activity;

    TwitterWebViewClient(TwitterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Only one progress dialog exists at a time, its message in the game's language.
        if (this.activity.progressDialog == null) {
            this.activity.progressDialog = new ProgressDialog(this.activity);
            this.activity.progressDialog.setMessage(this.activity.getString(
                    TwitterActivity.loadingMessageIds[Game.GetPhoneLanguage()]));
            // The dialog stays until onPageFinished; touches outside it do not close it.
            this.activity.progressDialog.setCanceledOnTouchOutside(false);
            this.activity.progressDialog.show();
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
            // Set to null so that the next onPageStarted shows a new dialog.
            this.activity.progressDialog = null;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The callback carries oauth_verifier; the singleTask activity takes it in onNewIntent.
        if (url.startsWith(TwitterConstants.callbackUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url), this.activity,
                    TwitterActivity.class);
            this.activity.startActivity(intent);
        } else {
            view.loadUrl(url);
        }
        // Always true, so the WebView never loads an address by itself; even ordinary links go
        // through loadUrl here.
        return true;
    }
}
