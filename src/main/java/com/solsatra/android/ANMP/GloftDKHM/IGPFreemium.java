/*
 * Shows the promotion page inside the game's own window. show builds an encoded address and queues
 * the view builder. initLayout places the static web view and close button in rootLayout and loads
 * the address. HelloWebViewClient then marks the page ready, closes the overlay on the back
 * signal, and hands store and redirect links to another app. All state is in static fields, so
 * there is one overlay per process.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftDKHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftDKHM.GLUtils.Encrypter;

import java.util.Locale;

/**
 * The in-game promotion overlay: a web view with a close button laid over Game's own screen.
 * IGPFreemiumViewBuilder builds the views on the UI thread; show() gives it the address.
 */
public class IGPFreemium
{
    public static Activity activity = null;
    public static RelativeLayout rootLayout = null;
    public static WebView webView = null;
    public static RelativeLayout buttonLayout = null;
    public static ImageButton closeButton = null;
    // 0 landscape, 1 portrait.
    public static int screenMode = 0;
    /**
     * isShowing is set by show once the build is queued and cleared by HideIGP.
     */
    public static boolean isShowing = false, isVisible = false;
    // A page has finished loading in the overlay; GameRenderer shows it again after an exit.
    public static boolean ready = false;
    /**
     * Copied from screenMode in show; initLayout takes 1 as portrait.
     */
    int layoutConfig = 0;
    private String requestUrl = null;

    public IGPFreemium(Activity act)
    {
        activity = act;
    }

    /**
     * Builds the promotion address as IGPFreemiumActivity.loadFreemiumPage does, then has the
     * overlay built on the UI thread. A language outside the table shows language 0.
     */
    public void show(int language, boolean portrait, String gameCode)
    {
        // Example: a language of -1, or one equal to languageCodes.length, becomes 0.
        if ((language < 0) || (language >= IGPFreemiumActivity.languageCodes.length))
            language = 0;
        String udid = Device.getDeviceId();
        String device = Build.MANUFACTURER + "_" + Build.MODEL;
        // When the manufacturer or model contains kindle, an id of at most one character is
        // replaced with ANDROID_ID.
        if ((device.toLowerCase().contains("kindle")) && (udid.length() <= 1))
            udid = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Each placeholder is replaced with plain text and then every space is removed, so a
        // device named LGE_Nexus 5 appears as LGE_Nexus5.
        String url = IGPFreemiumActivity.urlTemplate.replace("LANG", IGPFreemiumActivity.languageCodes[language]).replace("GAME_CODE", gameCode).replace("COUNTRY_DETECTED", Locale.getDefault().getCountry()).replace("UDIDPHONE", udid).replace("DEVICE", device).replace("FIRMWARE", Build.VERSION.RELEASE).replace("VERSION", "1.5.2").replaceAll(" ", "");
        url = url + "&igp_rev=1002&os=android";
        // The template must contain a ?, or parts[1] throws. Example:
        // base?lang=en&igp_rev=1002&os=android becomes base?data= followed by the Base64 of
        // lang=en&igp_rev=1002&os=android, then &enc=1.
        String[] parts = url.split("[?]");
        requestUrl = parts[0] + "?data=" + Encrypter.crypt(parts[1]) + "&enc=1";

        screenMode = portrait ? 1 : 0;
        layoutConfig = screenMode;
        // The views are built later on the UI thread; isShowing is already true once this call
        // returns.
        activity.runOnUiThread(new IGPFreemiumViewBuilder(this));
        isShowing = true;
    }

    /**
     * Lays the web view over the whole of rootLayout and the close button at the top right of
     * buttonLayout, sized as on the promotion screen for the given config, then loads the address.
     */
    void initLayout(int config)
    {
        boolean portrait = (config == 1);
        // The scale is the display width over a design width of 480 in portrait and 800 in
        // landscape. Example: a landscape display 1280 pixels wide gives 1.6, so the 74x66 button
        // becomes 118x105.
        float scale = (float) activity.getWindowManager().getDefaultDisplay().getWidth() / (portrait ? 480 : 800);
        // The web view fills rootLayout. buttonLayout, also full size, is added after it, so the
        // close button draws on top.
        rootLayout.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setImageResource(2130837505);
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
        closeButton.setPadding(0, 0, 0, 0);
        closeButton.setOnTouchListener(new IGPFreemiumTouchListener(this));
        RelativeLayout.LayoutParams btnParams = portrait
            ? new RelativeLayout.LayoutParams((int) (69 * scale), (int) (62 * scale))
            : new RelativeLayout.LayoutParams((int) (74 * scale), (int) (66 * scale));
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLayout.addView(closeButton, btnParams);
        rootLayout.addView(buttonLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Loaded last, once both views are in place; requestUrl is the one built by the latest
        // show.
        webView.loadUrl(requestUrl);
    }

    /**
     * Takes the overlay off Game's screen. A closed overlay is not brought back after an exit,
     * so ready is cleared too.
     */
    public static void HideIGP()
    {
        // Static, so the web client can call it without an instance. Every step checks for null,
        // so before the first show it only clears the flags.
        if (webView != null)
            webView.stopLoading();
        if ((rootLayout != null) && (rootLayout.getParent() != null))
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        isShowing = false;
        isVisible = false;
        ready = false;
    }

    /**
     * Drops the overlay when Game stops or goes away. ready is kept when the overlay was up, so
     * the next frame after the game comes back shows it again.
     */
    public void release()
    {
        // Example: an overlay that is up and loaded gives wasUp true, and ready is set back after
        // HideIGP cleared it. An overlay still loading or already closed leaves ready false.
        boolean wasUp = ready && isShowing;
        HideIGP();
        ready = wasUp;
    }

    static class HelloWebViewClient extends WebViewClient
    {
        @Override
        public void onPageFinished(WebView view, String url)
        {
            // A page that finishes loading after HideIGP leaves ready false, because isShowing was
            // already cleared.
            ready = isShowing;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Returning true for every address means this client does all loading itself: the back
            // signal closes the overlay, store and redirect addresses go to an app the system
            // picks, and everything else loads in the same view.
            if (url.startsWith(IGPFreemiumActivity.signalBackUrl))
            {
                HideIGP();
            }
            else if (url.startsWith(IGPFreemiumActivity.redirectUrlPrefix) || url.startsWith("market://") || url.contains("play.google.com/store"))
            {
                try
                {
                    // If no app takes the address, the exception is ignored and the overlay still
                    // closes.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                catch (Exception e)
                {
                }
                HideIGP();
            }
            else
            {
                view.loadUrl(url);
            }
            return true;
        }
    }
}
