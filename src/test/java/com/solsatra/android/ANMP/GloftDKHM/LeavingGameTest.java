/*
 * Tests the static Game calls the engine uses to send the player to a browser, mail, the store, a
 * share target or home, and to exit. Each started activity is read from the application's shadow
 * queue, which GameTestSupport.launch leaves empty. The tests also check that empty arguments
 * start nothing, that the review address is fully filled, that SHARP devices go home and that
 * toasts appear.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.solsatra.android.ANMP.GloftDKHM.installer.GameInstaller;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Leaving the game for a browser, mail, store, home or exit; toasts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class LeavingGameTest {
    private Game game;
    private ShadowActivity shadow;

    @Before
    public void launch() throws Exception {
        game = GameTestSupport.launch();
        shadow = shadowOf(game);
    }

    /**
     * Takes and removes the oldest started intent, so each check sees only what the Game call just
     * before it started. It returns null once the queue is empty.
     */
    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void engineSendsThePlayerToBrowserMailStoreShareAndHome() {
        Game.OpenBrowser("http://127.0.0.1/a");
        assertEquals(Uri.parse("http://127.0.0.1/a"), next().getData());
        Game.openBrowser("http://127.0.0.1/b");
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        Game.sendMail("Title", "Body");
        // Mail and share start an intent that wraps the real one in EXTRA_INTENT, and that inner
        // intent carries the subject and text.
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Title", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));
        Game.startAppStore(0);
        assertEquals("market://details?id=com.solsatra.android.ANMP.GloftDKHM", next().getDataString());
        Game.SendSMS("Come and play");
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Come and play", share.getStringExtra(Intent.EXTRA_TEXT));
        // Pause starts an intent in the home category, while sendAppToBackground moves the task
        // back instead.
        Game.Pause();
        assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
        Game.sendAppToBackground();
        assertTrue(shadow.isTaskMovedToBack());
    }

    @Test
    public void emptyArgumentsStartNothing() {
        Game.OpenBrowser("");
        Game.openBrowser(null);
        Game.sendMail("", "Body");
        Game.sendMail("Title", "");
        Game.SendSMS("");
        assertNull(next());
    }

    @Test
    public void reviewAddressHasEveryPlaceholderFilled() {
        Game.reviewInGoogleMarket();
        String url = next().getDataString();
        // The address must start with the filled fixed part and end with f and udid values that
        // are non-empty and free of "&". None of the placeholder names may remain anywhere in it.
        assertTrue(url, url.startsWith("http://ingameads.example/redir/?from=DKHM&op=ANMP&t=review&game=DKHM"
                + "&ctg=GAME_REVIEW&ver=1.5.2&lg=en&country=US&d=" + android.os.Build.MANUFACTURER + "_"));
        assertFalse(url, url.matches(".*(SOURCEGAMECODE|MARKET|GAMEVERSION|LANGCODE|COUNTRYOFDEVICE|DEVICETYPE"
                + "|FIRMWARE|IMEICODE).*"));
        assertTrue(url, url.matches(".*&f=[^&]+&udid=[^&]+"));
    }

    @Test
    public void sharpDevicesGoHomeInsteadOfMovingTheTaskBack() throws Exception {
        // Game is launched again after the manufacturer is set, so the whole second launch and the
        // call below see SHARP.
        ShadowBuild.setManufacturer("SHARP");
        game = GameTestSupport.launch();
        shadow = shadowOf(game);
        Game.sendAppToBackground();
        assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(shadow.isTaskMovedToBack());
    }

    @Test
    public void exitFinishesAndEndsTheProcess() throws Exception {
        // exitRequested and the killed-process list stay set once Exit runs, so finally resets
        // them even when an assert fails, keeping later tests unaffected.
        try {
            Game.Exit();
            assertFalse(GameInstaller.sbStarted);
            assertTrue(shadow.isTaskMovedToBack());
            assertTrue(game.isFinishing());
            assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        } finally {
            GameTestSupport.setStatic("exitRequested", false);
            ShadowProcess.clearKilledProcesses();
        }
    }

    @Test
    public void toastsForAnIndexAndForBackInAnyLanguage() throws Exception {
        // Index 1 shows the no-internet string.
        Game.ShowToastMessage(1);
        assertEquals(game.getString(R.string.m_sToastNoInternet), ShadowToast.getTextOfLatestToast());

        long mark = EngineLog.mark();
        // After SetToastLanguage(1), back with return disabled is consumed without reaching the
        // engine, and its toast equals the press-back string as resolved in this test.
        Game.EnableReturn(false);
        Game.SetToastLanguage(1);
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(game.getString(R.string.m_sToastPressBack), ShadowToast.getTextOfLatestToast());
        assertEquals("", EngineLog.since(mark));
    }
}
