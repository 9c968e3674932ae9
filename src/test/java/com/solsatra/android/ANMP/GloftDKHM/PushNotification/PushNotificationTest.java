/*
 * Tests local pushes scheduled by C2DMAndroidUtils, remote pushes delivered to C2DMReceiver and
 * GCMIntentService, opening Game from a push, and account requests that report back through
 * nativeCallBack. Alarms are fired by hand through the shadow AlarmManager, and the main looper is
 * idled so their receivers run. Services are driven on their own worker looper by receive().
 * Account requests finish on other threads, so awaitEngine polls EngineLog for about ten seconds.
 * Statics such as error codes, recent ids, bundle data and the locate host outlive a test, so each
 * test resets or restores the ones it uses.
 */
package com.solsatra.android.ANMP.GloftDKHM.PushNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.solsatra.android.ANMP.GloftDKHM.EngineLog;
import com.solsatra.android.ANMP.GloftDKHM.Game;
import com.solsatra.android.ANMP.GloftDKHM.GameTestSupport;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

/** Local pushes, remote pushes (and opening the game from one) and push account requests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PushNotificationTest {
    /**
     * The action given to the remote push intents on both the C2DM and the GCM path.
     */
    private static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    @Test
    public void pushToMyselfShowsWhenItsAlarmFires() throws Exception {
        Game game = GameTestSupport.launch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
        ShadowNotificationManager shown = notifications(game);

        // The delay "60" is in seconds: the alarm falls about 60000 ms from now, and the assert
        // allows 1000 ms of slack.
        String id = C2DMAndroidUtils.SendPushToMyself(push(), "60", null, false);
        assertTrue(id, id.startsWith("PN_LID_"));
        assertEquals(System.currentTimeMillis() + 60000, alarms.peekNextScheduledAlarm().triggerAtTime, 1000);
        fire(alarms);
        // The notification uses the push body as its text and the title as its ticker, and its
        // content intent opens Game.
        Notification notification = shown.getAllNotifications().get(0);
        assertEquals("Come back", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Kings", notification.tickerText.toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Game.class.getName(), open.getComponent().getClassName());

        // Nothing shows with local pushes disabled, nor inside the don't-disturb hours
        C2DMAndroidUtils.SetEnableLocal(false);
        C2DMAndroidUtils.SendPushToMyself(push(), "60", null, false);
        fire(alarms);
        C2DMAndroidUtils.SetEnableLocal(true);
        // The don't-disturb window runs from the hour before the current one to the hour after,
        // wrapping with % 24. At hour 0 this gives 23 to 1, so the current hour is always inside
        // the window.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        C2DMAndroidUtils.SetDontDisturbEnable(true);
        C2DMAndroidUtils.SetDontDisturbTime((hour + 23) % 24, (hour + 1) % 24);
        C2DMAndroidUtils.SendPushToMyself(push(), "60", null, false);
        fire(alarms);
        // Across the three alarms fired so far, only the first produced a notification.
        assertEquals(1, shown.size());
        C2DMAndroidUtils.SetDontDisturbEnable(false);

        // DeletePush of a local id cancels its alarm (no server token needed); CancelAll the rest
        String first = C2DMAndroidUtils.SendPushToMyself(push(), "60", null, false);
        C2DMAndroidUtils.SendPushToMyself(push(), "120", null, false);
        C2DMAndroidUtils.SendPushToMyself(push(), "180", null, false);
        // Deleting the 60 s push removes one alarm and leaves 120 s and 180 s. Adding 500 before
        // dividing by 1000 rounds the remaining milliseconds to the nearest second, so the next
        // alarm reads 120.
        assertEquals(1, C2DMAndroidUtils.DeletePush(first, false));
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals(120, (alarms.peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis() + 500) / 1000);
        C2DMAndroidUtils.CancelAll(false);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void remotePushShowsOnceAndOpensTheGame() throws Exception {
        Game game = GameTestSupport.launch();
        ShadowNotificationManager shown = notifications(game);
        // The recent-id sets of both paths are cleared so ids from earlier tests cannot suppress
        // these pushes. The repeated id c1 then adds no second notification.
        C2DMReceiver.recentIds = null;
        GCMIntentService.recentIds = null;

        receive(C2DMReceiver.class, c2dm("c1", "launch"));
        assertEquals(1, shown.size());
        receive(C2DMReceiver.class, c2dm("c1", "launch"));
        assertEquals(1, shown.size());

        // The installer blocks play and launch pushes on both paths
        C2DMAndroidUtils.InstallerInit(game);
        // The type " Play", with its leading space, is blocked along with the GCM launch push
        // while the installer is active.
        receive(C2DMReceiver.class, c2dm("c2", " Play"));
        receive(GCMIntentService.class, gcm("g1"));
        assertEquals(1, shown.size());
        C2DMAndroidUtils.InstallerOnFinish();

        // g2 sent twice shows only once. Its body "Hello%20king" in the data JSON appears decoded
        // as "Hello king".
        receive(GCMIntentService.class, gcm("g2"));
        receive(GCMIntentService.class, gcm("g2"));
        assertEquals(2, shown.size());
        Notification notification = shown.getAllNotifications().get(1);
        assertEquals("Hello king", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("News", notification.tickerText.toString());

        // Opening the C2DM one brings Game back with the push, and tells the engine it was remote
        Intent open = shadowOf(shown.getAllNotifications().get(0).contentIntent).getSavedIntent();
        long mark = EngineLog.mark();
        // newIntent on a paused Game followed by resume is the warm path. The engine hears
        // resume-from-push and tracking type 2, and the bundle data keeps the push id.
        GameTestSupport.controller.pause().newIntent(open).resume();
        shadowOf(Looper.getMainLooper()).idle();
        String engine = EngineLog.since(mark);
        assertTrue(engine, engine.contains("nativeIsResumeFromPush(1)\nnativeSetTrackingPNType(2)\n"));
        assertEquals("c1", C2DMAndroidUtils.GetBundleData().getString("id"));

        // A cold start from it reports the push on its first resume only
        C2DMAndroidUtils.bundleData = null;
        mark = EngineLog.mark();
        GameTestSupport.launch(open);
        engine = EngineLog.since(mark);
        assertTrue(engine, engine.contains("nativeIsLaunchFromPush(1)\nnativeIsResumeFromPush(1)\nnativeSetTrackingPNType(2)\n"));
        assertEquals("c1", C2DMAndroidUtils.GetBundleData().getString("id"));
        mark = EngineLog.mark();
        // A later pause and resume reports zeros, so the push counts only on the first resume
        // after it.
        GameTestSupport.controller.pause().resume();
        engine = EngineLog.since(mark);
        assertTrue(engine, engine.contains("nativeIsLaunchFromPush(0)\nnativeIsResumeFromPush(0)\nnativeSetTrackingPNType(0)\n"));
    }

    @Test
    public void accountRequestsReportErrorsAndRetry() throws Exception {
        Game game = GameTestSupport.launch();
        // Fresh error codes for seven request types and two unset credential flags. GetStatus is
        // read before and after the token is marked ready.
        C2DMAndroidUtils.errorCodes = new int[7];
        C2DMAndroidUtils.credentialSet = new boolean[2];
        C2DMAndroidUtils.tokenReady = false;
        assertEquals(7, C2DMAndroidUtils.GetStatus(true));
        C2DMAndroidUtils.setGoogleTokenReady();
        assertEquals(2, C2DMAndroidUtils.GetStatus(false));

        Bundle push = new Bundle();
        push.putString("username", "friend");
        push.putString("body", "Come back");
        // Without a stored user token, SendPush returns "e" and records 1002 for the send request
        // type.
        assertEquals("e", C2DMAndroidUtils.SendPush(push, "0", null, true));
        assertEquals(1002, C2DMAndroidUtils.getErrorCode(C2DMAndroidUtils.requestTypeSendPush));

        // The fixed push server is out of reach: the request fails and retries with a doubled backoff
        ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
        long mark = EngineLog.mark();
        // The credential request fails on its own thread and calls back nativeCallBack(1, -1). Its
        // retry alarm falls 20 s out and carries a backoff of 40000 ms.
        C2DMAndroidUtils.SetUserCredential("player", "secret", "gllive");
        awaitEngine(mark, "nativeCallBack(1, -1)\n");
        assertEquals(2020, C2DMAndroidUtils.getErrorCode(C2DMAndroidUtils.requestTypeSetOnlineCredential));
        assertEquals(System.currentTimeMillis() + 20000, alarms.peekNextScheduledAlarm().triggerAtTime, 1000);
        assertEquals(40000, retryBackoff(alarms));

        mark = EngineLog.mark();
        // Firing that retry fails again and schedules the next one with a backoff of 80000 ms,
        // twice the previous value.
        fire(alarms);
        awaitEngine(mark, "nativeCallBack(1, -1)\n");
        assertEquals(80000, retryBackoff(alarms));
    }

    @Test
    public void failedLookupsAreNotKeptAndFailingSendsEnd() throws Exception {
        Game game = GameTestSupport.launch();
        // One-element arrays let the handler lambda see the status and body that the test changes
        // later.
        int[] status = {500};
        String[] body = {"down"};
        // Port 0 takes any free loopback port. The handler answers with the current status and
        // body, and passes -1 as the length when the body is empty, which means no response body
        // is sent.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/locate", exchange -> {
            byte[] bytes = body[0].getBytes("UTF-8");
            exchange.sendResponseHeaders(status[0], bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The real host is saved here. finally restores it, drops the cached "message" entry and
        // stops the server, so later tests see neither the local server nor its answers.
        String locate = C2DMAndroidUtils.pandoraBaseHost;
        C2DMAndroidUtils.pandoraBaseHost = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // A send whose lookup keeps failing is tried three times, then aborted
            C2DMAndroidUtils.errorCodes = new int[7];
            // With a stored UserIDToken, SendPush accepts the request and returns "p". Its host
            // lookup then meets the 500 answer.
            Prefs.get(game).edit().putString("UserIDToken", "token").commit();
            ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
            Bundle push = new Bundle();
            push.putString("username", "friend");
            push.putString("body", "Come back");
            long mark = EngineLog.mark();
            assertEquals("p", C2DMAndroidUtils.SendPush(push, "0", null, true));
            // Each failing attempt reports nativeCallBack(2, -1) and waits on an alarm, and the
            // third attempt reports -2.
            awaitEngine(mark, "nativeCallBack(2, -1)\n");
            mark = EngineLog.mark();
            fire(alarms);
            awaitEngine(mark, "nativeCallBack(2, -1)\n");
            mark = EngineLog.mark();
            fire(alarms);
            awaitEngine(mark, "nativeCallBack(2, -2)\n");

            // An error or empty answer of the locate service is not kept as the host
            assertNull(C2DMAndroidUtils.GetPandoraURLService("message"));
            assertEquals(2021, C2DMAndroidUtils.getErrorCode(C2DMAndroidUtils.requestTypeGeneral));
            status[0] = 200;
            body[0] = "";
            assertNull(C2DMAndroidUtils.GetPandoraURLService("message"));
            body[0] = "push.example";
            assertEquals("push.example", C2DMAndroidUtils.GetPandoraURLService("message"));
        } finally {
            C2DMAndroidUtils.pandoraBaseHost = locate;
            C2DMAndroidUtils.pandoraUrlCache.remove("message");
            server.stop(0);
        }
    }

    /**
     * A local push with body, title and the launch type, which the first test expects as
     * notification text and ticker.
     */
    private static Bundle push() {
        Bundle push = new Bundle();
        push.putString("body", "Come back");
        push.putString("title", "Kings");
        push.putString("type", "launch");
        return push;
    }

    /**
     * C2DM intents carry each field as its own extra.
     */
    private static Intent c2dm(String id, String type) {
        return new Intent(RECEIVE).putExtra("id", id).putExtra("title", "News").putExtra("type", type)
                .putExtra("body", "Hello king");
    }

    /**
     * GCM intents carry all fields as one JSON string in "data", with the body URL-encoded.
     */
    private static Intent gcm(String id) {
        return new Intent(RECEIVE).putExtra("data",
                "{\"id\":\"" + id + "\",\"title\":\"News\",\"type\":\"launch\",\"body\":\"Hello%20king\"}");
    }

    private static ShadowNotificationManager notifications(Context context) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Fires only the earliest scheduled alarm, then idles the main looper so its receiver runs.
     */
    private static void fire(ShadowAlarmManager alarms) {
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the service with the intent and waits until its worker thread has handled it. */
    private static <T extends IntentService> void receive(Class<T> type, Intent intent) throws Exception {
        // startCommand hands the intent to the IntentService, which queues it on its private
        // worker looper. Idling that looper, read by reflection from mServiceLooper, runs the
        // handling right now.
        T service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        Field looper = IntentService.class.getDeclaredField("mServiceLooper");
        looper.setAccessible(true);
        shadowOf((Looper) looper.get(service)).idle();
    }

    private static void awaitEngine(long mark, String line) throws Exception {
        // Polls up to 200 times at 50 ms, about 10 s in all. It then idles the main looper so
        // posted callbacks run before the final check, whose failure message is the whole log
        // since the mark.
        for (int i = 0; i < 200 && !EngineLog.since(mark).contains(line); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(EngineLog.since(mark), EngineLog.since(mark).contains(line));
    }

    private static long retryBackoff(ShadowAlarmManager alarms) {
        // The next alarm's saved intent must be a credential retry. The value returned is the
        // jbckff long from its params bundle.
        Intent retry = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(C2DMAndroidUtils.requestTypeSetOnlineCredential, retry.getIntExtra("pn_rqstType", -1));
        return retry.getBundleExtra("pn_rqstParams").getLong("jbckff");
    }
}
