/*
 * Swallows web page console messages. Returning true marks each one as handled, so the WebView
 * does not pass it to its default logging.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class SilentWebChromeClient extends WebChromeClient {
    final IGPFreemiumActivity activity;

    SilentWebChromeClient(IGPFreemiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }
}
