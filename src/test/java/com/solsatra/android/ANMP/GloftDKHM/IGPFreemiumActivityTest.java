/*
 * Tests the full-screen promotion activity. Game is launched first, then IGPFreemiumActivity is
 * built with a language index, a portrait flag and a game code. Each test reads the activity's
 * static fields after setup, and drives the page through the WebViewClient held by the shadow
 * WebView. setUp clears Game.igpFreemium and webCanGoBack because these statics outlive a test.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The promotion screen, IGPFreemiumActivity, started with its extras. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class IGPFreemiumActivityTest {
    @Before
    public void setUp() throws Exception {
        Game.igpFreemium = null;
        GameTestSupport.launch();
        IGPFreemiumActivity.webCanGoBack = false;
    }

    /**
     * Built with setup(), so onCreate through onResume have run and the static webView has already
     * loaded its first address when the screen is returned.
     */
    private static IGPFreemiumActivity start(int language) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IGPFreemiumActivity.class)
                .putExtra("language", language).putExtra("isPortrait", false).putExtra("gamecode", "DKHM");
        return Robolectric.buildActivity(IGPFreemiumActivity.class, intent).setup().get();
    }

    /**
     * Returns the resource id that the container's background was created from, so it can be
     * compared with an entry of landscapeBackgrounds.
     */
    private static int backgroundId() {
        return shadowOf(IGPFreemiumActivity.webContainer.getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsLanguagePageWithCloseButtonAndBackClosesIt() {
        IGPFreemiumActivity screen = start(1);
        assertTrue(IGPFreemiumActivity.running && !screen.isFinishing());
        // Language 1 selects the second landscape background, and the decoded query below carries
        // lg=FR.
        assertEquals(IGPFreemiumActivity.landscapeBackgrounds[1], backgroundId());
        ImageButton close = screen.findViewById(9876);
        assertEquals(2130837505, shadowOf(close.getDrawable()).getCreatedFromResId());
        String query = IGPFreemiumTest.loadedQuery(IGPFreemiumActivity.webView);
        assertTrue(query, query.contains("from=DKHM") && query.contains("lg=FR"));

        // With webCanGoBack false, back finishes the screen and clears running.
        screen.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        assertFalse(IGPFreemiumActivity.running);
    }

    @Test
    public void badLanguageShowsLanguage0AndLinksDoWhatTheClientSays() {
        // 99 is beyond the table, so both the background and the query fall back to language 0,
        // which is EN.
        IGPFreemiumActivity screen = start(99);
        assertEquals(IGPFreemiumActivity.landscapeBackgrounds[0], backgroundId());
        assertTrue(IGPFreemiumTest.loadedQuery(IGPFreemiumActivity.webView).contains("lg=EN"));
        WebView view = IGPFreemiumActivity.webView;
        WebViewClient client = shadowOf(view).getWebViewClient();

        // Signal-back from a page opened without redirect (fromapp=0) only marks the page ready
        // and, while online, lets the view load it.
        IGPFreemiumActivity.ready = false;
        // A false return means the WebView loads the address itself, rather than the client taking
        // it over.
        assertFalse(client.shouldOverrideUrlLoading(view, IGPFreemiumActivity.signalBackUrl + "/?fromapp=0"));
        assertTrue(IGPFreemiumActivity.ready && !screen.isFinishing());

        // With fromapp=1, the signal-back address finishes the screen and leaves lastUrl equal to
        // currentUrl.
        client.shouldOverrideUrlLoading(view, IGPFreemiumActivity.signalBackUrl + "/?fromapp=1");
        assertTrue(screen.isFinishing());
        assertEquals(IGPFreemiumActivity.currentUrl, IGPFreemiumActivity.lastUrl);

        // The flag is set first, so the next assert shows that following a game-info link clears
        // it.
        Game.mustRelaunchIGP = true;
        client.shouldOverrideUrlLoading(view, IGPFreemiumActivity.gameInfoUrl + "&id=1");
        assertFalse(Game.mustRelaunchIGP);

        // A redirect link opens the store page of the game it names.
        Game.mustRelaunchIGP = true;
        // A true return means the client handled the link itself. The started activity's data is
        // the store address built from the package name that follows the prefix.
        assertTrue(client.shouldOverrideUrlLoading(view, IGPFreemiumActivity.redirectUrlPrefix + "com.example.game"));
        assertFalse(Game.mustRelaunchIGP);
        assertEquals("http://play.google.com/store/apps/details?id=com.example.game",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void sideMenuPageMakesBackGoBackInThePage() {
        IGPFreemiumActivity screen = start(0);
        IGPFreemiumActivity.lastUrl = null;
        WebView view = IGPFreemiumActivity.webView;
        // A link carrying sidemenu=1 sets webCanGoBack. After that, back stays inside the page and
        // the screen does not finish.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "http://ads.example/redir/freemium/hdfreemium.php?data=x&sidemenu=1");
        assertTrue(IGPFreemiumActivity.webCanGoBack);
        screen.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
    }
}
