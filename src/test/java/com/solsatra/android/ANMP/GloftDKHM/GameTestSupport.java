/*
 * Brings Game up the way a phone would, for tests that need a running game. It clears static state
 * left by earlier tests and starts Game from the package's launcher intent, or from a given
 * intent. It then plays the round trip with the installer that Game requests with code 100, and
 * leaves Game resumed. The controller is kept in a static so tests can later pause, stop or send
 * new intents. renderer() reads Game.glSurfaceView, so it needs a launch first.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.provider.Settings;

import com.solsatra.android.ANMP.GloftDKHM.installer.GameInstaller;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Launches Game as a phone would, for every test that needs a running game (see the README). */
public final class GameTestSupport {
    /** A GL10 that does nothing: no GL surface exists under Robolectric. */
    public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> null);

    /** The controller of the last launched Game, to drive its lifecycle further. */
    public static ActivityController<Game> controller;

    private GameTestSupport() {
    }

    /**
     * Launches Game from its launcher intent as a fresh process would (launch statics reset), with
     * the package signed as an installed app is; runs the GameInstaller that Game starts for
     * request 100 and hands its result back; returns Game after onStart/onResume, with nothing left in its started-activity queue.
     */
    public static Game launch() throws Exception {
        return launch(null);
    }

    /** As {@link #launch()}, from {@code intent} (a tapped notification's) when one is given. */
    public static Game launch(Intent intent) throws Exception {
        // A logo hide that an earlier test's first frame started lands now, on the old logo view
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            // Any live thread with a DelayedHideLogoTask frame on its stack is joined. The delayed
            // hide then finishes before the logo statics below are reset, instead of landing
            // during the next test.
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().equals(DelayedHideLogoTask.class.getName())) {
                    thread.getKey().join();
                }
            }
        }
        // Runs whatever an earlier test or that task left queued on the main looper before the new
        // launch begins.
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // A phone has the auto-rotate setting that Game.onResume reads
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        // Sets the package's signature list before Game is built, so any signature check during
        // launch finds exactly one entry.
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("30820122300d06092a864886f70d0101")};
        // These statics survive between tests in the same JVM, so each launch starts from the same
        // static state a fresh process would have.
        GameInstaller.sbStarted = false;
        Game.glSurfaceView = null;
        Game.solsatraLogoView = null;
        Game.smallLogoView = null;
        Game.showSolsatraLogo = true;
        Game.showSmallLogo = true;
        setStatic("gameStarted", false);

        Intent launcher = pm.getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", launcher);
        // setup() runs create, start, postCreate, resume and visible. A given intent replaces the
        // launcher one, as when a notification is tapped.
        controller = Robolectric.buildActivity(Game.class, intent == null ? launcher : intent).setup();
        Game game = controller.get();

        // Game must have asked for a result during setup. With no request the result here is null
        // and the next line throws, and with another request code the assert fails.
        ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        // The steps follow a real return from a started activity. Game pauses, the installer is
        // created, and Game stops. Game then restarts, receives the installer's result code and
        // intent read from its shadow, and resumes.
        controller.pause();
        ActivityController<GameInstaller> installer =
                Robolectric.buildActivity(GameInstaller.class, request.intent).create();
        ShadowActivity shadowInstaller = shadowOf(installer.get());
        controller.stop();
        controller.restart();
        shadowOf(game).receiveResult(request.intent, shadowInstaller.getResultCode(),
                shadowInstaller.getResultIntent());
        controller.resume();
        // Destroying the installer and idling runs anything it or the resumed Game posted.
        // Clearing the started queue means a test's first getNextStartedActivity sees only what
        // that test triggers.
        installer.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(game).clearNextStartedActivities();
        return game;
    }

    /** The renderer Game's GL view draws with. */
    public static GameRenderer renderer() throws Exception {
        // GLSurfaceView has no getter for its renderer, so the private mRenderer field is read by
        // reflection. The cast fails if Game's view draws with a different renderer type.
        Field field = GLSurfaceView.class.getDeclaredField("mRenderer");
        field.setAccessible(true);
        return (GameRenderer) field.get(Game.glSurfaceView);
    }

    /** Sets a private static field of Game, for state that leaks between tests. */
    public static void setStatic(String name, Object value) throws Exception {
        // The target object is null because the field is static. getDeclaredField throws
        // NoSuchFieldException if Game has no field with exactly that name.
        Field field = Game.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
