/*
 * Tests the engine's account-page entry points. launchGLiveHtml5 starts GLLiveActivity with its
 * extras and page URL, and the page drives a native soft keyboard. getGLLiveLoginState is checked
 * against a loopback HTTP server, and the trophy and welcome-back notices are laid over
 * Game.gameLayout. setUp fixes the static pageUrl before launch, and the web views only record the
 * URLs they are asked to load. Notices are posted to the main looper and gone again after a few
 * seconds of looper time.
 */
package com.solsatra.android.ANMP.GloftDKHM.GLiveHTML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import com.solsatra.android.ANMP.GloftDKHM.Game;
import com.solsatra.android.ANMP.GloftDKHM.GameTestSupport;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test starts from a launched Game, because launchGLiveHtml5 starts the screen from the
 * running activity and the notices attach to its layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GLLiveTest {
    private Game game;

    @Before
    public void setUp() throws Exception {
        GLLiveActivity.pageUrl = "http://127.0.0.1:1/account";
        game = GameTestSupport.launch();
    }

    /** What the engine's launchGLiveHtml5 opens: the screen's extras and the page it loads. */
    private GLLiveActivity open(int create, int reset, String user, String pwd) {
        // The arguments after reset are 0, language 2 and a comma-separated trophy list, and the
        // user and password follow. The intent must carry the language back as the extra language.
        Game.launchGLiveHtml5(create, reset, 0, 2, "t1,t2", user, pwd);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(GLLiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("28145", intent.getStringExtra("gginame"));
        assertEquals(2, intent.getIntExtra("language", -1));
        // Builds the screen from the exact intent Game started, with setup running it through
        // create and resume.
        return Robolectric.buildActivity(GLLiveActivity.class, intent).setup().get();
    }

    private static String page(GLLiveActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /** Engine launchGLiveHtml5 in its four forms, then the credentials and Back in the screen. */
    @Test
    public void launchGLiveHtml5OpensAccountPage() {
        // create=1 wins over reset, and reset alone selects resetpassword. A null password gives
        // the bare URL. With both credentials the action is login and the values are form-encoded,
        // e.g. a space becomes +, & becomes %26, and the trophy comma becomes %2C.
        String base = "http://127.0.0.1:1/account?gginame=28145&lang=2";
        assertEquals(base + "&action=createaccount", page(open(1, 1, "ann", "pw")));
        assertEquals(base + "&action=resetpassword", page(open(0, 1, "ann", "pw")));
        assertEquals(base, page(open(0, 0, "bob", null)));
        GLLiveActivity screen = open(0, 0, "ann b", "p&w");
        assertEquals(base + "&action=login&username=ann+b&password=p%26w&trophies=t1%2Ct2", page(screen));
        // The credentials stay readable on Game after the screen opens.
        assertEquals("ann b", Game.getGLLiveUserName());
        assertEquals("p&w", Game.getGLLivePwd());

        // The page edits a field through the native input; Back closes that keyboard first
        GLLiveActivity.SoftKeyboard keyboard = (GLLiveActivity.SoftKeyboard)
                shadowOf(screen.webView).getJavascriptInterface("SoftKeyboard");
        keyboard.show("abc");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.softKeyboard.visible);
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Back is delivered pre-IME to the root view and consumed. The keyboard hides, and the
        // field text goes back to the page through onSoftKeyboardHidden.
        assertTrue(root.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.softKeyboard.visible);
        assertEquals("javascript:onSoftKeyboardHidden(\"abc\")", page(screen));
        // Done in the field hides it as well
        keyboard.show("x");
        shadowOf(Looper.getMainLooper()).idle();
        // The Done editor action hides the keyboard the same way.
        screen.inputView.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(screen.softKeyboard.visible);
    }

    /** Engine getGLLiveLoginState: 1 when the login service answers, 0 on an error or no answer. */
    @Test
    public void getGLLiveLoginStateAsksTheService() throws Exception {
        // gliveLoginUrl is static, so it is saved here and restored in finally.
        String saved = Game.gliveLoginUrl;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A one-element array, so the handler lambda can store the query it received.
        String[] query = new String[1];
        server.createContext("/check", ex -> {
            query[0] = ex.getRequestURI().getQuery();
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("ok".getBytes());
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            Game.gliveLoginUrl = base + "/check?identifier=UDID&lg=LANG";
            assertEquals(1, Game.getGLLiveLoginState());
            // The UDID placeholder is replaced, so its name no longer appears, and LANG becomes
            // EN.
            assertTrue(query[0], query[0].endsWith("&lg=EN") && !query[0].contains("UDID"));
            // A path with no context gets the server's 404, and a stopped server gives no answer.
            // Both map to 0.
            Game.gliveLoginUrl = base + "/missing";
            assertEquals(0, Game.getGLLiveLoginState());
            server.stop(0);
            Game.gliveLoginUrl = base + "/check";
            assertEquals(0, Game.getGLLiveLoginState());
        } finally {
            server.stop(0);
            Game.gliveLoginUrl = saved;
        }
    }

    /**
     * True if any direct TextView child of the layout contains the text. Nested views are not
     * searched.
     */
    private static boolean shows(ViewGroup layout, String text) {
        for (int i = 0; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i) instanceof TextView
                    && ((TextView) layout.getChildAt(i)).getText().toString().contains(text))
                return true;
        return false;
    }

    /** Engine notifyTrophy and showWelcomeBackGLLive: notices over the game for a few seconds. */
    @Test
    public void trophyAndWelcomeBackNotices() {
        ShadowLog.clear();
        // The trophy notice shows title and description on two lines, and the welcome-back notice
        // names the user. Both are posted, so idle runs before the checks.
        Game.notifyTrophy(7, "Slayer", "100 foes");
        Game.showWelcomeBackGLLive(3, "Ann", "12");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(Game.gameLayout, "Slayer\n100 foes"));
        assertTrue(shows(Game.gameLayout, "Welcome back, Ann"));
        assertTrue(ShadowLog.getLogsForTag("GLLive").stream()
                .anyMatch(l -> l.msg.equals("show TrophyNotify success, id = 7")));
        // After 5 s of looper time both notices have been removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(shows(Game.gameLayout, "Slayer") || shows(Game.gameLayout, "Ann"));

        android.widget.RelativeLayout layout = Game.gameLayout;
        // With gameLayout null, notifyTrophy does not throw: the log line starts with the success
        // text and then carries errMsg. The layout is restored in finally, so later steps never
        // see null.
        Game.gameLayout = null;
        try {
            Game.notifyTrophy(8, "a", "b");
        } finally {
            Game.gameLayout = layout;
        }
        assertTrue(ShadowLog.getLogsForTag("GLLive").stream()
                .anyMatch(l -> l.msg.startsWith("show TrophyNotify success, id = 8 errMsg = ")));
    }
}
