/*
 * Drives the Tapjoy award flow against a loopback server. updateAwardByTypeInTapjoy requests the
 * item list and then asks to clear the items. When the clear reports a count, it shows an award
 * dialog whose button passes the summed amount to the engine. Game.tapjoyAwardReady gates the
 * flow: setUp arms it, a second call while a request runs starts nothing, and it is set again when
 * the flow ends, whatever the reply. Dialogs and engine calls are posted to the main looper, so
 * the tests idle it before checking.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.widget.Button;

import com.solsatra.android.ANMP.GloftDKHM.GLUtils.Device;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The award the engine asks for with updateAwardByTypeInTapjoy, from a loopback Tapjoy server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TapjoyAwardTest {
    /**
     * Two items of 20 and 30; the award dialog shows their sum, 50.
     */
    private static final String ITEMS = "{\"status\":\"0\",\"msg\":\"OK\",\"items\":[{\"amount\":\"20\"},{\"amount\":\"30\"}]}";
    /**
     * The server thread appends and the test reads, hence the concurrent list.
     */
    private final List<String> queries = new CopyOnWriteArrayList<>();
    private volatile String retrieveReply;
    private volatile String clearReply;
    private HttpServer server;
    private Game game;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/tapjoy", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            queries.add(query);
            // The query picks the reply, so both replies must be set before a request reaches this
            // handler.
            byte[] body = (query.contains("action=clearItems") ? clearReply : retrieveReply).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Game fills in ACTION, GGI and DEVICEID; the first test expects retrieveitems or
        // clearItems, game 28145 and the device id.
        Game.tapjoyUrlTemplate = "http://127.0.0.1:" + server.getAddress().getPort()
                + "/tapjoy?action=ACTION&game=GGI&user=udid:DEVICEID";
        Game.tapjoyAwardReady = true;
        game = GameTestSupport.launch();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void awaitReady() throws InterruptedException {
        // Polls every 20 ms for up to 10 seconds, then idles the main looper so work the flow
        // posted there runs.
        for (int i = 0; i < 500 && !Game.tapjoyAwardReady; i++) {
            Thread.sleep(20);
        }
        assertTrue("tapjoyAwardReady not re-armed", Game.tapjoyAwardReady);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void engineUpdateShowsAwardAndHandsItToEngine() throws Exception {
        Game.SetCurIAPLanguage(1);
        retrieveReply = ITEMS;
        clearReply = "{\"status\":\"0\",\"msg\":\"OK\",\"count\":\"1\"}";
        long mark = EngineLog.mark();
        // The request runs off the test thread, so the loop below idles the main looper until a
        // dialog appears or 10 seconds pass.
        Game.updateAwardByTypeInTapjoy(0);
        AlertDialog dialog = null;
        for (int i = 0; i < 500 && dialog == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        if (dialog == null) {
            fail("no award dialog");
        }
        // The retrieve request comes first; clearItems follows only after a list with amounts.
        assertEquals("action=retrieveitems&game=28145&user=udid:" + Device.getDeviceId(), queries.get(0));
        assertEquals("action=clearItems&game=28145&user=udid:" + Device.getDeviceId(), queries.get(1));
        ShadowAlertDialog shown = shadowOf(dialog);
        assertEquals(game.getString(2131034562), shown.getTitle());
        // The message is a leading string, the total 50 and a trailing string.
        assertEquals(game.getString(2131034573) + " 50 " + game.getString(2131034584), shown.getMessage());
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(game.getString(2131034595), button.getText());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click hands the total and the item name diamond to the engine, resumes continuous
        // rendering and leaves the flow ready again.
        assertTrue(EngineLog.since(mark).contains("nativeUpdateAwardByADS(50, diamond)"));
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, Game.glSurfaceView.getRenderMode());
        assertTrue(Game.tapjoyAwardReady);

        // A title index with no strings shows no dialog but still hands the award on and renders.
        mark = EngineLog.mark();
        // Title index 11 has no strings, so no dialog is built, yet the amount still reaches the
        // engine once the looper idles.
        Game.ShowAwardDialog(11, 20, "diamond");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("nativeUpdateAwardByADS(20, diamond)\n", EngineLog.since(mark));
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, Game.glSurfaceView.getRenderMode());
    }

    @Test
    public void failedRepliesRearmAndShowNothing() throws Exception {
        clearReply = "{\"status\":\"0\",\"msg\":\"OK\",\"count\":\"0\"}";
        // A FAIL message, an empty item list and unparsable JSON each stop after the retrieve
        // request; ITEMS goes on to clearItems, whose count of 0 shows nothing.
        String[] replies = {"{\"status\":\"0\",\"msg\":\"FAIL\"}", "{\"status\":\"0\",\"msg\":\"OK\",\"items\":[]}", "{broken", ITEMS};
        for (String reply : replies) {
            retrieveReply = reply;
            queries.clear();
            Game.updateAwardByTypeInTapjoy(0);
            Game.updateAwardByTypeInTapjoy(0); // while one runs: starts nothing
            awaitReady();
            // reply == ITEMS compares references, which works because the array holds that same
            // constant.
            assertEquals(reply, reply == ITEMS ? 2 : 1, queries.size());
        }
        // With the server stopped the request cannot connect, and the flow must still re-arm and
        // show no dialog.
        server.stop(0); // unreachable
        Game.updateAwardByTypeInTapjoy(0);
        awaitReady();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
