/*
 * Builds the freemium overlay again from scratch on the UI thread. It detaches any web view,
 * button layout and close button left by an earlier build, then creates fresh ones and a new
 * full-screen root layout. It sets up the web view, adds the root to the activity, and lets
 * initLayout arrange the pieces from the stored layoutConfig. All of this state lives in static
 * IGPFreemium fields shared with the rest of the overlay code. The build ends by marking the
 * overlay visible and giving the web view focus.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

final class IGPFreemiumViewBuilder implements Runnable {
    final IGPFreemium igp;

    IGPFreemiumViewBuilder(IGPFreemium igp) {
        this.igp = igp;
    }

    @Override
    public final void run() {
        // Removal goes through the old rootLayout, so rootLayout must be non-null whenever any of
        // these three views is.
        if (IGPFreemium.webView != null) {
            IGPFreemium.rootLayout.removeView(IGPFreemium.webView);
            IGPFreemium.webView = null;
        }
        if (IGPFreemium.buttonLayout != null) {
            IGPFreemium.rootLayout.removeView(IGPFreemium.buttonLayout);
            IGPFreemium.buttonLayout = null;
        }
        if (IGPFreemium.closeButton != null) {
            IGPFreemium.rootLayout.removeView(IGPFreemium.closeButton);
            IGPFreemium.closeButton = null;
        }
        IGPFreemium.rootLayout = new RelativeLayout(IGPFreemium.activity);
        IGPFreemium.webView = new WebView(IGPFreemium.activity);
        IGPFreemium.buttonLayout = new RelativeLayout(IGPFreemium.activity);
        IGPFreemium.closeButton = new ImageButton(IGPFreemium.activity);
        IGPFreemium.webView.getSettings().setJavaScriptEnabled(true);
        IGPFreemium.webView.getSettings().setAppCacheEnabled(false);
        IGPFreemium.webView.getSettings().setSupportZoom(false);
        IGPFreemium.webView.getSettings().setDefaultTextEncodingName("utf-8");
        IGPFreemium.webView.getSettings().setLightTouchEnabled(true);
        IGPFreemium.webView.getSettings().setLoadsImagesAutomatically(true);
        IGPFreemium.webView.setWebViewClient(new IGPFreemium.HelloWebViewClient());
        IGPFreemium.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        IGPFreemium.webView.setHorizontalScrollBarEnabled(false);
        // Transparent, so whatever is behind shows until the page paints.
        IGPFreemium.webView.setBackgroundColor(Color.TRANSPARENT);
        IGPFreemium.activity.addContentView(IGPFreemium.rootLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs only after the new root is attached, using the layoutConfig stored on this
        // instance.
        this.igp.initLayout(this.igp.layoutConfig);
        IGPFreemium.isVisible = true;
        IGPFreemium.webView.setFocusable(true);
        IGPFreemium.webView.requestFocus();
    }
}
