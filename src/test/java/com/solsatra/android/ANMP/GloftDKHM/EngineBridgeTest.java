/*
 * Calls GameRenderer's GL callbacks and the activity lifecycle by hand, and compares the engine
 * calls they produce as EngineLog lines written after a mark. The logo views are hidden by work
 * that arrives on the main looper only after some time, so the tests alternate sleeping and idling
 * instead of idling once. Game's static logo flag and screen width are set before the renderer
 * calls that read them.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/** The GL surface callbacks and the activity lifecycle reach the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class EngineBridgeTest {

    /** Runs posted UI work until the view is hidden, for at most 5 s. */
    private static void awaitHidden(View view) throws InterruptedException {
        // The hide is not ready on the first idle, so each round sleeps before running queued
        // tasks. 100 rounds of 50 ms cap the wait at 5 s, after which the caller's assertion
        // reports the failure.
        for (int i = 0; i < 100 && view.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void surfaceCallbacksReachTheEngineAndHideTheLogos() throws Exception {
        // With this manufacturer set before launch, nativeInit receives 2 as its first argument.
        // In portraitAndBigSurfaces, where none is set, it receives 0.
        ShadowBuild.setManufacturer("samsung");
        GameTestSupport.launch();
        GameRenderer renderer = GameTestSupport.renderer();
        // With this flag at 1, the first landscape frame starts hiding the small logo, and the
        // larger logo view follows once its display time is over.
        Game.setMustHideSmallSolsatraLogo(1);
        long mark = EngineLog.mark();
        renderer.onSurfaceCreated(GameTestSupport.GL, null);
        renderer.onSurfaceChanged(GameTestSupport.GL, 800, 480);
        renderer.onDrawFrame(GameTestSupport.GL);
        // Surface creation logs two init lines: a bare one, then one carrying the device argument,
        // the surface size and version 1.5.2. Resize and each drawn frame add one line apiece.
        assertEquals("nativeInit()\nnativeInit(2, 800, 480, 1.5.2)\nnativeResize(800, 480)\nnativeRender()\n",
                EngineLog.since(mark));
        awaitHidden(Game.smallLogoView);
        assertEquals(View.INVISIBLE, Game.smallLogoView.getVisibility());
        assertEquals(View.VISIBLE, Game.solsatraLogoView.getVisibility()); // shown for 2.5 s
        awaitHidden(Game.solsatraLogoView);
        assertEquals(View.INVISIBLE, Game.solsatraLogoView.getVisibility());
    }

    @Test
    public void portraitAndBigSurfaces() throws Exception {
        GameTestSupport.launch();
        GameRenderer renderer = GameTestSupport.renderer();
        Game.setMustHideSmallSolsatraLogo(0);
        long mark = EngineLog.mark();
        // For portrait 480x800 and square 600x600, only the resize is logged. The draw calls add
        // no nativeRender line, unlike the landscape frame in the first test.
        renderer.onSurfaceChanged(GameTestSupport.GL, 480, 800);
        renderer.onDrawFrame(GameTestSupport.GL);
        renderer.onSurfaceChanged(GameTestSupport.GL, 600, 600);
        renderer.onDrawFrame(GameTestSupport.GL);
        assertEquals("nativeResize(480, 800)\nnativeResize(600, 600)\n", EngineLog.since(mark));

        // A landscape frame without setMustHideSmallSolsatraLogo(1) leaves the small logo shown.
        renderer.onSurfaceChanged(GameTestSupport.GL, 800, 480);
        renderer.onDrawFrame(GameTestSupport.GL);
        // The 200 ms wait followed by an idle gives any posted hide a chance to run before the
        // test asserts the logo is still visible.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, Game.smallLogoView.getVisibility());

        // A long side of 2551 to 2569 reaches the engine at half size.
        RuntimeEnvironment.setQualifiers("w2560dp-h1600dp-land");
        Game.screenWidth = 2560;
        mark = EngineLog.mark();
        renderer.onSurfaceCreated(GameTestSupport.GL, null);
        assertEquals("nativeInit()\nnativeInit(0, 1280, 800, 1.5.2)\n", EngineLog.since(mark));
    }

    @Test
    public void lifecycleReachesTheEngine() throws Exception {
        GameTestSupport.launch();
        long mark = EngineLog.mark();
        // Focus loss comes before pause, so both pause-music lines precede nativePause, and that
        // order is part of the expected text.
        GameTestSupport.controller.windowFocusChanged(false);
        GameTestSupport.controller.pause();
        assertEquals("nativePauseMusic()\nnativePauseMusic()\nnativePause()\n", EngineLog.since(mark));
        mark = EngineLog.mark();
        // The three push calls report 0 before nativeResume(0), and nativeResumeMusic is logged
        // last, after focus returns.
        GameTestSupport.controller.resume();
        GameTestSupport.controller.windowFocusChanged(true);
        assertEquals("nativeIsLaunchFromPush(0)\nnativeIsResumeFromPush(0)\nnativeSetTrackingPNType(0)\n"
                + "nativeResume(0)\nnativeResumeMusic()\n", EngineLog.since(mark));
        assertEquals(1, Game.isWifiEnabled());

        // Stopping turns Wi-Fi off, matching the state it was on after resume.
        GameTestSupport.controller.pause().stop();
        assertEquals(0, Game.isWifiEnabled());
        GameTestSupport.controller.destroy();
    }
}
