/*
 * Exercises Game's static service calls on an activity launched fresh for every test. It covers
 * folder and config-file paths taken from the installer's shared preferences, window flags and the
 * wake lock, the registered telephony listener, the orientation listener and system-UI flags,
 * music broadcasts and volume keys, and connectivity and Wi-Fi. Results are read from Robolectric
 * shadows, and engine traffic through an EngineLog mark. The @Before clears the static manager
 * fields before launching, so no manager from an earlier test is left in them.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import com.solsatra.android.ANMP.GloftDKHM.installer.GameInstaller;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;

/** Folders and config files, screen and power, sound, network, as the engine calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class DeviceServicesTest {
    private Game game;

    @Before
    public void launch() throws Exception {
        Game.telephonyManager = null;
        GameTestSupport.setStatic("wifiManager", null);
        game = GameTestSupport.launch();
    }

    @Test
    public void foldersAndConfigFilesAreUnderTheInstallersFolder() throws Exception {
        // The installer stores the SD folder under the key SDFolder. If the key were missing, the
        // empty default would fail the isDirectory check.
        String sd = game.getSharedPreferences(GameInstaller.mPreferencesName, Context.MODE_PRIVATE)
                .getString("SDFolder", "");
        assertTrue(sd, new File(sd).isDirectory());
        assertEquals(sd, Game.getSDFolder());
        assertEquals(game.getFilesDir().getAbsolutePath(), Game.getUserFolder());
        // OBB file names are built inside the SD folder, while getOBBFolder is the standard obb
        // path under external storage for this package.
        assertEquals(sd + "/data143.obb", Game.getObbFileName(1));
        assertEquals(Environment.getExternalStorageDirectory() + "/Android/obb/" + game.getPackageName(),
                Game.getOBBFolder());

        // The file is deleted first so the content check reads what this CreateConfigFiles call
        // wrote. snsconfig.json is written next to it.
        new File(sd, "oconf.bar").delete();
        Game.CreateConfigFiles();
        String oconf = new String(Files.readAllBytes(new File(sd, "oconf.bar").toPath()));
        assertTrue(oconf, oconf.startsWith("XPlayerURL: ") && oconf.endsWith("\nGameVer: 1.5.2"));
        JSONObject sns = new JSONObject(new String(Files.readAllBytes(new File(sd, "snsconfig.json").toPath())));
        assertEquals(1, sns.getJSONObject("snsConfig").getJSONObject("Android").getInt("GLLive"));
    }

    @Test
    public void withoutTheInstallersFolderTheDefaultIsUsedAndWritingFailsQuietly() {
        // Clearing the preferences removes SDFolder, so getSDFolder falls back to a fixed path
        // built from the package name. CreateConfigFiles must then return without throwing and
        // without creating oconf.bar there.
        game.getSharedPreferences(GameInstaller.mPreferencesName, Context.MODE_PRIVATE).edit().clear().commit();
        String sd = "/sdcard/Android/data/com.solsatra.android.ANMP.GloftDKHM/files";
        assertEquals(sd, Game.getSDFolder());
        Game.CreateConfigFiles();
        assertFalse(new File(sd, "oconf.bar").exists());
    }

    @Test
    public void screenKeepOnAndWakeLock() {
        // Both flags are masked together, because the keep-on flag must toggle while
        // FLAG_FULLSCREEN stays set in both states.
        int keepAndFull = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Game.SetScreenKeepOn(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Game.SetScreenKeepOn(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(keepAndFull, game.getWindow().getAttributes().flags & keepAndFull);
        Game.SetScreenKeepOn(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, game.getWindow().getAttributes().flags & keepAndFull);

        // Launch created the wake lock, so the latest one is Game's. keepScreenOn returns true
        // only when it changes the lock: a second acquire or release returns false, and isHeld
        // follows the real state.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(Game.keepScreenOn(true));
        assertFalse(Game.keepScreenOn(true));
        assertTrue(lock.isHeld());
        assertTrue(Game.keepScreenOn(false));
        assertFalse(Game.keepScreenOn(false));
        assertFalse(lock.isHeld());
    }

    @Test
    public void callStatesThroughTheRegisteredListener() {
        TelephonyManager tm = game.getSystemService(TelephonyManager.class);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // A call answered while the game had focus: screen kept on, and on again after hanging up.
        Game.windowFocus = 1;
        // Ringing while focused acquires the lock, and off-hook sets phoneState to 0. The lock is
        // then released by hand, so finding it held after idle proves the listener took it again,
        // and phoneState returns to 1.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        assertTrue(lock.isHeld());
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(0, Game.phoneState);
        Game.keepScreenOn(false);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(1, Game.phoneState);
        assertTrue(lock.isHeld());
        // A call that rang while the game had no focus changes nothing on idle.
        Game.windowFocus = 0;
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        Game.keepScreenOn(false);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // A call that rang without focus leaves phoneState at 0 when it goes idle and does not
        // reacquire the lock.
        assertEquals(0, Game.phoneState);
        assertFalse(lock.isHeld());
        // phoneState is static, so it is put back to 1 for any later test.
        Game.phoneState = 1;
    }

    @Test
    public void rotationIntoEachLandscapeBandAndBarsKeptAway() throws Exception {
        // The listener is a private field, so it is read by reflection from the launched activity.
        Field field = Game.class.getDeclaredField("orientationListener");
        field.setAccessible(true);
        OrientationEventListener listener = (OrientationEventListener) field.get(game);
        // 90 degrees requests reverse landscape and 270 requests landscape. 180 (portrait) and -1
        // (unknown orientation) leave the last landscape request unchanged.
        listener.onOrientationChanged(90);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, game.getRequestedOrientation());
        listener.onOrientationChanged(180);
        listener.onOrientationChanged(-1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, game.getRequestedOrientation());
        listener.onOrientationChanged(270);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());

        View decor = game.getWindow().getDecorView();
        int fullscreen = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(fullscreen, decor.getSystemUiVisibility() & fullscreen);
        // Clearing the flags and dispatching the change runs Game's visibility listener, which
        // sets fullscreen and hidden navigation again.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(fullscreen, decor.getSystemUiVisibility() & fullscreen);
    }

    @Test
    public void soundCallsReachMusicAppAndAudioManager() throws Exception {
        // The mark lets the last assertion prove that none of these sound calls reached the
        // engine.
        long mark = EngineLog.mark();
        Game.pauseMusic();
        Game.resumeMusic();
        // The last two broadcasts are music service commands: pause for pauseMusic, then
        // togglepause for resumeMusic.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.android.music.musicservicecommand", sent.get(sent.size() - 2).getAction());
        assertEquals("pause", sent.get(sent.size() - 2).getStringExtra("command"));
        assertEquals("togglepause", sent.get(sent.size() - 1).getStringExtra("command"));

        // The volume calls log under this tag only when their flag is true, so the four calls
        // leave exactly Volup then Voldown, compared by their first seven characters.
        ShadowLog.clear();
        Game.upDeviceSound(true);
        Game.downDeviceSound(false);
        Game.downDeviceSound(true);
        Game.upDeviceSound(false);
        List<String> pressed = ShadowLog.getLogsForTag("VOLUME ==== VOLUME").stream()
                .map(item -> item.msg.substring(0, 7)).collect(Collectors.toList());
        assertEquals(List.of("Volup c", "Voldown"), pressed);

        AudioManager audio = game.getSystemService(AudioManager.class);
        // isExternalMusicActive turns AudioManager.isMusicActive into 1 or 0.
        assertEquals(0, Game.isExternalMusicActive());
        shadowOf(audio).setIsMusicActive(true);
        assertEquals(1, Game.isExternalMusicActive());
        shadowOf(audio).setIsMusicActive(false);
        assertEquals("", EngineLog.since(mark));
    }

    @Test
    public void networkAndWifi() {
        ConnectivityManager cm = game.getSystemService(ConnectivityManager.class);
        assertEquals(1, Game.isNetworkAvailable());
        // Every network the connectivity shadow knows is replaced with a disconnected NetworkInfo
        // of the same type, after which isNetworkAvailable reports 0.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
        }
        assertEquals(0, Game.isNetworkAvailable());

        // enableWifi sets the state directly. Pausing and stopping the activity turns Wi-Fi off,
        // and restart plus resume turns it on again even though enableWifi(0) was called while
        // stopped.
        Game.enableWifi(0);
        assertEquals(0, Game.isWifiEnabled());
        Game.enableWifi(1);
        assertEquals(1, Game.isWifiEnabled());
        GameTestSupport.controller.pause().stop();
        assertEquals(0, Game.isWifiEnabled());
        Game.enableWifi(0);
        GameTestSupport.controller.restart().resume();
        assertEquals(1, Game.isWifiEnabled());
    }
}
