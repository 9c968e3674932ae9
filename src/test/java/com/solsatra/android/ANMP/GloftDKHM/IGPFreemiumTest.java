/*
 * Tests the in-game promotion overlay that Game.launchIGP attaches to the activity's content view.
 * Each test launches Game after clearing the overlay and exit statics. It then calls launchIGP
 * with a language and idles the main looper so the posted overlay work runs, before inspecting
 * IGPFreemium's static views and flags. loadedQuery is shared with IGPFreemiumActivityTest, which
 * decodes the same promotion address.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The promotion overlay the engine starts with launchIGP. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class IGPFreemiumTest {
    private Game game;

    @Before
    public void setUp() throws Exception {
        // These flags are static and survive the previous test, so they are cleared before Game is
        // launched again.
        Game.igpFreemium = null;
        IGPFreemium.isShowing = false;
        IGPFreemium.ready = false;
        Game.exiting = false;
        game = GameTestSupport.launch();
    }

    /** The promotion query in the data= parameter of the address the view last loaded, decoded. */
    static String loadedQuery(WebView view) {
        // The data value runs from after "data=" (5 characters) to just before the trailing
        // "&enc=1" (6 characters). For "...?data=abc&enc=1" that gives "abc", which is then
        // decoded as URL-safe Base64 into UTF-8 text.
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://ads.example/redir/freemium/hdfreemium.php?data=") && url.endsWith("&enc=1"));
        String data = url.substring(url.indexOf("data=") + 5, url.length() - 6);
        return new String(Base64.getUrlDecoder().decode(data), StandardCharsets.UTF_8);
    }

    /**
     * Down time and event time are both now, and meta state is 0. Dispatching through the view
     * means its touch handling sees a plain press or release at view-local coordinates.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchIGPShowsOverlayThatItsCloseButtonHides() {
        Game.launchIGP(2);
        idle();

        assertTrue(IGPFreemium.isShowing && IGPFreemium.isVisible);
        assertSame(game.findViewById(android.R.id.content), IGPFreemium.rootLayout.getParent());
        String query = loadedQuery(IGPFreemium.webView);
        assertTrue(query, query.contains("from=DKHM") && query.contains("lg=DE"));
        ImageButton close = IGPFreemium.closeButton;
        assertEquals(2130837505, shadowOf(close.getDrawable()).getCreatedFromResId());

        // Released outside the button: only the tint clears.
        touch(close, MotionEvent.ACTION_DOWN, 0, 0);
        touch(close, MotionEvent.ACTION_UP, -5, -5);
        assertEquals(0, ((PorterDuffColorFilter) close.getColorFilter()).getColor());
        assertTrue(IGPFreemium.isShowing);

        // A release inside the bounds closes the overlay and detaches rootLayout from the content
        // view.
        touch(close, MotionEvent.ACTION_UP, 0, 0);
        assertFalse(IGPFreemium.isShowing || IGPFreemium.isVisible);
        assertNull(IGPFreemium.rootLayout.getParent());
    }

    @Test
    public void backNegativeLanguageSignalBackAndRelaunchAfterExit() throws Exception {
        Game.EnableReturn(true);
        // A negative language is kept as given, as getLanguage4IGP shows, but the page is
        // requested in EN.
        Game.launchIGP(-3);
        idle();
        assertEquals(-3, Game.getLanguage4IGP());
        assertTrue(loadedQuery(IGPFreemium.webView).contains("lg=EN"));

        long mark = EngineLog.mark();
        // Back is consumed while the overlay is up and closes it, and no nativeOnKeyDown line
        // reaches the engine even though return is enabled.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(IGPFreemium.isShowing);
        assertFalse(EngineLog.since(mark).contains("nativeOnKeyDown"));

        // A page finished in the overlay and the game stopped with it up: the first frame after
        // the game comes back shows it again, once.
        Game.launchIGP(1);
        idle();
        WebView first = IGPFreemium.webView;
        shadowOf(first).getWebViewClient().onPageFinished(first, shadowOf(first).getLastLoadedUrl());
        // Stopping with the overlay up sets Game.exiting, drops Game.igpFreemium and removes the
        // overlay root from the view tree.
        GameTestSupport.controller.pause().stop();
        assertTrue(Game.exiting && Game.igpFreemium == null);
        assertNull(IGPFreemium.rootLayout.getParent());
        GameTestSupport.controller.restart().start().resume();
        // One frame after resume brings the overlay back. Idling runs the work that frame posts,
        // which builds a new WebView loading the last language, FR.
        GameTestSupport.renderer().onDrawFrame(GameTestSupport.GL);
        idle();
        assertTrue(IGPFreemium.isShowing && !Game.exiting);
        assertNotSame(first, IGPFreemium.webView);
        assertTrue(loadedQuery(IGPFreemium.webView).contains("lg=FR"));

        // The page's signal-back address takes the overlay away.
        WebView view = IGPFreemium.webView;
        // A true return means the client takes the signal-back address itself instead of loading
        // it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, IGPFreemiumActivity.signalBackUrl + "/?close=1"));
        assertFalse(IGPFreemium.isShowing);
    }
}
