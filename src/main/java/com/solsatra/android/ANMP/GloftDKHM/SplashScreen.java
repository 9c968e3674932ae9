/*
 * Fetches, stores and shows a welcome web page. The static checkSplashStatus probes the address;
 * show downloads the page into the welcome folder on the calling thread and sets isReady; launch
 * adds a full-size WebView on the UI thread and sets isVisible and isSkippable; close removes the
 * view and clears isVisible and isReady. launch loads only the saved local file, so show has to
 * succeed first.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The welcome screen. checkSplashStatus asks welcomeUrl whether a page exists, show saves it with
 * its images under the SD folder, and launch shows the saved copy in a web view over the game
 * layout. A tapped link goes to the engine through Game.splashScreenFunc and closes the screen.
 */
public class SplashScreen
{
    /**
     * GAME_CODE, LANG and UDID are placeholders that getUrl replaces.
     */
    public static String welcomeUrl = "http://ingameads.example/redir/welcome/?from=GAME_CODE&lg=LANG&udid=UDID"
            .trim();

    public static boolean isReady = false;
    public static boolean isVisible = false;
    public static boolean isSkippable = false;

    private static final String PAGE_NAME = "welcome.html";

    private final Activity activity;
    private final RelativeLayout parent;
    private WebView webView = null;

    public SplashScreen(Activity activity, RelativeLayout parent)
    {
        this.activity = activity;
        this.parent = parent;
    }

    private static String getUrl(int language, String identifier)
    {
        String[] codes = IGPFreemiumActivity.languageCodes;
        // A language out of range falls back to the first code, so -1 and 99 both pick codes[0]; a
        // null identifier becomes empty.
        return welcomeUrl.replace("GAME_CODE", Game.gameCode)
                .replace("LANG", codes[(language < 0 || language >= codes.length) ? 0 : language])
                .replace("UDID", identifier == null ? "" : identifier);
    }

    private static String getLocalDir()
    {
        return Game.getSDFolder() + "/welcome";
    }

    /** 1 when the welcome page answers for this language and identifier, else 0. */
    public static int checkSplashStatus(int language, String identifier)
    {
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(getUrl(language, identifier)).openConnection();
            int code = connection.getResponseCode();
            connection.disconnect();
            // Only HTTP 200 reports 1; any other status, and any exception while connecting,
            // reports 0.
            return (code == HttpURLConnection.HTTP_OK) ? 1 : 0;
        }
        catch (Exception e)
        {
            Log.e("SplashScreen", "checkSplashStatus: " + e);
            return 0;
        }
    }

    /** Downloads the page on the calling thread; ready only when the download did not fail. */
    public void show(int language)
    {
        HTMLResourceDownloader downloader = new HTMLResourceDownloader(getUrl(language, Game.getIdentifier()),
                getLocalDir(), PAGE_NAME);
        downloader.download();
        // isReady reflects only the latest download.
        isReady = !downloader.isFailed();
    }

    public void launch()
    {
        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                webView = new WebView(activity);
                webView.setWebViewClient(new WebViewClient()
                {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url)
                    {
                        // Every link the page navigates to goes to the engine and closes the
                        // screen; returning true keeps the WebView from loading it.
                        Game.splashScreenFunc(url);
                        close();
                        return true;
                    }
                });
                // Loads the copy that show saved, from the same folder and file name.
                webView.loadUrl("file://" + getLocalDir() + "/" + PAGE_NAME);
                parent.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                isVisible = true;
                isSkippable = true;
            }
        });
    }

    public void close()
    {
        // The null check lets close run when no view was added, and both flags are still cleared.
        if (webView != null)
        {
            parent.removeView(webView);
            webView.destroy();
            webView = null;
        }
        isVisible = false;
        isReady = false;
    }
}
