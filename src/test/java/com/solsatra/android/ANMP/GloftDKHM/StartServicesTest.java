/*
 * Uses the log tags Robolectric collects to check three things. Launching Game starts the platform
 * and Facebook libraries only once. Stop and restart end and begin the Flurry and analytics
 * sessions. Engine calls reach billing, tracking and the social library's activity result.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Billing, analytics and social libraries started where the code calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartServicesTest {
    private static List<String> logs(String tag) {
        // Returns only the message text of each entry logged under tag, in logging order.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void sessionsFollowStartAndStopAndSocialLibsStartOnce() throws Exception {
        // Reset first so the first launch initialises the libraries; the second launch then adds
        // no lines.
        GameTestSupport.setStatic("socialLibsInitialized", false);
        GameTestSupport.launch();
        GameTestSupport.launch();
        assertEquals(List.of("created for Game", "nativeInit for Game"), logs("PlatformAndroid"));
        assertEquals(List.of("created for Game", "nativeInit for Game"),
                logs("FacebookAndroidGLSocialLib"));

        ShadowLog.clear();
        // Logs are cleared before each step, so each list holds only that step's lines.
        GameTestSupport.controller.pause().stop();
        assertEquals(List.of("onEndSession Game"), logs("GLFlurry"));
        assertEquals(List.of("activityStop Game"), logs("GoogleAnalyticsTracker"));
        ShadowLog.clear();
        GameTestSupport.controller.restart();
        assertEquals(List.of("onStartSession Game"), logs("GLFlurry"));
        // After activityStart, restart also initialises the tracker again with the package name.
        assertEquals(List.of("activityStart Game", "Init " + Game.activityInstance.getPackageName()),
                logs("GoogleAnalyticsTracker"));
    }

    @Test
    public void engineCallsReachBillingTrackingAndSocialLib() throws Exception {
        Game game = GameTestSupport.launch();
        ShadowLog.clear();
        long mark = EngineLog.mark();
        Game.InitInAppBilling();
        // With no billing service, the call only logs this: it starts no activity and calls no
        // engine function.
        assertEquals(List.of("init Game: no billing service, purchases unavailable"), logs("InAppBilling"));
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("", EngineLog.since(mark));

        Game.TrackAndroidHits(1);
        Game.TrackAndroidHits(0);
        Game.TrackAndroidHits(2);
        // Type 1 is logged as 1; both 0 and 2 are logged as type 2.
        assertEquals(List.of("onLaunchGame type 1", "onLaunchGame type 2", "onLaunchGame type 2"),
                logs("Tracking"));

        game.onActivityResult(64206, Activity.RESULT_OK, new Intent());
        // RESULT_OK is -1, so the request code and result reach the social library unchanged.
        assertEquals(List.of("onActivityResult 64206 -1"), logs("FacebookAndroidGLSocialLib"));
    }
}
