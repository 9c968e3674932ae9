/*
 * Drives the ad methods on Game against a loopback HTTP server that answers every path with an
 * empty 200, so the web views only record the URLs they are given. The single test runs in a fixed
 * order, and each step depends on what the one before left: banner show and type change, hide,
 * free-cash preload and overlay, an interstitial replacing that overlay, then pause/resume and a
 * lost network. All steps share static state on Game and Game.adServer. Every call that changes
 * views posts the change to the main looper, so idle() must run before the matching assertions.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Banner, interstitial and free-cash offer, as the engine drives them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AdsTest {

    /**
     * Runs every task queued on the main looper. Show and hide calls post their view changes
     * there, so visibility, layout and loaded-URL checks are only valid after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void engineShowsHidesAndOverlaysAds() throws Exception {
        // The ad service on loopback (under Robolectric a web view only records what it loads).
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the 200 with no body, which is all the ad pages need here.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // GGI and TYPE are placeholders in these URLs. The banner assertion further down expects
        // them filled in, e.g. showAds(1, 5) loads from=28145&type=5.
        AdServer.bannerUrl = base + "/banner?from=GGI&type=TYPE";
        AdServer.interstitialUrl = base + "/interstitial?from=GGI";
        AdServer.freeCashUrl = base + "/freecash?from=GGI";
        // adShowing is static, so it is reset before launch rather than assumed false.
        Game.adShowing = false;
        Game game = GameTestSupport.launch();
        WebView banner = Game.adServer.adWebView;
        assertEquals(View.GONE, banner.getVisibility());

        Game.showAds(1, 5);
        idle();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Game.adWidth, lp.width);
        assertEquals(Game.adHeight, lp.height);
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(base + "/banner?from=28145&type=5", shadowOf(banner).getLastLoadedUrl());
        // A second show while the banner is up only records the new type 7. The last loaded URL
        // still carries type 5, so the banner is not reloaded.
        Game.showAds(1, 7);
        idle();
        assertEquals(7, Game.adServer.adType);
        assertEquals(base + "/banner?from=28145&type=5", shadowOf(banner).getLastLoadedUrl());

        Game.hideAds();
        idle();
        // Hiding blanks the banner by loading empty data, not by loading a URL, and marks
        // adShowing false.
        assertEquals("", shadowOf(banner).getLastLoadData().data);
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(Game.adShowing);

        WebView offer = Game.adServer.freeCashView;
        // Makes the offer's client fire its page-load callbacks through the main looper. That is
        // why checkFreeCashReady is still false right after loadFreeCash and turns true only after
        // idle().
        shadowOf(offer).performSuccessfulPageLoadClientCallbacks(); // its pages load on the main looper
        Game.loadFreeCash(0);
        assertEquals(base + "/freecash?from=28145", shadowOf(offer).getLastLoadedUrl());
        assertFalse(Game.checkFreeCashReady());
        idle();
        assertTrue(Game.checkFreeCashReady());
        Game.showFreeCash();
        // Showing free cash reuses the preloaded offer view as the overlay and attaches it to
        // adLayout without another load.
        assertSame(offer, Game.adServer.overlayView);
        assertSame(Game.adLayout, offer.getParent());

        // An interstitial replaces any current overlay: a new web view loads the interstitial URL
        // and is attached to adLayout, and the offer view is detached.
        Game.showInterstitial();
        WebView page = (WebView) Game.adServer.overlayView;
        assertEquals(base + "/interstitial?from=28145", shadowOf(page).getLastLoadedUrl());
        assertSame(Game.adLayout, page.getParent());
        assertNull(offer.getParent());
        // hideAds also removes the overlay, clearing overlayView and detaching the page once the
        // posted work runs.
        Game.hideAds();
        idle();
        assertNull(Game.adServer.overlayView);
        assertNull(page.getParent());

        // Pause hides a showing banner for good; resume leaves it hidden.
        Game.showAds(1, 5);
        idle();
        GameTestSupport.controller.pause();
        idle();
        assertTrue(shadowOf(banner).wasOnPauseCalled());
        // Pausing with a banner up calls the web view's onPause and hides the banner. Resume calls
        // onResume but does not show it again.
        assertEquals(View.GONE, banner.getVisibility());
        GameTestSupport.controller.resume();
        idle();
        assertTrue(shadowOf(banner).wasOnResumeCalled());
        assertEquals(View.GONE, banner.getVisibility());

        // Without a network, showAds does nothing.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        Game.showAds(1, 5);
        idle();
        assertFalse(Game.adShowing);
        assertEquals(View.GONE, banner.getVisibility());
        server.stop(0);
    }
}
