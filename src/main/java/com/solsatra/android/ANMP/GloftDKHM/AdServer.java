/*
 * Shows the game's ad web views: a banner scaled to the screen density and kept in the layout
 * given to setupLayout, and interstitial and free-cash pages laid full-screen over that same
 * layout. setupLayout must run first, because attachToLayout casts the layout params that addView
 * gave the banner, and showOverlay adds to the stored layout. Overlay work is posted to the
 * activity's UI thread. The free-cash load state comes back through freeCashReady, and the static
 * onPause and onResume reach the instance through Game.adServer.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

/**
 * The game's own ads: a banner web view in the ad layout, and an interstitial page or a free-cash
 * offer shown over the game. GGI in an address is the game code, TYPE the banner's ad type.
 */
final class AdServer
{
    /**
     * GGI and TYPE are replaced by plain string replacement at load time, so every occurrence in a
     * template is substituted.
     */
    public static String bannerUrl = "http://ads.example/redir/banner.php?from=GGI&type=TYPE";
    public static String interstitialUrl = "http://ads.example/redir/interstitial.php?from=GGI";
    public static String freeCashUrl = "http://ads.example/redir/freecash.php?from=GGI";

    AdServer(Activity activity, int type)
    {
        super();
        this.activity = activity;
        adType = type;
        // A 320x50 dp banner, in pixels for the screen density.
        float density = activity.getResources().getDisplayMetrics().density;
        // Example: at density 2.0 the banner is 640x100 pixels; the casts truncate, so at density
        // 1.5 it is 480x75.
        adSize = new RelativeLayout.LayoutParams((int) (320 * density), (int) (50 * density));
        adWebView = new WebView(activity);
        interstitialView = new WebView(activity);
        freeCashView = new WebView(activity);
        // Only the free-cash view gets a client of its own: its page-finished callback is what
        // turns freeCashReady on.
        freeCashView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url)
            {
                freeCashReady = true;
            }
        });
    }

    final void setupLayout(RelativeLayout layout)
    {
        this.layout = layout;
        adWebView.setVisibility(View.GONE);
        // The banner starts hidden and is added with adSize, so the params attachToLayout later
        // casts are these RelativeLayout params.
        adWebView.setOnTouchListener(new AdServerTouchListener(this));
        layout.addView(adWebView, adSize);
    }

    final void setAdType(int type)
    {
        adType = type;
    }

    /** Puts the banner at the bottom when adPosition is 1, else at the top, and loads it. */
    final void attachToLayout(RelativeLayout layout)
    {
        // The cast holds only after setupLayout has added the banner to a RelativeLayout, and
        // updateViewLayout needs the layout passed here to be that same parent.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adWebView.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Both rules are set on every call, with 0 clearing one of them, so moving the banner
        // never leaves both alignments on. Example: adPosition 1 sets bottom and clears top, and
        // any other value does the reverse.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, adPosition == 1 ? RelativeLayout.TRUE : 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, adPosition == 1 ? 0 : RelativeLayout.TRUE);
        layout.updateViewLayout(adWebView, lp);
        // Example: with adType 3, TYPE becomes 3 in the query. The views are changed directly
        // here, so this method must run on the UI thread.
        adWebView.loadUrl(bannerUrl.replace("GGI", Game.gameCode).replace("TYPE", "" + adType));
        showBanner(layout);
    }

    final void showBanner(RelativeLayout layout)
    {
        adWebView.setVisibility(View.VISIBLE);
    }

    final void hideBanner(RelativeLayout layout)
    {
        // Removal is posted to the UI thread, so hideBanner may be called from any thread.
        activity.runOnUiThread(new AdRemover(this, layout));
    }

    /** Loads the offer out of sight; freeCashReady is set once its page has loaded. */
    final void loadFreeCash()
    {
        // Cleared before the load is posted, so the flag reads false from this call until
        // onPageFinished fires.
        freeCashReady = false;
        activity.runOnUiThread(() -> freeCashView.loadUrl(freeCashUrl.replace("GGI", Game.gameCode)));
    }

    final void showFreeCash()
    {
        // Nothing here checks freeCashReady, so a call before the load finishes shows a page that
        // is still loading.
        activity.runOnUiThread(() -> showOverlay(freeCashView));
    }

    final void showInterstitial()
    {
        activity.runOnUiThread(() -> {
            // Unlike free cash, the interstitial is loaded and shown in one step, so it appears
            // while its page is still loading.
            interstitialView.loadUrl(interstitialUrl.replace("GGI", Game.gameCode));
            showOverlay(interstitialView);
        });
    }

    /** Shows the view over the whole game as overlayView, which AdRemover takes away. */
    private void showOverlay(WebView view)
    {
        // Only one overlay is up at a time. The previous one is taken off first, which also lets
        // the same WebView be shown again, since addView throws for a view that already has a
        // parent.
        if (overlayView != null)
            layout.removeView(overlayView);
        overlayView = view;
        layout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Static, and reached through Game.adServer, so that field must be set before the lifecycle
     * calls come in.
     */
    static void onPause()
    {
        Game.adServer.adWebView.onPause();
        Game.adServer.interstitialView.onPause();
        Game.adServer.freeCashView.onPause();
    }

    static void onResume()
    {
        Game.adServer.adWebView.onResume();
        Game.adServer.interstitialView.onResume();
        Game.adServer.freeCashView.onResume();
    }

    final Activity activity;
    final RelativeLayout.LayoutParams adSize;
    final WebView adWebView;
    final WebView interstitialView;
    final WebView freeCashView;
    /**
     * Set by setupLayout. showOverlay adds to it, so no overlay can be shown before then.
     */
    RelativeLayout layout;
    /**
     * The overlay currently in the layout, or null before the first one; showOverlay replaces it.
     */
    View overlayView;
    /**
     * Written by the WebView client on the UI thread and read from other threads, hence volatile.
     */
    volatile boolean freeCashReady;
    int adPosition;
    int adType;
}
