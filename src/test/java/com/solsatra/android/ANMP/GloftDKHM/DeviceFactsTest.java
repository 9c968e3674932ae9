/*
 * Checks the device queries Game answers for the engine, using values that Robolectric controls:
 * build fields, package features, telephony, locale, screen size and secure settings.
 * engineReadsDeviceFacts configures one device before launch and reads every answer.
 * languagesModelsAndSizes writes Game's static device and screen fields directly and checks the
 * resulting codes as tables. The identity tests follow the fallback chain from the telephony
 * device id to the serial, the Android id, and finally a generated id kept in a file.
 * Locale.setDefault affects the whole JVM, so tests set it back to US after changing it.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.solsatra.android.ANMP.GloftDKHM.GLUtils.Device;

import java.io.File;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

/** Device facts and identity the engine asks Game for. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class DeviceFactsTest {

    /**
     * Telephony manager of the Robolectric application, whose shadow sets the SIM state and device
     * id that Game reads.
     */
    private static TelephonyManager telephony() {
        return (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Test
    public void engineReadsDeviceFacts() throws Exception {
        // These build values and the multitouch feature feed the answers checked below. The
        // 800x480 landscape qualifier is why the tablet and big-resolution checks give 0.
        ShadowBuild.setManufacturer("motorola");
        ShadowBuild.setModel("MB525");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
        shadowOf(telephony()).setSimState(TelephonyManager.SIM_STATE_READY);
        Locale.setDefault(Locale.US);
        GameTestSupport.launch();

        assertEquals(8, Game.getManufacture());
        assertTrue(Game.isNeedUsedTouchZone());
        assertFalse(Game.isNeedInvertTouchZone());
        assertEquals(0, Game.IsAndroidTablet());
        assertEquals(0, Game.isBigResolutionPhone());
        assertEquals(0, Game.GetColorPack());
        assertEquals(0, Game.DisablePlaylist());
        assertEquals(1, Game.checkMultitouchSupport());
        assertTrue(Game.SupportSIM());
        assertFalse(Game.IsAmazonKindleFire());
        assertEquals("motorola_MB525", Game.GetDeviceName());
        assertEquals(Build.VERSION.RELEASE, Game.GetFWVersion());
        assertEquals("35", Game.getAndroidVersion());
        assertEquals("US", Game.getDeviceCountry());
        assertEquals(0, Game.GetPhoneLanguage());
        Game.textureFormat = 0;
        Game.GetPhoneInfo(); // no GL context here: the texture format stays unknown
        assertEquals(0, Game.GetTextureFormat());
        // A tolerance of 5 s shows that GetCurrentTime returns wall-clock milliseconds rather than
        // an uptime count.
        assertTrue(Math.abs(Game.GetCurrentTime() - System.currentTimeMillis()) < 5000);
    }

    @Test
    public void languagesModelsAndSizes() {
        // pt-BR maps to 5 but pt-PT to 0, and zh-CN to 8 but zh-TW to 0, so the country as well as
        // the language chooses the code. Unlisted pairs share 0 with US English.
        String[] tags = {"fr-FR", "de-DE", "es-ES", "it-IT", "pt-BR", "pt-PT", "ja-JP", "ko-KR", "zh-CN",
            "zh-TW", "ru-RU", "tr-TR", "nl-NL"};
        int[] langs = new int[tags.length];
        for (int i = 0; i < tags.length; i++) {
            Locale.setDefault(Locale.forLanguageTag(tags[i]));
            langs[i] = Game.GetPhoneLanguage();
        }
        // The locale is restored before the assertion, so the default is US again even if the
        // comparison fails.
        Locale.setDefault(Locale.US);
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 0, 6, 7, 8, 0, 9, 10, 0}, langs);

        String[][] devices = { // manufacturer, model, product
            {"motorola", "droid2", ""}, {"motorola", "xt910", ""}, {"samsung", "gt-i9505", ""},
            {"htc", "t-mobile g2", "htc_vision"}, {"htc", "x920", ""}, {"sony", "gt-i9100", ""},
            {"sharp", "gt-i9000m", ""}, {"lge", "nexus 4", ""}};
        Game.screenWidth = 1920; // HTC phones of 1920x1080 and more take pack 2
        Game.screenHeight = 1080;
        // codes holds three values per row: manufacturer code, colour pack, and invert-touch flag
        // as 0/1. For example, the first row gives 7, 0, 1 and is the only one that inverts the
        // touch zone, while the last row gives 0 for all three.
        int[] codes = new int[devices.length * 3];
        for (int i = 0; i < devices.length; i++) {
            Game.deviceManufacturer = devices[i][0];
            Game.deviceModel = devices[i][1];
            Game.deviceProduct = devices[i][2];
            codes[3 * i] = Game.getManufacture();
            codes[3 * i + 1] = Game.GetColorPack();
            codes[3 * i + 2] = Game.isNeedInvertTouchZone() ? 1 : 0;
        }
        assertArrayEquals(new int[] {7, 0, 1, 1, 1, 0, 2, 1, 0, 6, 2, 0, 3, 2, 0, 4, 2, 0, 5, 1, 0, 0, 0, 0}, codes);
        // DisablePlaylist reads the static deviceModel. This model gives 1, where the launched
        // device gave 0.
        Game.deviceModel = "sgh-t959";
        assertEquals(1, Game.DisablePlaylist());

        int[] big = new int[4];
        // The outer widths 2550 and 2570 give 0 and the inner ones 2551 and 2569 give 1, so the
        // big-resolution band includes both of its ends.
        int[] widths = {2550, 2551, 2569, 2570};
        for (int i = 0; i < 4; i++) {
            Game.screenWidth = widths[i];
            big[i] = Game.isBigResolutionPhone();
        }
        assertArrayEquals(new int[] {0, 1, 1, 0}, big);
    }

    @Test
    public void transformUnicodeStr() {
        // Hex escapes are decoded whatever the case of their digits (E9 yields é), \t becomes a
        // tab, and a bare quote is copied as is. The quote and backslash escapes at the end
        // collapse to a single backslash.
        assertEquals("A\u00e9\t\"x\\", Game.TransformUnicodeStr("\\u0041\\u00E9\\t\"x\\\"\\\\"));
        try {
            Game.TransformUnicodeStr("\\u00g1");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void engineReadsDeviceIdentity() throws Exception {
        shadowOf(telephony()).setDeviceId("356938035643809");
        GameTestSupport.launch();
        // With a telephony device id present, getIdentifier returns it unchanged.
        assertEquals("356938035643809", Game.getIdentifier());
        assertEquals(Device.getDeviceId(), Game.GetPhoneDeviceId());
    }

    @Test
    public void imeiFallsBackToSerialAndroidIdThenStoredId() throws Exception {
        GameTestSupport.launch();
        // The device id is cleared after launch and the serial is set through reflection, so
        // getIMEI must read them at call time for SER123 to come back.
        shadowOf(telephony()).setDeviceId(null);
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "SER123");
        assertEquals("SER123", Game.getIMEI());
        // The value unknown counts as no serial: getSerial returns null and getIMEI moves on to
        // the Android id.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "unknown");
        assertEquals(null, Game.getSerial());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", Game.getIMEI());

        // Once the Android id is empty too, getIMEI generates 32 lowercase hex digits and writes
        // them to .nomedia in the SD folder. The next call reads that file back, so the id stays
        // stable.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "");
        File stored = new File(Game.getSDFolder(), ".nomedia");
        // The file is deleted first so the id is generated in this test and not read from an
        // earlier run.
        stored.delete();
        String id = Game.getIMEI();
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertTrue(stored.exists());
        assertEquals(id, Game.getIMEI());
    }
}
