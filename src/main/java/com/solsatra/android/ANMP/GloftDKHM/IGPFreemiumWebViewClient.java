/*
 * Drives the freemium web page inside IGPFreemiumActivity. It shows a spinner while a page loads,
 * turns load errors into an error dialog, refuses pages with certificate errors, and routes each
 * link by its scheme or prefix. Special links launch an installed app, hand a URL to an outside
 * viewer, play a video or close the activity; anything else loads in the same view. Each hook
 * first strips a width=724 parameter from the URL. webCanGoBack and lastUrl are static fields on
 * the activity, shared with its other code.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class IGPFreemiumWebViewClient extends WebViewClient {
    final IGPFreemiumActivity activity;
    /**
     * Null while no spinner is showing. onPageStarted creates one only if none exists, and
     * onPageFinished dismisses and clears it, so overlapping loads share one dialog.
     */
    ProgressDialog progressDialog;

    IGPFreemiumWebViewClient(IGPFreemiumActivity activity) {
        this.progressDialog = null;
        this.activity = activity;
    }

    /**
     * Opens url with an ACTION_VIEW intent, then marks the activity not running and reloads its
     * web view. A null or empty url does nothing, and if the intent fails to start, the flag and
     * reload are skipped.
     */
    private void launchUrl(String url) {
        if (url != null && url.length() > 0) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                this.activity.startActivity(intent);
                IGPFreemiumActivity.running = false;
                IGPFreemiumActivity.webView.reload();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        String urlToLoad = url;
        int cpWidthIndex = url.indexOf("width=724");
        if (cpWidthIndex >= 0) {
            urlToLoad = urlToLoad.substring(0, cpWidthIndex - 1) + (cpWidthIndex + 10 < urlToLoad.length() ? urlToLoad.substring(cpWidthIndex + 9, urlToLoad.length()) : "");
        }
        // Dismiss failures are swallowed and the field is cleared anyway, so the next load can
        // create a new spinner.
        if (this.progressDialog != null) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
            }
            this.progressDialog = null;
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        String urlToLoad = url;
        int cpWidthIndex = url.indexOf("width=724");
        if (cpWidthIndex > 0) {
            urlToLoad = urlToLoad.substring(0, cpWidthIndex - 1) + (cpWidthIndex + 10 < urlToLoad.length() ? urlToLoad.substring(cpWidthIndex + 9, urlToLoad.length()) : "");
        }
        // A page under gameInfoUrl allows going back. A page on the ads host outside the redirect
        // prefix disallows it. Any other URL leaves the flag as it was.
        if (urlToLoad.startsWith(IGPFreemiumActivity.gameInfoUrl)) {
            IGPFreemiumActivity.webCanGoBack = true;
        } else if (!urlToLoad.startsWith(IGPFreemiumActivity.redirectUrlPrefix) && urlToLoad.indexOf("ingameads.solsatra.com") != -1) {
            IGPFreemiumActivity.webCanGoBack = false;
        }
        if (this.progressDialog == null) {
            try {
                // Failures here are swallowed. If only show fails, the field stays non-null and no
                // new spinner is made until onPageFinished clears it.
                this.progressDialog = new ProgressDialog(this.activity);
                this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // The message is picked from loadingMessageIds by languageIndex, with this client passed
                // as a format argument.
                this.progressDialog.setMessage(this.activity.getString(IGPFreemiumActivity.loadingMessageIds[IGPFreemiumActivity.languageIndex], this));
                this.progressDialog.setCanceledOnTouchOutside(false);
                this.progressDialog.show();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Posted to the UI thread, where dialogs are shown. The failed WebView is passed along so
        // the runnable can hide it.
        this.activity.runOnUiThread(new ErrorDialogRunnable(this, webView));
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error stops the load.
        handler.cancel();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        String urlToLoad = url;
        int cpWidthIndex = url.indexOf("width=724");
        if (cpWidthIndex >= 0) {
            // Drops the parameter and the character before it. For "a?x=1&width=724&y=2" the index
            // is 6, so the result is "a?x=1" plus the text from 15, "&y=2". For "a?width=724"
            // nothing follows, so the result is "a".
            urlToLoad = urlToLoad.substring(0, cpWidthIndex - 1) + (cpWidthIndex + 10 < urlToLoad.length() ? urlToLoad.substring(cpWidthIndex + 9, urlToLoad.length()) : "");
        }
        // "play:pkg?args" launches the installed app pkg. If pkg is not installed, the lookup
        // returns null and addCategory throws. The saved lastUrl, if there is one, is then opened
        // and cleared.
        if (urlToLoad.startsWith("play:")) {
            try {
                String urlFull = urlToLoad.replace("play:", "");
                String packageName = urlFull.split("[?]")[0];
                Intent intentApp = this.activity.getPackageManager().getLaunchIntentForPackage(packageName);
                intentApp.addCategory(Intent.CATEGORY_LAUNCHER);
                this.activity.startActivity(intentApp);
            } catch (Exception ex) {
                if (IGPFreemiumActivity.lastUrl != null) {
                    launchUrl(IGPFreemiumActivity.lastUrl);
                    IGPFreemiumActivity.lastUrl = null;
                }
            }
        } else if (urlToLoad.startsWith("http://ingameads.solsatra.com/redir/?from") || urlToLoad.startsWith("http://ingameads.solsatra.com/redir/index.php?from")) {
            // A PLAY redirect loads in place. Before that, a fallback URL is saved for a later
            // play: link whose app is missing: t=bundle becomes t=game and ctg=PLAY becomes
            // ctg=FRINSTALL&old_ctg=PLAY. Other redirects open outside the app.
            if (urlToLoad.indexOf("ctg=PLAY") != -1) {
                IGPFreemiumActivity.lastUrl = urlToLoad.replace("t=bundle", "t=game").replace("ctg=PLAY", "ctg=FRINSTALL&old_ctg=PLAY");
                view.loadUrl(urlToLoad);
            } else {
                launchUrl(urlToLoad);
            }
        } else if (urlToLoad.startsWith(IGPFreemiumActivity.signalBackUrl)) {
            this.activity.closeActivity();
        } else if (urlToLoad.startsWith("vnd.youtube:")) {
            this.activity.openVideoUrl(urlToLoad);
        } else if (urlToLoad.startsWith("amzn://")) {
            launchUrl(urlToLoad);
        } else {
            view.loadUrl(urlToLoad);
        }
        // Always true, so the WebView never loads a URL by itself; every load above goes through
        // an explicit loadUrl.
        return true;
    }
}
