/*
 * Checks the welcome screen against a loopback HTTP server. The engine's startWelcomeScreen
 * fetches the page for a language and saves it, with its map image, in the welcome folder under
 * the SD folder. launchWelcomeScr later shows that saved copy in a WebView on top of gameLayout.
 * The server thread writes query and reads page, so both are volatile. Each test resets
 * SplashScreen's static flags and Game.splashScreen before launching, because those statics
 * outlive a single test.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SplashScreenTest {
    /**
     * Fixed bytes served at /img/banner.png; the test only checks that the saved banner.png holds
     * exactly these bytes.
     */
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    private HttpServer server;
    private String base;
    private volatile String page;
    private volatile String query;
    private Game game;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which the next line reads back so base matches
        // it.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Only welcome requests record their query, so query shows the language and device id
            // last sent for the page.
            if (path.equals("/welcome")) query = ex.getRequestURI().getQuery();
            byte[] body = path.equals("/welcome") && page != null ? page.getBytes(UTF_8)
                    : path.equals("/img/banner.png") ? IMAGE : null;
            // Unknown paths, and /welcome while page is null, get a 404 with length -1, which
            // sends no body.
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // LANG and UDID are placeholders; the assertions expect language 1 to become FR and
        // language 0 to become EN.
        SplashScreen.welcomeUrl = base + "/welcome?lg=LANG&udid=UDID";
        SplashScreen.isReady = SplashScreen.isVisible = SplashScreen.isSkippable = false;
        Game.splashScreen = null;
        game = GameTestSupport.launch();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The engine's startWelcomeScreen, waiting for the worker thread it starts. */
    private static void startWelcomeScreen(int language) throws InterruptedException {
        // Threads alive before the call are skipped, and each new non-daemon thread is joined for
        // at most 10 seconds, so the download has ended before the caller checks files.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Game.startWelcomeScreen(language);
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (!before.contains(t) && !t.isDaemon()) t.join(10000);
    }

    private static WebView shownPage() {
        // The welcome WebView is added last, so it is the final child of gameLayout.
        return (WebView) Game.gameLayout.getChildAt(Game.gameLayout.getChildCount() - 1);
    }

    @Test
    public void welcomePageIsSavedShownAndHandsTapsToTheEngine() throws Exception {
        page = "<html><body>\n<img src=\"" + base + "/img/banner.png\" usemap=\"#m\">\n"
                + "<map name=\"m\"><area href=\"dkhm:play\"></map>\n</body></html>\n";
        startWelcomeScreen(1);
        // query doubles as the failure message, so a wrong language shows the whole query.
        assertTrue(query, query.startsWith("lg=FR&udid="));
        File dir = new File(Game.getSDFolder(), "welcome");
        assertArrayEquals(IMAGE, Files.readAllBytes(new File(dir, "banner.png").toPath()));
        String saved = new String(Files.readAllBytes(new File(dir, "welcome.html").toPath()), UTF_8);
        // The saved page replaces the absolute banner URL with the local file name, so the image
        // loads from the welcome folder.
        assertTrue(saved, saved.contains("<img src=\"banner.png\" usemap"));

        // 1 means the saved page is shown; once the tap removes it, the same call returns 0.
        assertEquals(1, Game.launchWelcomeScr(1));
        WebView web = shownPage();
        assertEquals("file://" + new File(dir, "welcome.html").getPath(), shadowOf(web).getLastLoadedUrl());
        long mark = EngineLog.mark();
        // The client takes over a dkhm: link: the URL goes to nativeSplashScreenFunc and the view
        // is removed.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "dkhm:play"));
        assertEquals("nativeSplashScreenFunc(dkhm:play)\n", EngineLog.since(mark));
        assertEquals(-1, Game.gameLayout.indexOfChild(web));
        assertEquals(0, Game.launchWelcomeScr(1));

        // Back closes a shown welcome screen and goes no further.
        startWelcomeScreen(1);
        assertEquals(1, Game.launchWelcomeScr(1));
        web = shownPage();
        mark = EngineLog.mark();
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(-1, Game.gameLayout.indexOfChild(web));
        assertFalse(SplashScreen.isVisible);
        // An empty log shows that Back reached no engine function.
        assertEquals("", EngineLog.since(mark));
    }

    @Test
    public void nothingIsShownWithoutThePageOrItsMapImage() throws Exception {
        int views = Game.gameLayout.getChildCount();
        page = null;
        // page is null here, so /welcome answers 404 and nothing is saved to show.
        startWelcomeScreen(0);
        assertEquals(0, Game.launchWelcomeScr(0));
        page = "<html><body><p>No map today</p></body></html>\n";
        startWelcomeScreen(0);
        assertEquals("lg=EN", query.substring(0, 5));
        // A page without an image map also gives 0, and neither case adds a view.
        assertEquals(0, Game.launchWelcomeScr(0));
        assertEquals(views, Game.gameLayout.getChildCount());
    }
}
