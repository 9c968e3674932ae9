/*
 * Runs a native game inside one Android activity and gives the native side a large set of static
 * methods to call back into. These cover device and locale queries, storage paths, ads, social
 * sharing, the soft keyboard, screen, sound and push notifications. Setup happens in setUpGame:
 * onStart runs it when the installer activity is not being launched, and onResume runs it when
 * GameInstaller.sbStarted is already set. setUpGame writes config files, stacks the GL surface,
 * ad, input and logo views, and fills the static fields that most other methods read. Lifecycle
 * callbacks pass pause, resume, focus and push state to native code, and the pausing and resumable
 * flags make onPause and onResume wait for each other. Static state such as activityInstance
 * outlives a single activity instance, so most static helpers depend on onCreate and setUpGame
 * having run first.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.opengl.GLES10;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.solsatra.GLSocialLib.PlatformAndroid;
import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;
import com.solsatra.android.ANMP.GloftDKHM.Flurry.GLFlurry;
import com.solsatra.android.ANMP.GloftDKHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftDKHM.GLUtils.LowProfileListener;
import com.solsatra.android.ANMP.GloftDKHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftDKHM.GLUtils.Tracking;
import com.solsatra.android.ANMP.GloftDKHM.GLiveHTML.GLLiveActivity;
import com.solsatra.android.ANMP.GloftDKHM.PushNotification.C2DMAndroidUtils;
import com.solsatra.android.ANMP.GloftDKHM.iab.InAppBilling;
import com.solsatra.android.ANMP.GloftDKHM.installer.GameInstaller;
import com.solsatra.android.ANMP.GloftDKHM.twitter.Twitter;
import com.solsatra.android.ANMP.GloftDKHM.utils.GoogleAnalyticsTracker;
import com.solsatra.glot.PortingJNI;
import com.walkfree.internal.MiniPushSDK;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Game extends Activity 
{
    static {
        // The native library loads when the class initializes, which is before any of the native
        // methods declared below can be called. If the library is missing, class loading itself
        // fails.
        System.loadLibrary("darkkings");
    }

    public static RelativeLayout adLayout;
    public static RelativeLayout gameLayout;
    /**
     * The same game code also appears as literals in CreateConfigFiles and launchGLiveHtml5, so
     * changing this field does not change those places.
     */
    public static String gameCode = "28145";
    /**
     * Copied from adServer.adSize in initAds; both values stay 0 until setUpGame has built the ad
     * server.
     */
    public static int adWidth;
    public static int adHeight;
    public static boolean igpFirstResume = false;
    public static boolean diagnosticsEnabled = false;
    /**
     * Set to true in setUpGame only for three exact lower-cased model strings on Gingerbread and
     * later; nothing in this class sets it back to false.
     */
    public static boolean forceUse888 = false;
    /**
     * onPause clears this at its start and sets it when the power manager reports the screen off.
     * Gaining window focus clears it. Together with focusChangeState == 2, it decides whether
     * onResume restarts the GL surface.
     */
    public static boolean screenOff = false;
	/**
	 * Static, so PlatformAndroid and FacebookAndroidGLSocialLib are created and their native init
	 * runs once per process, even when the activity is recreated.
	 */
	private static boolean socialLibsInitialized = false;
	/**
	 * Static across instances. setUpGame and the deferred branch of onResume set it; while it is
	 * false, onResume may run setUpGame itself.
	 */
	private static boolean gameStarted = false;

    // TAP JOY START
    public static String tapjoyUrl, tapjoyClearUrl;
    public static String tapjoyUrlTemplate = "http://live-beta.example/ope/tapjoy.php?" + "action=ACTION&"
            + "game=GGI&" + "user=udid:DEVICEID".trim();

    public static String tapjoyExtraA = "".trim();

    public static String tapjoyExtraB = "".trim(); 

    public static String tapjoyRetrieveAction = "retrieveitems".trim();

    public static String tapjoyClearAction = "clearItems".trim();
 
    public static String tapjoyDefaultAwardType = "diamond".trim();

    // TAP JOY END
    public static Game activityInstance;

    // Control backbutton
    private static boolean backKeyEnabled = false;

    // For showing toast messages
    private static int toastLanguage = 0;

    /**
     * Holds 11 toasts that setUpGame builds, indexed 0..10. ShowToastMessage indexes it directly,
     * so it needs setup to have run and an index in that range.
     */
    private static Toast[] toasts;

    private static PlatformAndroid platformSocialLib;
    private static FacebookAndroidGLSocialLib facebookSocialLib;
    
    /**
     * Only stored and returned through SetSplashMode and getSplashMode; nothing else in this class
     * reads it.
     */
    private static boolean splashMode = true;

    // for soft input
    static InputMethodManager inputMethodManager;

    /**
     * The keyguard manager and lock are created in onCreate on every launch and kept in static
     * fields.
     */
    static KeyguardManager keyguardManager;

    static KeyguardManager.KeyguardLock keyguardLock;

    /**
     * Filled in onCreate from the package manager's multitouch feature flag;
     * checkMultitouchSupport reports it as 1 or 0.
     */
    public static boolean multitouchSupported;

    /**
     * onResume fetches this lazily, and onStop, onDestroy and CleanUp set it back to null. While
     * the activity is stopped, enableWifi does nothing, isWifiEnabled returns 0 and getMac falls
     * back.
     */
    private static WifiManager wifiManager;

    /**
     * Created in setUpGame as a full wake lock with ON_AFTER_RELEASE and never acquired there.
     * Until setup runs, keepScreenOn finds it null and returns false.
     */
    static PowerManager.WakeLock wakeLock;

    /**
     * statusSoftInput reads this flag, and so does onKeyDown, which drops scan code 139 while it
     * is true.
     */
    static boolean softInputActive = false;

    /**
     * The transparent layout and field are built in setUpGame and stay invisible. They give the
     * IME a focus target without showing any widget.
     */
    static RelativeLayout inputLayout = null;

    static EditText inputField = null;

    /**
     * ShowSoftInput stores the caller's text here before it posts the UI task.
     */
    static String inputText = "";

    static final int maxInputLength = 256;

    static String lastInputText = "";

    // For ad
    public static AdServer adServer = null;

    /**
     * SendSMS resets it to 0 before sharing, and GetSMSResult reports it; nothing in this class
     * writes any other value.
     */
    private static int smsResult = 0;

    public static boolean adsShown = false;

    public static int igpLanguage = 0;

    public static boolean mustRelaunchIGP = false;

    // welcome screen
    public static boolean mustRelaunchWS = false;

    public static int wsLanguage = 0;

    /**
     * Recorded in onStart from isTaskRoot().
     */
    private static boolean taskRoot = false;

    /**
     * setUpGame always stores the long side as the width and the short side as the height,
     * whatever the orientation. For example, 800x1280 portrait is stored as 1280x800.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    /**
     * The "what" code of messages that SetScreenKeepOn posts to keepScreenHandler.
     */
    public static final int KEEP_SCREEN_MESSAGE = 1000011;

    private static final int SYSTEM_BAR_FULLSCREEN_FLAGS =
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_FULLSCREEN;

    /**
     * Per instance. It is set right before setUpGame runs, so setup happens at most once per
     * activity instance. It also gates native pause and resume in onPause and onResume, and push
     * forwarding in onNewIntent.
     */
    private boolean gameRunning = false;

    public static int pendingFlag = 0;

    public static String extraData = "";

    public static boolean showSolsatraLogo = true;
    public static ImageView solsatraLogoView = null;

    public static boolean showSmallLogo = true;
    public static boolean hideSmallLogo = false;
    public static ImageView smallLogoView = null;

    /**
     * Re-read from system settings on each onResume. A positive value enables the orientation
     * listener; 0 or a missing setting disables it.
     */
    private static int accelRotationSetting = 0;

    /**
     * Static and created when the class loads, so SetScreenKeepOn can post to it from any thread.
     */
    static Handler keepScreenHandler = new KeepScreenMessageHandler();

    /**
     * Gates Tapjoy award fetches. updateAwardByTypeInTapjoy only starts a fetch while this is true
     * and clears it first; a null award type sets it back to true.
     */
    static boolean tapjoyAwardReady = true;
    public static String iapLanguage = "en";
    public static int iapLanguageIndex = 0;
    public static boolean iapLanguageSet = false;

    static int focusAtRing = 0;
    static int lastCallState = 0;

    // get phone state
    public static int phoneState = 1;

    /**
     * Together with pausing and resumable, forms a handshake. onResume clears resumable so that
     * onPause waits, and onPause sets pausing so that onResume waits. Each wait gives up after
     * about five seconds.
     */
    public static boolean paused = false;
    public static boolean resumable = true;
    public static boolean pausing = false;

    private OrientationEventListener orientationListener = null;
    int lastOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public static boolean adShowing = false;

    /**
     * windowFocus is 1 or 0 from onWindowFocusChanged. focusChangeState copies it and becomes 2
     * when onPause sees the screen off.
     */
    public static int windowFocus = 0;
    public static int focusChangeState = 0;

    public static boolean exiting = false;

    public static boolean lifecycleResumed = false;
    // Argument passed to the native resume call
    public static int nativeResumeArg = 0;

    /**
     * Set by Exit, and by onDestroy for some makers. When it is true, onDestroy kills the process.
     */
    private static boolean exitRequested = false;

    // GCM Push notification start
    static final String PUSH_GOTO_MULTIPLAYER_KEY = "pn_goto_multiplayer";

    static final String REMOTE_PUSH_KEY = "is_remote_push_notification";
    // GCM Push notification end

    private PhoneStateListener phoneStateListener = new CallStateListener(this);

    /**
     * Push flags are collected in onNewIntent and onResume, handed to native code in onResume, and
     * then reset so that each one is reported once.
     */
    private boolean pushLaunch = false;

    private boolean pushResume = false;

    private int pushTrackingType = 0;

    public static int configValueA = 0;
    public static int igpRelaunchLanguage = 0;

    // IGP Freemium
    public static IGPFreemium igpFreemium = null;

    public static boolean freemiumShown = false;

    public static GLSurfaceView glSurfaceView = null;

    public static TelephonyManager telephonyManager = null;

    public static String deviceManufacturer = "";

    public static String deviceModel = "";

    public static String deviceProduct = "";

    public static String versionName = "";

    /**
     * 0 means unknown, 1 PVR, 2 ATC and 3 DXT, as chosen in GetPhoneInfo.
     */
    public static int textureFormat = 0;
    
    static final int MODE_ZERO = 0;
    static final int MODE_ONE = 1;
    static final int MODE_TWO = 2;
    static final int MODE_THREE = 3;
    static final int MODE_FOUR = 4;
    static final int MODE_FIVE = 5;
    static final int MODE_SIX = 6;
    static final int MODE_SEVEN = 7;

    // PHONE INFORMATION
    public static String phoneManufacturer = "";

    public static String phoneModel = "";

    public static String phoneCpuName = "";

    public static float bogoMips = 0.f;//cpu performance factor.

    public static float cpuFrequency = 0.f;//in KHz

    public static String gpuName = "";

    // For Splash
    public static int welcomeScreenId = 0;

    /**
     * Closed and set to null in onDestroy. launchWelcomeScr calls launch() on it once
     * SplashScreen.isReady is set.
     */
    public static SplashScreen splashScreen = null;

    // Facebook
    static String[] permissions = null;
    private static GameFacebookListener facebookRequestListener = null;
    static Facebook facebook = null;
    static AsyncFacebookRunner facebookRunner = null;
    /**
     * authorizeFacebook sets this to 1 and logoutFacebookSession sets it to 4; GetFacebookState
     * returns it to native code.
     */
    static int facebookState = 0;
    /**
     * Each response string is paired with a "last" copy so that GetFBRespond and GetFBRespondError
     * hand a given value to the caller only once.
     */
    static String fbRespond = "";
    private static String lastFbRespond = "";
    static String fbRespondError = "";
    private static String lastFbRespondError = "";
    /**
     * PostPulishDialog builds this bundle and publishFacebookStream reads it; that method does
     * nothing while the bundle is null.
     */
    static Bundle publishBundle = null;
    /**
     * GetAvatars replaces this default with its folder argument plus "/Neighbour/".
     */
    private static String avatarFolder = "/Library/Caches/Neighbour";

    //twitter
    private static Twitter twitter = null;
    public static final int INT_MIN_SENTINEL = Integer.MIN_VALUE;

    //GLLive
    public static String gliveLoginUrl = "https://livewebapp.example/scripts/ckecklogin.php?identifier=UDID&lg=LANG"
            .trim();

    //Texture Pack Devices.
    static ArrayList<String> texturePackModels_Primary = new ArrayList<String>(Arrays.asList(new String[] {
        "gt-i9000", "galaxy nexus", "google nexus prime", "gt-n7000", "nexus one", "htc vle_u", "lg-e739",
        "xt910", "targa", "droid hd", "xt912", "is12m", "edison", "sgh-i717", "samsung sgh-i717", "shv-e160k",
        "shv-e160l", "sgh-i717r", "shv-e160s", "sch-i815", "nexuss", "nexus s", "nexus s 4g", "shw-m200s",
        "gt-i9000b", "gt-i9000t", "gt-i9008l", "sc-02b", "shw-m110s", "yp-g70", "gt-i9001", "is12f", "f-07d",
        "isw11k", "gt-i8150", "gt-i9300", "gt-i9500", "sc-05d", "sch-i400", "sch-i405u", "sch-i500",
        "shw-m130k", "shw-m130l", "sch-i520", "sch-i510", "sch-r760", "sch-r930", "samsung-sgh-i897",
        "sgh-i847", "sgh-t769", "sgh-t959", "sgh-t959p", "sgh-t959d", "shv-e120k", "shv-e120l", "shv-e120s",
        "shw-m190s", "shw-m340k", "shw-m340l", "shw-m340s", "sph-d700", "gt-i9100g", "i577", "i535", "r530",
        "i747", "i747m", "i747r", "i748", "t999", "t999v", "l710", "t879", "n8000", "htl21", "htc6435lvw",
        "gt-i9500", "gt-i9502", "gt-i9505", "gt-i9508", "gt-i9509", "sph-l720", "sgh-i337m", "sgh-i337",
        "sgh-m919", "sch-i545"
    }));
    static ArrayList<String> texturePackModels_Secondary = new ArrayList<String>(Arrays.asList(new String[] {
        "gt-i9100", "sc-02c", "gt-i9100p", "gt-i9100t", "shw-m250k", "shw-m250l", "shw-m250s", "sph-d710",
        "gt-i9101", "gt-i9210", "sgh-i727r", "sgh-i727", "sgh-t959", "shv-e110s", "samsung-sgh-i777",
        "samsung-sgh-i997", "sgh-t989", "sgh-t989d", "i757m"
    }));

    /**
     * Per-instance handler. Facebook login, logout and share requests are posted to it with what
     * codes 1, 4 and 6.
     */
    Handler messageHandler = new GameMessageHandler(this);

    public static int bannerMode = 1;
    
    public ContentObserver settingsObserver;

    public ContentResolver contentResolver;
    
    /**
     * Returns false only for the shared GL surface view, so callers that remove views keep the
     * game surface attached.
     */
    public static boolean CanRemoveView(View view)
    {
        boolean result = true;
        
        if( view == glSurfaceView ) result = false;

        return result;
    }

    ////////////////////// JNI FUNCTIONS ///////////////////////////////////////
    public static int CheckDialogH()
    {      
        System.out.println("Game, CheckDialogH__________");
        
        int result = 1;
        
        if( !IGPFreemiumActivity.dialogShowing )
        {
            result = 0;
        }
        
        return result;
    }
    
    /**
     * Only drops the WifiManager reference; it does not clear any other static state.
     */
    private static void CleanUp()
    {
        wifiManager = null;
    }
    
    /**
     * Writes two text files into getSDFolder(). FileWriter truncates any file already there, so
     * each call overwrites both. Each file has its own try block, so a failure on the first is
     * logged and the second is still attempted. setUpGame calls this before PortingJNI.Init.
     */
    public static void CreateConfigFiles()
    {
        // Config file oconf.bar
        String sOConfigPath = getSDFolder() + "/oconf.bar";
        
        String content = "";
        content += "XPlayerURL: https://live.example/ope/GenericXPlayer_v1.php";
        content += "\n";
        content += "GGI: 28145";
        content += "\n";
        content += "XPPHPVerNo: 4";
        content += "\n";
        content += "UPNPPort: 51020";  
        content += "\n";
        content += "UPNPPortTry: 3";  
        content += "\n";
        content += "BroadcastPort: 7654";
        content += "\n";
        content += "GameVer: 1.5.2";
        
        try 
        {
            File file = new File(sOConfigPath);
            BufferedWriter writer = new BufferedWriter(new FileWriter(file));
            writer.write(content);
            writer.close();
        } 
        catch (IOException e) 
        {
            e.printStackTrace();
            Log.d("Tdebug", "game.java:: cannot create oconf.bar");
        }
            
        // Config file snsconfig.json
        String snsConfigPath = getSDFolder() + "/snsconfig.json";
            
        // The same buffer is reset and reused to build a JSON object with nested per-platform
        // sections.
        content = "";
        content += "{";
        content += "\n\t" + "\"snsConfig\" :";
        content += "\n\t" + "{";
        content += "\n\t\t" + "\"Win32\"  :";
        content += "\n\t\t" + "{";
        content += "\n\t\t\t" + "\"Test\"\t\t: 1,";
        content += "\n\t\t\t" + "\"Ldap\"\t\t: 1,";
        content += "\n\t\t\t" + "\"GLLive\"\t: 1";
        content += "\n\t\t" + "},";
        content += "\n\t\t" + "\"Android\"\t:";
        content += "\n\t\t" + "{";
        content += "\n\t\t\t" + "\"Test\"\t\t: 1,";
        content += "\n\t\t\t" + "\"GLLive\"\t: 1,";
        content += "\n\t\t\t" + "\"Facebook\"\t:";
        content += "\n\t\t\t" + "{";
        content += "\n\t\t\t\t" + "\"appID\"\t\t\t: \"YOUR_FACEBOOK_APP_ID\",";
        content += "\n\t\t\t\t" + "\"gameExtension\"\t: \"aaaa\"";
        content += "\n\t\t\t" + "},";
        content += "\n\t\t\t" + "\"Twitter\"\t:";
        content += "\n\t\t\t" + "{";
        content += "\n\t\t\t\t" + "\"apiKey\"\t\t\t: \"YOUR_TWITTER_CONSUMER_KEY\",";
        content += "\n\t\t\t\t" + "\"consumerKey\"\t\t: \"YOUR_TWITTER_CONSUMER_KEY\",";
        content += "\n\t\t\t\t" + "\"consumerSecret\"\t: \"YOUR_TWITTER_CONSUMER_SECRET\"";
        content += "\n\t\t\t" + "},";
        content += "\n\t\t\t" + "\"EmailPhonebook\"\t: 1,";
        content += "\n\t\t\t" + "\"NumberPhonebook\"\t: 1";
        content += "\n\t\t" + "}";
        content += "\n\t" + "}";
        content += "\n" + "}";
        content += "\n";
                    
        try {
            File file = new File(snsConfigPath);
            BufferedWriter writer = new BufferedWriter(new FileWriter(file));
            writer.write(content);
            writer.close();
        } 
        catch (IOException e) 
        {
            e.printStackTrace();
            Log.d("Tdebug", "game.java:: cannot create snsconfig.json");
        }
    }
    
    /**
     * Matches substrings of the lower-cased model, so suffixed variants count as well. For
     * example, "gt-i9000b" contains "gt-i9000" and returns 1.
     */
    public static int DisablePlaylist() {
        return (
               deviceModel.indexOf("sgh-t959") != -1
            || deviceModel.indexOf("gt-i9000") != -1 
            || deviceModel.indexOf("sc-02b") != -1
            || deviceModel.indexOf("shw-m110s") != -1
        ) ? 1 : 0;
    }

    public static int EnableLog() {
        Log.i("GLOBAL_ENABLE_LOG", "Return 1");
        return 1;
    }

    /**
     * Stores the flag that decides in onKeyDown whether Back goes to native code and the IGP view,
     * or only shows the "press back" toast.
     */
    public static void EnableReturn(boolean enabled) {
        backKeyEnabled = enabled;
    }

    /**
     * Sets the exit flag first so that onDestroy, if it runs, also kills the process. Clearing
     * GameInstaller.sbStarted makes the next launch go through the installer check again. On SDK
     * levels above ECLAIR_MR1 the process is killed by pid; otherwise System.exit is used.
     */
    public static void Exit() 
    {
        exitRequested = true;
        GameInstaller.sbStarted = false;
        sendAppToBackground();
        activityInstance.finish();
              
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
        {
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
        } 
        else 
        {
            System.exit(0);
        }
        
        Log.e("GAME", "Game Exit");
    }

    public static void FullScreenToggleHideBar() {

    }

    public static void FullScreenToggleShowBar() {

    }

    /**
     * Depends on LoginFacebook having created the facebook object.
     */
    public static String GetAccessToken()
    {
        return facebook.getAccessToken();
    }

    /**
     * Fetches each comma-separated id in order and appends it, followed by a comma, to fbRespond
     * after a successful save. The loop stops at the first failure. For example, "1,2,3" where id
     * 2 fails leaves fbRespond as "1,".
     */
    public static void GetAvatars(String ids, String folder) {
        String[] idArray = ids.split(",");
        avatarFolder = folder + "/Neighbour/";
        fbRespond = "";

        int idCount = 0;
        if (idArray.length > 0)
            idCount = idArray.length;

        for (int i = 0; i < idCount; i++) {
            if (GetPicture(idArray[i]))
                fbRespond = fbRespond + idArray[i] + ",";
            else
                break;
        }
    }

    /**
     * Returns 0, 1 or 2, and the first matching rule wins. Model substring checks come first, then
     * an HTC maker on a screen of at least 1920x1080, then exact list matches, then substring list
     * matches. For example, "gt-i9505" contains "gt-" and "950" and returns 1. "gt-i9100" matches
     * none of the earlier rules but is in the secondary list exactly, so it returns 2.
     */
    public static int GetColorPack() 
    {
        int result = 0;

        if( deviceModel.indexOf("gt-") != -1 && deviceModel.indexOf("9300") != -1 )
        {
            result = 1;
        } else
        if( deviceModel.indexOf("gt-") != -1 && deviceModel.indexOf("950") != -1 )
        {
            result = 1;
        } else
        if( deviceModel.indexOf("htl21") != -1 
            || deviceModel.indexOf("htc6435lvw") != -1 
            || deviceModel.indexOf("butterfly") != -1 
            || deviceModel.indexOf("x920") != -1 )
        {
        	result = 2;
        } else
        if( deviceManufacturer.indexOf("htc") != -1 && screenWidth >= 1920 && screenHeight >= 1080 )
        {
            result = 2;
        } else
        if( texturePackModels_Primary.indexOf(deviceModel) != -1 )
        {
            result = 1;
        } else
        if( texturePackModels_Secondary.indexOf(deviceModel) != -1 )
        {
        	result = 2;
        } else 
        {
            // Fallback that looks for each list entry inside the model string. For example, a
            // hypothetical "gt-i9000x" contains "gt-i9000" and returns 1.
            Iterator<String> it = texturePackModels_Primary.iterator();
            
            while( it.hasNext() )
            {
                String keyword = it.next();
                
                if( deviceModel.indexOf(keyword) != -1 )
                {
                    result = 1;
                    break;
                }
            }
            
            if( result == 0 )
            {
                it = texturePackModels_Secondary.iterator();
                while( it.hasNext() )
                {
                    String keyword = it.next();
                    
                    if( deviceModel.indexOf(keyword) != -1 )
                    {
                        result = 2;
                        break;
                    }
                }

                if( result == 0 )
                {
                    Log.i("GAME", "### --------- GetColorPack() = " + result + " -----------");
                }
            }
        }
        
        return result;
    }

    public static long GetCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String GetDeviceName() {
        return Build.MANUFACTURER + "_" + Build.MODEL;

    }

    /**
     * Returns each distinct response only once. If fbRespond is "abc", the first call records it
     * and returns "abc". A second call finds it equal to the recorded value, clears it and returns
     * "".
     */
    public static String GetFBRespond() {
        if (fbRespond.equals(lastFbRespond))
            fbRespond = "";
        else
            lastFbRespond = fbRespond;
        return fbRespond;
    }

    /**
     * Uses the same return-once rule as GetFBRespond, applied to the error string.
     */
    public static String GetFBRespondError() {
        if (fbRespondError.equals(lastFbRespondError))
            fbRespondError = "";
        else
            lastFbRespondError = fbRespondError;
        return fbRespondError;
    }

    public static String GetFWVersion() {
        return Build.VERSION.RELEASE;

    }

    public static int GetFacebookState() {
        return facebookState;
    }

    /**
     * Returns 1 or 0 as last set by onWindowFocusChanged.
     */
    public static int GetHasFocus() {
        return windowFocus;
    }

    public static float GetPhoneCPUFreq() {
        return cpuFrequency;
    }

    public static String GetPhoneCPUName() {
        return phoneCpuName;
    }

    /**
     * Delegates to Device.getDeviceId; setUpGame calls Device.init before anything else uses it.
     */
    public static String GetPhoneDeviceId() 
    {
         return Device.getDeviceId();
    }

    public static String GetPhoneGPUName() {
        return gpuName;
    }

    // ========= Get Phone Info =============
    public static void GetPhoneInfo() 
    {
        Log.i("GAME", "GetPhoneInfo");

        try 
        {
            String extensions = GLES10.glGetString(GLES10.GL_EXTENSIONS);
            Log.i("GAME", extensions);

            // Detect graphics chip
            if (extensions.indexOf("GL_IMG_texture_compression_pvrtc", 0) >= 0) 
            {
                Log.i("GAME", "Using PVR compress");
                textureFormat = 1;
            }
            else if( extensions.indexOf("GL_AMD_compressed_ATC_texture", 0) >= 0 ) 
            {
                Log.i("GAME", "Using ATC compress");
                textureFormat = 2;
            }
            else if( extensions.indexOf("GL_EXT_texture_compression_dxt1", 0) >= 0 ) 
            {
                Log.i("GAME", "Using DXT compress");
                textureFormat = 3;
            }
            else 
            {
                Log.i("GAME", "Using Unknown compress");
            }
        } 
        catch (Exception e) 
        {
            Log.i("GAME", "GetPhoneTextureCompress Error " + e.getMessage());
        }

        phoneManufacturer = android.os.Build.MANUFACTURER;
        Log.i("GAME", "Manufacturer: " + phoneManufacturer);

        phoneModel = android.os.Build.MODEL;
        Log.i("GAME", "Model: " + phoneModel);

        Log.i("GAME", "Device: " + android.os.Build.DEVICE);

        gpuName = GLES10.glGetString(GLES10.GL_RENDERER);
        Log.i("GAME", "GL_RENDERER: " + gpuName);

        Log.i("GAME", "GL_VENDOR: " + GLES10.glGetString(GLES10.GL_VENDOR));

        Log.i("GAME", "GL_VERSION: " + GLES10.glGetString(GLES10.GL_VERSION));

        try 
        {
            java.io.FileReader fReader = new java.io.FileReader(new File(
                    "/proc/cpuinfo"));

            java.io.LineNumberReader lineReader = new java.io.LineNumberReader(
                    fReader);

            String line = null;

            while ((line = lineReader.readLine()) != null) 
            {
                // Takes everything after the first colon, trimmed. If several lines match, the
                // last one wins.
                if (line.indexOf("Processor") == 0) 
                {
                    phoneCpuName = line.substring(line.indexOf(":") + 1)
                    .trim();
                    Log.i("GAME", "CPU: " + phoneCpuName);
                }
                else if (line.indexOf("BogoMIPS") == 0) 
                {
                    bogoMips = Float.valueOf(line.substring(
                            line.indexOf(":") + 1).trim());
                    Log.i("GAME", "BogoMIPS: " + bogoMips);
                }
            }

            lineReader.close();
            fReader.close();
        }
        catch (IOException e) 
        {
            Log.i("GAME", e.getMessage());
        }
        
        try 
        {
            java.io.FileReader fReader = new java.io.FileReader(new File(
                    "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"));

            java.io.LineNumberReader lineReader = new java.io.LineNumberReader(
                    fReader);

            Log.i("GAME", "scaling_cur_freq: " + cpuFrequency);

            lineReader.close();
            fReader.close();
        }
        catch (IOException e) 
        {
            Log.i("GAME", e.getMessage());
        }
        
        try 
        {
            java.io.FileReader fReader = new java.io.FileReader(new File(
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"));

            java.io.LineNumberReader lineReader = new java.io.LineNumberReader(
                    fReader);

            Log.i("GAME", "cpuinfo_min_freq: " + lineReader.readLine());

            lineReader.close();
            fReader.close();

        }
        catch (IOException e) 
        {
            Log.i("GAME", e.getMessage());
        }
        
        try 
        {
            java.io.FileReader fReader = new java.io.FileReader(new File(
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));

            java.io.LineNumberReader lineReader = new java.io.LineNumberReader(
                    fReader);

            // The first line of cpuinfo_max_freq becomes cpuFrequency, which the field comment
            // gives in kHz.
            cpuFrequency = Float.valueOf(lineReader.readLine().trim());

            Log.i("GAME", "cpuinfo_max_freq: " + lineReader.readLine());

            lineReader.close();
            fReader.close();

        }
        catch (IOException e) 
        {
            Log.i("GAME", e.getMessage());
        }
        
        try 
        {
            java.io.FileReader fReader = new java.io.FileReader(new File(
                    "/proc/meminfo"));

            java.io.LineNumberReader lineReader = new java.io.LineNumberReader(
                    fReader);

            String line = null;

            // Only logs meminfo lines; no values are kept.
            while ((line = lineReader.readLine()) != null) 
            {
                Log.i("GAME", line);
            }

            lineReader.close();
            fReader.close();
        }
        catch (IOException e) 
        {
            Log.i("GAME", e.getMessage());
        }
    }

    /**
     * Maps the ISO-3 language, and in two cases the country, to a game language index. Anything
     * unmatched returns 0. For example, "por" with "BRA" gives 5, "por" with "PRT" gives 0, and
     * "zho" with "TWN" gives 0, because Chinese only counts with "CHN".
     */
    public static int GetPhoneLanguage() {
        Log.i("GAME", "------- GetPhoneLanguage");

        Locale locale = Locale.getDefault();

        String currentLang = locale.getISO3Language();
        String currentCountry = locale.getISO3Country();
        Log.i("GAME", "------- GetPhoneLanguage currentLang=" + currentLang
                + "  currentCountry=" + currentCountry);

        int langIdx = 0;

        if (currentLang.equals("eng")) 
        {
            langIdx = 0;
        }
        else if (currentLang.equals("kor")) 
        {
            langIdx = 7;
        }
        else if (currentLang.equals("fra")) 
        {
            langIdx = 1;
        }
        else if (currentLang.equals("deu")) 
        {
            langIdx = 2;
        }
        else if (currentLang.equals("ita")) 
        {
            langIdx = 4;
        }
        else if (currentLang.equals("spa")) 
        {
            langIdx = 3;
        }
        else if (currentLang.equals("jpn")) 
        {
            langIdx = 6;
        }
        else if (currentLang.equals("bra")
                || (currentLang.equals("por") && currentCountry.equals("BRA"))) 
        {
            langIdx = 5;
        }
        else if ((currentLang.equals("cmn") || currentLang.equals("zho"))
                && currentCountry.equals("CHN")) 
        {
            langIdx = 8;
        }
        else if (currentLang.equals("rus")) 
        {
            langIdx = 9;
        }
        else if (currentLang.equals("tur")) 
        {
            langIdx = 10;
        }

        Log.i("GAME", "------- GetPhoneLanguage langIdx=" + langIdx);

        return langIdx;
    }

    public static String GetPhoneManufacturer() {
        return phoneManufacturer;
    }

    public static String GetPhoneModel() {
        return phoneModel;
    }

    public static int GetPhoneState() {
        return phoneState;
    }

    /**
     * Downloads the profile picture for one id, re-encodes it as PNG and writes it to
     * getSDFolder() + avatarFolder + "/" + id + "/" + id. Returns true only after the write
     * succeeds. A null decode, a failed mkdirs or an I/O error returns false.
     */
    public static boolean GetPicture(String id) {
        boolean result = false;
        Bitmap bitmap;
        try {
            URL pictureUrl = new URL("http://graph.facebook.com/" + id
                    + "/picture");
            bitmap = BitmapFactory.decodeStream(pictureUrl.openConnection()
                    .getInputStream());
            if (bitmap == null) 
            {
                Log.e("GL_Facebook", "Could not decode stream, check settings.");
                return false;
            }
            // Makes a mutable ARGB_8888 copy before encoding. PNG is lossless, so the quality
            // value of 100 has no effect.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

            // Create Image byte array
            ByteArrayOutputStream pngStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, pngStream);
            byte[] pngBytes = pngStream.toByteArray();
            // For example, with folder "/x" and id "42", the file lands at getSDFolder() +
            // "/x/Neighbour/" + "/42/" and is named "42".
            String avatarPath = getSDFolder() + avatarFolder + File.separator
                    + id + File.separator;
            File avatarDir = new File(avatarPath);
            if (!avatarDir.exists()) {
                if (!avatarDir.mkdirs()) {
                    Log.e("GL_Facebook", "Could not create save folder.");
                    return false;
                }
            }
            File avatarFile = new File(avatarDir, id);
            avatarFile.createNewFile();
            FileOutputStream os = new FileOutputStream(avatarFile);
            try {
                os.write(pngBytes);
            } finally {
                os.close();
            }
            Log.i("GL_Facebook",
                    "Saved image for " + id + ".png successfully.");
            result = true;

        } catch (MalformedURLException e) {
            Log.e("Error", "getPicture-MIE");
            return false;
        } catch (IOException e) {
            Log.e("Error", "getPicture-IOE");
            return false;
        }
        return result;
    }

    public static int GetSMSResult() {
        return smsResult;
    }

    public static int GetTextureFormat() {
        Log.i("GAME", "GetTextureCompress " + textureFormat);
        return textureFormat;
    }

    /**
     * The view changes have to run on the UI thread, so they are posted there. A null
     * activityInstance throws, and the exception is caught and logged.
     */
    public static void HideSoftInput() 
    {
        try 
        {
        	activityInstance.runOnUiThread(new ResetInputFlagTask());
        }catch (Exception e) 
        {
            Log.e("HDEBUG", "Game~~~~~~~~HideSoftInput() error:" + e);
        }
    }

    /**
     * Depends on activityInstance being set, which onCreate does.
     */
    public static void InitInAppBilling() 
    {
        InAppBilling.init(activityInstance);
    }
    
    /**
     * Compares against the lower-cased manufacturer, so the check ignores case.
     */
    public static boolean IsAmazonKindleFire() 
    {
        String manufacturer = android.os.Build.MANUFACTURER.toLowerCase();
        if (manufacturer.indexOf("amazon") != -1)
        {
            return true;
        }
        
        return false;
    }

    /**
     * Reports 1 for Honeycomb API levels 11 to 13, for any display whose long side is at least
     * 1280 pixels, or for one model substring. For example, 1280x800 gives a long side of 1280 and
     * returns 1, while 1184x720 returns 0 unless one of the other checks matches.
     */
    public static int IsAndroidTablet() 
    {
        boolean tabletSized = false;
        //ANDROID 3.0 to 3.2 are for TABLETS
        if( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB 
            && android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2 ) 
        {
            tabletSized = true;
        }

        // Screens 1280 pixels wide or more are treated as tablets
        Display display = activityInstance.getWindowManager().getDefaultDisplay();

        int screenWidth = (display.getWidth() > display.getHeight()) ? display.getWidth() : display.getHeight();
        int screenHeight = (display.getWidth() < display.getHeight()) ? display.getWidth() : display.getHeight();

        if( screenWidth >= 1280 ) 
        {
            tabletSized = true;
        }

        if( deviceModel.indexOf("sc-01c") != -1 ) 
            tabletSized = true; // docomo Galaxy Tab

        return tabletSized ? 1 : 0;

    }

    /**
     * Creates the Facebook objects on the first call only, so a later call with a different appID
     * keeps the first one. It stores the permissions for authorizeFacebook, then posts a login
     * message only if no valid session exists.
     */
    public static void LoginFacebook(String appID, String permissions) {
        
        Log.d("FACEBOOK", "LoginFacebook appID = " + appID);
        Log.i("FACEBOOK", "kPermissions appID = " + permissions);
        
        if( facebook == null ) 
        {
            facebook = new Facebook(appID);
            
            facebookRunner = new AsyncFacebookRunner(facebook);
        }

        // Falls back to the raw string when it is not a JSON array
        String permissionList = permissions;
        try 
        {
            JSONArray permissionsArray = new JSONArray(permissions);
            permissionList = "";
            // Walks the array backwards, so ["email","publish"] becomes "publish,email,". split
            // drops the trailing empty entry, leaving two permissions. Input that is not a JSON
            // array is split on commas as given.
            for( int i = permissionsArray.length()-1 ; i >= 0  ; i-- ) 
                permissionList += permissionsArray.getString(i) + ",";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Game.permissions = permissionList.split(",");
        Log.e("GAME", "Facebook APP_ID : " + appID + "Permissions : "
                + permissionList);
        Log.e("GAME", "Facebook APP_ID : " + appID + "PERMISSIONS : "
                + Game.permissions);
        if (!facebook.isSessionValid()) {
            activityInstance.sendFacebookLoginMessage();
        }
    }

    /**
     * Posts a logout message only while the session is valid, and does nothing when facebook has
     * not been created.
     */
    public static void LogoutFacebook() {
        if (facebook == null) {
            Log.e("GAME", "LogoutFacebook,mFacebook == null");
            return;
        }
        if (facebook.isSessionValid())
            activityInstance.sendFacebookLogoutMessage();
    }

    /**
     * Unlike LogoutFacebook, this posts the logout message even when the session is not valid.
     */
    public static void LogoutFacebookEx() {
        if (facebook == null) {
            Log.e("GAME", "LogoutFacebookEx,mFacebook == null");
            return;
        }
        activityInstance.sendFacebookLogoutMessage();
    }

    /**
     * Routes through the activity instance's openUrl; if the activity is not set yet, the call is
     * silently dropped.
     */
    public static void OpenBrowser(String url) {
        if (url != null && !url.equals("")) {
            if (activityInstance != null) {
                activityInstance.openUrl(url);
            }
        } else {
            Log.e("GAME", "opengBrowser: url = null");
        }
    }

    /**
     * Starts the Home activity instead of finishing, so the game moves to the background and
     * receives its normal onPause.
     */
    public static void Pause() 
    {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        GameRenderer.context.startActivity(intent);
    }

    /**
     * If the JSON lacks a key, the fields read before it are still added and the POST is sent
     * anyway. It always returns true and needs facebookRunner from LoginFacebook.
     */
    public static boolean PostFBInviteFriends(String func, String reqString) {
        String message = "";
        String caption = "";
        String link = "";
        Bundle params = new Bundle();

        try {
            JSONObject jDataSend = new JSONObject(reqString);
            message = jDataSend.getString("message");
            caption = jDataSend.getString("caption");
            link = jDataSend.getString("link");

            params.putString("message", message);
            params.putString("caption", caption);
            params.putString("link", link);
        } catch (JSONException exception) {
            Log.e("GAME", "PostFBInviteFriends : function = " + func
                    + "PostFBInviteFriends : request = " + reqString);
            exception.printStackTrace();
        }
        Log.i("GAME", "InviteFriends : " + func + "----" + reqString);
        facebookRunner.request(func, params, "POST", facebookRequestListener, null);

        return true;
    }

    public static boolean PostPhotoOnFacebook(String imagePath) {
        Log.i("GAME", "PostPhotoOnFacebook : " + imagePath);

        return true;
    }

    /**
     * Fills publishBundle for "stream.publish" or "apprequests" only; any other func leaves it
     * empty. The message is posted in every case, and publishFacebookStream then reads "method"
     * from the bundle.
     */
    public static boolean PostPulishDialog(String func, String reqString) {
        Log.i("GAME", "PostPulishDialog Funcation :" + func + " Request : "
                + reqString);

        publishBundle = new Bundle();

        if ("stream.publish".equals(func)) {
            JSONObject jDataSend;
            try {
                jDataSend = new JSONObject(reqString);
                publishBundle.putString("api_key",
                        jDataSend.getString("api_key"));
                publishBundle.putString("user_message_prompt",
                        "Share on Facebook");
                publishBundle.putString("attachment",
                        jDataSend.getString("attachment"));
                publishBundle.putString("action_links",
                        jDataSend.getString("action_links"));
                publishBundle.putString("method", "stream.publish");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("apprequests".equals(func)) {
            JSONObject jDataSend;
            try {
                jDataSend = new JSONObject(reqString);
                publishBundle.putString("message",
                        jDataSend.getString("message"));
                publishBundle.putString("to", jDataSend.getString("to"));
                publishBundle.putString("method", "apprequests");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        // Uses the same what code, 6, as sendFacebookShareMessage.
        Message msg = new Message();
        msg.what = 6;
        activityInstance.messageHandler.sendMessage(msg);

        return true;
    }

    /**
     * Posts a login message only when a facebook object exists and its session is invalid.
     */
    public static void ReloginFacebook() {
        if (facebook == null) {
            Log.e("GAME", "LogoutFacebook,mFacebook == null");
            return;
        }
        if (!facebook.isSessionValid())
            activityInstance.sendFacebookLoginMessage();
    }

    /**
     * Clears both response strings first so that stale results are not returned. With useFacebook
     * it sends a request to the graph path in reqString. Otherwise it only sends something when
     * reqString contains "query", taking the query from JSON and the method from func. It always
     * returns true.
     */
    public static boolean SendRequest(boolean useFacebook, String reqString,
            String func, String httpmethod) {
        fbRespond = "";
        fbRespondError = "";
        String queryStr = "";
        Log.e("GAME", "Send Request:" + reqString);
        if (useFacebook) {
            Log.i("GAME", useFacebook + " == " + reqString + " function : "
                    + func + "httpmethod : " + httpmethod);
            facebookRunner.request(reqString, facebookRequestListener);
            return true;
        } else if (reqString.contains("query")) {
            Bundle params = new Bundle();

            try {
                JSONObject jDataSend = new JSONObject(reqString);
                queryStr = jDataSend.getString("query");

                params.putString("method", func);
                params.putString("query", queryStr);
                Log.i("GAME", useFacebook + " == " + queryStr
                        + " function : " + func + "httpmethod : " + httpmethod);
            } catch (JSONException exception) {
                Log.e("GAME", "SendRequest : reqString = " + reqString
                        + " SendRequest : function = " + func
                        + "SendRequest : httpmethod = " + httpmethod);
                exception.printStackTrace();
            }
            facebookRunner.request(null, params, facebookRequestListener);
        }
        return true;
    }

    /**
     * Resets smsResult, then shares the text through SUtils.shareInfo. An empty or null message is
     * only logged.
     */
    public static void SendSMS(String msg) {
        if (msg != null && !msg.equals("")) {
            Log.e("GAME", "SendSMS in Java Game.java: body = " + msg);
            smsResult = 0;
            SUtils.shareInfo("Kingdoms & Lords", msg, "Kingdoms & Lords");
        } else {
            Log.e("GAME", "SendSMS: body = null");
        }
    }

    /**
     * Always stores the index and marks the language as set. Values outside 0..10 leave
     * iapLanguage unchanged; for example, 11 keeps the previous code.
     */
    public static void SetCurIAPLanguage(int language) 
    {
        Log.i("SetCurIAPLanguage   ============ ", "L ------- " + language);

        iapLanguageIndex = language;
        iapLanguageSet = true;

        switch (language) {
            case 0:
                iapLanguage = "en";
                break;
            case 1:
                iapLanguage = "fr";
                break;
            case 2:
                iapLanguage = "es";
                break;
            case 3:
                iapLanguage = "it";
                break;
            case 4:
                iapLanguage = "de";
                break;
            case 5:
                iapLanguage = "pt";
                break;
            case 6:
                iapLanguage = "jp";
                break;
            case 7:
                iapLanguage = "ko";
                break;
            case 8:
                iapLanguage = "zh";
                break;
            case 9:
                iapLanguage = "ru";
                break;
            case 10:
                iapLanguage = "tr";
                break;
        }
    }

    /**
     * Stores the code as given, with no check against the list used by the integer overload.
     */
    public static void SetCurIAPLanguage(String lang) {
        iapLanguage = lang;
        iapLanguageSet = true;
    }

    // For avoiding suspend mode
    public static void SetScreenKeepOn(boolean keepOn) 
    {
        try 
        {
            Message m = new Message();
            m.what = KEEP_SCREEN_MESSAGE;
            Bundle b = new Bundle();
            b.putBoolean("Keep", keepOn);
            m.setData(b);
            keepScreenHandler.sendMessage(m);
        } 
        catch (Exception e) 
        {
        }
    }

    public static void SetSplashMode(boolean sMode) 
    {
        splashMode = sMode;
    }

    // for showing toast messages
    public static void SetToastLanguage(int lang) {
        toastLanguage = lang;
    }

    /**
     * Builds the award dialog on the UI thread from the given language, amount and type.
     */
    public static void ShowAwardDialog(int languageIndex, int awardAmount, String awardType) 
    {
    	activityInstance.runOnUiThread(new AwardDialogTask(languageIndex, awardAmount, awardType));
    }

    /**
     * inputText is stored before the task is posted, so the UI task can read it.
     */
    public static void ShowSoftInput(String text, boolean showHide,
            int inputType, String strFlag) 
    {
        inputText = text;
        
        activityInstance.runOnUiThread(new ShowSoftInputTask(showHide, inputType));
    }

    /**
     * Has no bounds or null check; num must be 0..10 and setUpGame must already have built the
     * array.
     */
    public static void ShowToastMessage(int num) {
        toasts[num].show();
    }
    
    /**
     * Returns true only when the SIM state is READY. A missing telephony service returns false.
     */
    public static boolean SupportSIM() {

        TelephonyManager telMgr = (TelephonyManager) activityInstance
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telMgr == null)
            return false;

        int simState = telMgr.getSimState();
        if (simState == TelephonyManager.SIM_STATE_READY) {
            return true;
        }
        return false;
    }

    /**
     * Passes 1 to Tracking.onLaunchGame for mode 1 and 2 for every other value.
     */
    public static void TrackAndroidHits(int trackingMode) {
        if (trackingMode == 1)
            Tracking.onLaunchGame(1);
        else
            Tracking.onLaunchGame(2);
    }
    
    public static String TransformUnicodeStr(String originUtf) 
    {
        return decodeUnicode(originUtf);
    }

    // Setup the Game
    private void setUpGame() {
        try {
            // Cuts the SD folder at its first "data" to reach the storage root. For example,
            // "/sdcard/Android/data/<pkg>/files" gives "/sdcard/Android/", and "obb/..." is
            // appended. If the path has no "data", substring throws and the empty catch skips all
            // three deletes.
            String obbPath = getSDFolder().substring(0,
                    getSDFolder().indexOf("data"))
                    + "obb/com.solsatra.android.ANMP.GloftDKHM/main.1391.com.solsatra.android.ANMP.GloftDKHM.obb";
            File obbFile = new File(obbPath);
            if (obbFile.exists())
                obbFile.delete();
            String obbPath2 = getSDFolder().substring(0,
                    getSDFolder().indexOf("data"))
                    + "data/com.solsatra.android.ANMP.GloftDKHM/files/data.obb";
            File obbFile2 = new File(obbPath2);
            if (obbFile2.exists()) {
                obbFile2.delete();
            }
            String obbPath143 = getSDFolder().substring(0,
                    getSDFolder().indexOf("data"))
                    + "data/com.solsatra.android.ANMP.GloftDKHM/files/data143.obb";
            File obbFile143 = new File(obbPath143);
            if (obbFile143.exists()) {
                obbFile143.delete();
            }
        } catch (Exception e) {

        }
        // These paths are built from the external storage directory instead of getSDFolder, so a
        // custom SDFolder preference does not move them.
        String strFileD2 = Environment.getExternalStorageDirectory()
                + "/Android/data/com.solsatra.android.ANMP.GloftDKHM/files/d2.bin";
        String strFileD3 = Environment.getExternalStorageDirectory()
                + "/Android/data/com.solsatra.android.ANMP.GloftDKHM/files/d3.bin";
        String strFileF2 = Environment.getExternalStorageDirectory()
                + "/Android/data/com.solsatra.android.ANMP.GloftDKHM/files/f2.bin";
        String strFileF3 = Environment.getExternalStorageDirectory()
                + "/Android/data/com.solsatra.android.ANMP.GloftDKHM/files/f3.bin";
        String strFileL2 = Environment.getExternalStorageDirectory()
                + "/Android/data/com.solsatra.android.ANMP.GloftDKHM/files/l2.bin";
        String strFileL3 = Environment.getExternalStorageDirectory()
                + "/Android/data/com.solsatra.android.ANMP.GloftDKHM/files/l3.bin";
        String strFileS2 = Environment.getExternalStorageDirectory()
                + "/Android/data/com.solsatra.android.ANMP.GloftDKHM/files/s2.bin";
        String strFileS3 = Environment.getExternalStorageDirectory()
                + "/Android/data/com.solsatra.android.ANMP.GloftDKHM/files/s3.bin";

        String strFileD4 = Environment.getExternalStorageDirectory()
                + "/Android/data/com.solsatra.android.ANMP.GloftDKHM/files/d4.bin";
        String strFileL4 = Environment.getExternalStorageDirectory()
                + "/Android/data/com.solsatra.android.ANMP.GloftDKHM/files/l4.bin";
        String strFileL5 = Environment.getExternalStorageDirectory()
                + "/Android/data/com.solsatra.android.ANMP.GloftDKHM/files/l5.bin";

        File strFD2 = new File(strFileD2);
        File strFF2 = new File(strFileF2);
        File strFL2 = new File(strFileL2);
        File strFS2 = new File(strFileS2);
        File strFD3 = new File(strFileD3);
        File strFL3 = new File(strFileL3);
        File strFF3 = new File(strFileF3);
        File strFS3 = new File(strFileS3);
        File strFD4 = new File(strFileD4);
        File strFL4 = new File(strFileL4);
        File strFL5 = new File(strFileL5);

        if (strFD2.exists())
            strFD2.delete();
        if (strFF2.exists())
            strFF2.delete();
        if (strFL2.exists())
            strFL2.delete();
        if (strFS2.exists())
            strFS2.delete();
        if (strFD3.exists())
            strFD3.delete();
        if (strFL3.exists())
            strFL3.delete();
        if (strFF3.exists())
            strFF3.delete();
        if (strFS3.exists())
            strFS3.delete();

        if (strFD4.exists())
            strFD4.delete();
        if (strFL4.exists())
            strFL4.delete();
        if (strFL5.exists())
            strFL5.delete();

        CreateConfigFiles();
        
        SendInfo.setContext(this);
        PortingJNI.Init(this);
        
        gameStarted = true;
        
        overridePendingTransition(-1, -1);

        // Registers the call-state listener only once; onResume registers it again if onDestroy
        // has cleared the manager.
        if(telephonyManager == null)
        {
            telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);   
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        C2DMAndroidUtils.Init(this);
        deviceManufacturer = android.os.Build.MANUFACTURER.toLowerCase();
        deviceModel = android.os.Build.MODEL.toLowerCase();
        deviceProduct = android.os.Build.PRODUCT.toLowerCase();
        Log.i("GAME", "m_sManufacture=" + deviceManufacturer);
        Log.i("GAME", "m_sModel      =" + deviceModel);
        Log.i("GAME", "m_sProduct    =" + deviceProduct);

        if( SUtils.getContext() == null )
            SUtils.setContext(this);

        Device.init();

        // Keeps an existing static instance if one is set; onCreate normally sets it to this
        // before setup runs.
        if( activityInstance == null )
            activityInstance = this;

        versionName = getVersionName(activityInstance, getClass());
        Log.i("GAME", "version " + versionName);

        glSurfaceView = new GameGLSurfaceView(this);

        // Uses exact equality, so suffixed variants such as "gt-i9000b" do not set forceUse888.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD 
            && (deviceModel.equals("gt-i9100")
                || deviceModel.equals("gt-i9000")
                || deviceModel.equals("sgh-i717r"))
          ) 
        {
            Log.e("GAMEDEV", "forceuse888 = true;");
            forceUse888 = true;
        }

        // Sorts the display size so that the stored width is always the longer side.
        Display display = activityInstance.getWindowManager().getDefaultDisplay();
        int screenWidth = (display.getWidth() > display.getHeight()) ? display.getWidth() : display.getHeight();
        int screenHeight = (display.getWidth() < display.getHeight()) ? display.getWidth() : display.getHeight();
        
        Log.e("GAMESCREEN","onCreate w =" + screenWidth + ", h = " + screenHeight);
        
        Game.screenWidth = screenWidth;
        Game.screenHeight = screenHeight;

        gameLayout  = new RelativeLayout(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            
        gameLayout.addView( glSurfaceView, lp );
        setContentView(gameLayout); 

        // Needs activityInstance and must come after setContentView, because it adds the ad layout
        // as another content layer above the game.
        initAds();
        inputLayout = new RelativeLayout(this);
        inputLayout.setBackgroundColor(Color.TRANSPARENT);
        // The field is transparent, has no cursor and sits in a zero-size box, so it can take IME
        // focus without drawing anything.
        inputField = new NativeInputEditText(this);
        inputField.setOnKeyListener(new TextInputKeyListener(this));
        inputField.setBackgroundColor(Color.TRANSPARENT);
        inputField.setCursorVisible(false);
        inputField.setInputType(InputType.TYPE_CLASS_TEXT);
        inputField.setTextColor(Color.TRANSPARENT);   
        RelativeLayout.LayoutParams lp_input = new RelativeLayout.LayoutParams(0, 0);
        lp_input.addRule(RelativeLayout.CENTER_VERTICAL);
        lp_input.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        inputLayout.addView(inputField, lp_input);
        ViewGroup.LayoutParams lp_ = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);    
		addContentView(inputLayout, lp_);
        // Stays hidden until the soft input task shows it.
        inputLayout.setVisibility(View.INVISIBLE);

            String country = Locale.getDefault().getCountry();
            String udid = Device.getDeviceId();
            String deviceType = android.os.Build.MANUFACTURER + "_" + android.os.Build.MODEL;
            String sdkVersion = android.os.Build.VERSION.RELEASE;
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        	PowerManager pm = (PowerManager)activityInstance.getSystemService( Context.POWER_SERVICE );
            // The lock is only created here; keepScreenOn acquires and releases it.
            wakeLock = pm.newWakeLock(
											PowerManager.FULL_WAKE_LOCK | 
											PowerManager.ON_AFTER_RELEASE, 
											"Game" 
									 );
        facebookRequestListener = new GameFacebookListener(this);
        if (twitter == null) {
            twitter = new Twitter(this, screenWidth, screenHeight);
        } else {
            twitter.updateActivity(this);
        }

        // Initialize message for toaster
        toasts = new Toast[11];
        toasts[0] = Toast.makeText(activityInstance,
                getString(R.string.m_sToastNoService), Toast.LENGTH_SHORT);
        toasts[1] = Toast.makeText(activityInstance,
                getString(R.string.m_sToastNoInternet), Toast.LENGTH_SHORT);
        toasts[2] = Toast.makeText(activityInstance,
                getString(R.string.m_sToastCantDwld), Toast.LENGTH_SHORT);
        toasts[3] = Toast.makeText(activityInstance,
                getString(R.string.m_sToastCantDwldNoService),
                Toast.LENGTH_SHORT);
        toasts[4] = Toast.makeText(activityInstance,
                getString(R.string.m_sToastDwldError), Toast.LENGTH_SHORT);
        toasts[5] = Toast.makeText(activityInstance,
                getString(R.string.m_sToastDwldSuccess), Toast.LENGTH_SHORT);
        toasts[6] = Toast.makeText(activityInstance,
                getString(R.string.m_sToastOpeningGallery), Toast.LENGTH_SHORT);
        toasts[7] = Toast.makeText(activityInstance,
                getString(R.string.m_sToastBookmarkAdded), Toast.LENGTH_SHORT);
        toasts[8] = Toast.makeText(activityInstance,
                getString(R.string.m_sToastBookmarkRemoved), Toast.LENGTH_SHORT);
        toasts[9] = Toast.makeText(activityInstance,
                getString(R.string.m_sToastPressBack), Toast.LENGTH_SHORT);
        toasts[10] = Toast.makeText(activityInstance,
                getString(R.string.m_sToastNoSDCard), Toast.LENGTH_SHORT);
        toastLanguage = GetPhoneLanguage();
        
        // Logo views are added last so they draw above every other layer. The static view fields
        // keep a recreated activity from adding them again.
        if( showSmallLogo && smallLogoView == null )
        {
	        smallLogoView = new ImageView( this );
	        smallLogoView.setBackgroundResource(R.drawable.gllogosmall);
	        ViewGroup.LayoutParams lp_sg = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);    
	        addContentView(smallLogoView, lp_sg);
        }
        
        if( showSolsatraLogo && solsatraLogoView == null )
        {
	        solsatraLogoView = new ImageView( this );
	        solsatraLogoView.setBackgroundResource(R.drawable.gllogo);
	        ViewGroup.LayoutParams lp_g = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);    
	        addContentView(solsatraLogoView, lp_g);
        }
       
        // The orientation listener exists only on Gingerbread and later; onResume and onPause
        // check for null before using it.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD )  
        {
            if( orientationListener == null) 
                orientationListener = new GameOrientationListener(this, this);
        }
    }

    /** Open URL **/
    private void openUrl(String url) {
        if (url != null && !url.equals("")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
                Log.i("GAME", "Browsing web at the Url:" + url);
            } catch (Exception e) {
                Log.e("GAME", "Exception thrown when trying to open Url:"
                        + url);
            }
        } else {
            Log.e("GAME", "OpenBrowserAndroid: url = null");
        }
    }

    /**
     * Decodes the file, re-encodes it as JPEG at quality 100 and posts it as a photos.upload
     * request with the message as caption. A path that cannot be decoded, or an empty path or
     * message, is logged and nothing is sent.
     */
    private void uploadPhotoToFacebook(String path, String message) {
        if (path != null && !path.equals("")) {
            if (message != null && !message.equals("")) {
                Bitmap bitmapToSend = BitmapFactory.decodeFile(path);
                if (bitmapToSend == null) {
                    Log.w("GL_Facebook",
                            "UploadPhoto: Bitmap is null, error in Path.");
                    return;
                }
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmapToSend.compress(Bitmap.CompressFormat.JPEG, 100,
                        byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                Bundle params = new Bundle();
                params.putString("method", "photos.upload");
                params.putByteArray("picture", byteArray);
                params.putString("caption", message);
                facebookRunner.request(null, params, "POST", new FacebookUploadListener(
                        this), null);
            } else {
                Log.e("GAME", "UploadPhoto: Message = null");
            }
        } else {
            Log.e("GAME", "UploadPhoto: Path = null");
        }
    }

    // For avoiding suspend mode
    void setScreenKeepOnFlag(boolean keepOn)
    {
        try 
        {
            if( keepOn )
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
            else 
            {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                getWindow().setAttributes(lp);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } 
        catch (Exception e) 
        {
        }
    }

    /**
     * Launches the installer only while GameInstaller.sbStarted is false, using request code 100,
     * which onActivityResult checks. It returns false when the installer is not launched or the
     * launch throws, and onStart then goes ahead with setup.
     */
    private boolean startGameInstaller() {
        Log.i("GAME", " ------------- GameInstaller.sbStarted = " + GameInstaller.sbStarted + "--------------");
        
        if( !GameInstaller.sbStarted ) {
            Log.i("GAME", "------- Game::onCreate(), start installer ------");
            try {
                Intent intent = new Intent();
                intent.setClassName(getPackageName(), getPackageName()
                        + ".installer.GameInstaller");
                startActivityForResult(intent, 100);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    // For showing toast messages
    private void initToastMessages() {
        toasts = new Toast[11];
        toasts[0] = Toast.makeText(activityInstance,
                getString(R.string.m_sToastNoService), Toast.LENGTH_SHORT);
        toasts[1] = Toast.makeText(activityInstance,
                getString(R.string.m_sToastNoInternet), Toast.LENGTH_SHORT);
        toasts[2] = Toast.makeText(activityInstance,
                getString(R.string.m_sToastCantDwld), Toast.LENGTH_SHORT);
        toasts[3] = Toast.makeText(activityInstance,
                getString(R.string.m_sToastCantDwldNoService),
                Toast.LENGTH_SHORT);
        toasts[4] = Toast.makeText(activityInstance,
                getString(R.string.m_sToastDwldError), Toast.LENGTH_SHORT);
        toasts[5] = Toast.makeText(activityInstance,
                getString(R.string.m_sToastDwldSuccess), Toast.LENGTH_SHORT);
        toasts[6] = Toast.makeText(activityInstance,
                getString(R.string.m_sToastOpeningGallery), Toast.LENGTH_SHORT);
        toasts[7] = Toast.makeText(activityInstance,
                getString(R.string.m_sToastBookmarkAdded), Toast.LENGTH_SHORT);
        toasts[8] = Toast.makeText(activityInstance,
                getString(R.string.m_sToastBookmarkRemoved), Toast.LENGTH_SHORT);
        toasts[9] = Toast.makeText(activityInstance,
                getString(R.string.m_sToastPressBack), Toast.LENGTH_SHORT);
        toasts[10] = Toast.makeText(activityInstance,
                getString(R.string.m_sToastNoSDCard), Toast.LENGTH_SHORT);
        toastLanguage = GetPhoneLanguage();
    } 

    /**
     * Needs adServer, which initAds creates during setUpGame.
     */
    public static boolean checkFreeCashReady() 
    {        
        if( adServer.freeCashReady )
        {
        	return true;
        } 
        else 
        {
        	return false;
        }
    }

    public static int checkMultitouchSupport()
    {
    	return multitouchSupported ? 1 : 0;
    }

    /**
     * Any failure, including a null activityInstance, is caught and logged.
     */
    private static void clearAllPushNotifications() {
        try {
            Log.i("GAME", "clearAllPushNotifications start");
            C2DMAndroidUtils.CancleAllPush(activityInstance.getApplicationContext());
            Log.i("GAME", "clearAllPushNotifications end");
        } catch (Exception e) {
            Log.e("HDEBUG", "Game~~~~~~~~~~~clearAllPushNotifications() catch error:" + e);
        }
    } 

    /**
     * A null type only marks Tapjoy as ready again. Otherwise the work runs on a new thread so the
     * caller does not block; the amount is not passed to the task.
     */
    public static void clearAwardByTypeInTapjoy(String type, int itemId, int amount) 
    {
        if (type == null) 
        { //if type null, exit without action
        	tapjoyAwardReady = true;
        } 
        else 
        { //start a thread to do action
            new Thread(new TapjoyShowAwardTask(itemId, type)).start();
        }
    }

    /**
     * Sends the music service command broadcast with "stop"; apps that do not listen for it ignore
     * it.
     */
    private void stopMusicPlayer() 
    {
        Intent i = new Intent();
        i.setAction("com.android.music.musicservicecommand");
        i.putExtra("command", "stop");
        sendBroadcast(i);
    }

    private static String decodeUnicode(String string) {
        final int length = string.length();
        StringBuffer result = new StringBuffer(length);
        int t = 0;
        while (t < length) {
            char c = string.charAt(t++);
            if (c == '\\') {
                c = string.charAt(t++);
                if (c == 'u') {
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        c = string.charAt(t++);
                        switch (c) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + c - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + c - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + c - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }

                    }

                    result.append((char) value);
                } else {
                    // An escaped double quote is dropped
                    if (c != '"') {
                        if (c == 't') {
                            c = '\t';
                        } else if (c == 'r') {
                            c = '\r';
                        } else if (c == 'n') {
                            c = '\n';
                        } else if (c == 'f') {
                            c = '\f';
                        }

                        result.append(c);
                    }
                }
            } else {
                result.append(c);
            }
        }

        return result.toString();
    }

    /**
     * Lowers the suggested stream by one step and shows the system volume UI; false does nothing.
     */
    public static void downDeviceSound(boolean down)
    {

        if (down) {
            AudioManager mAudioManager = (AudioManager) activityInstance
                    .getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.adjustSuggestedStreamVolume(
                    AudioManager.ADJUST_LOWER,
                    AudioManager.USE_DEFAULT_STREAM_TYPE,
                    AudioManager.FLAG_SHOW_UI);
            Log.e("VOLUME ==== VOLUME",
                    "Voldown clicked ##################VOLUME =========================== VOLUME "
                    + down);
        }
    }

    /**
     * Sets state 4 before the asynchronous logout starts, so native code sees a logout in progress
     * right away.
     */
    void logoutFacebookSession() {
        facebookState = 4;
        facebookRunner.logout(getBaseContext(),
                new FacebookRequestListener(this));
    }

    /**
     * Any nonzero value enables wifi and 0 disables it. Nothing happens while wifiManager is null,
     * which is the case between onStop and the next onResume.
     */
    public static void enableWifi(int value) {
        try {
            if (wifiManager != null) {
                if (value != 0) {
                    wifiManager.setWifiEnabled(true);
                } else {
                    wifiManager.setWifiEnabled(false);
                }
            }
        } catch (Exception e) {
        }
    }

    private static void ensurePathExists(String path) {
        try {
            File f = new File(path);
            if (!f.exists()) {
                f.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the permissions array that LoginFacebook stored; state 1 marks authorization in
     * progress.
     */
    void authorizeFacebook() {
        facebookState = 1;
        facebook.authorize(activityInstance, permissions,
                new FacebookLoginListener(this));
    }

    /**
     * Opens the dialog named by the bundle's "method" entry, which PostPulishDialog set.
     */
    void publishFacebookStream() {
        if (publishBundle == null) {
            Log.i("GAME", "Facebook PublishStream m_sPublishBundle is null!");
            return;
        }

        facebook.dialog(activityInstance,
                publishBundle.getString("method"), 
                publishBundle, 
                new FacebookPublishListener(this));
    }

    public static Game getActivityContext() {
        return activityInstance;
    }

    // ===== IDENTIFIER start===============
    public static String getAndroidID() {
        Context ctx = activityInstance.getApplicationContext();

        String androidId = Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (androidId.length() > 0)
            return androidId;
        else
            return null;
    }

    public static String getAndroidVersion() {
        return "" + android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Starts the fetch on a background thread; a null type only marks Tapjoy as ready again.
     */
    public static void getAwardByTypeInTapjoy(String type, int amount) {
        if (type == null) { //if type null, exit without action
        	tapjoyAwardReady = true;
        } else { //start a thread to do action
            new Thread(new TapjoyAwardTask(type, amount)).start();
            Log.e("GAME", "TAPJOY 9 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        }
    }

    /**
     * Reads cpuinfo through a child process in 1024-byte chunks and splits each chunk on newlines
     * and colons. It returns the token after "Serial" unless that token is made only of zeros and
     * spaces. The returned value keeps its leading space because only the comparison trims.
     * Exceptions, including running past the last token, give null.
     */
    public static String getCPUSerial() {
        String cmd = "/system/bin/cat";
        String arg = "/proc/cpuinfo";
        String args[] = { cmd, arg };
        ProcessBuilder builder = new ProcessBuilder(args);

        java.lang.Process process;
        try {
            process = builder.start();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                String[] lines = new String(buffer, 0, n).split("\n|:");
                for (int i = 0; i < lines.length; i++) {
                    if (lines[i].trim().equals("Serial")) {
                        if ((lines[i + 1] != null)
                                && !lines[i + 1].replace("0", "").trim()
                                .equals("")) {
                            in.close();
                            process.destroy();
                            return (lines[i + 1]);
                        }
                    }
                }
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;

    }

    // ===== IDENTIFIER end===============

    public static String getDeviceCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getFollowsIDS() {
        return twitter.getFollowsIDS();
    }

    public static String getFollowsInfor() {
        return twitter.getFollowsInfor();
    }

    /**
     * Fills the UDID and LANG placeholders, with the language in upper case, and returns 1 for any
     * non-null HTTP response, whatever its content.
     */
    public static int getGLLiveLoginState() {
        String lang = Locale.getDefault().getLanguage().toUpperCase();
        String udid = Device.getDeviceId();

        String urlStr = gliveLoginUrl.replace("UDID", udid)
                .replace("LANG", lang);
        String response = GLLiveActivity.getHttpResponse(urlStr);
        if (response == null)
            return 0;
        else
            return 1;
    }

    public static String getGLLivePwd() {
        return GLLiveActivity.getPassword();
    }

    public static String getGLLiveUserName() {
        return GLLiveActivity.getUsername();
    }

    /**
     * Returns null without a context. Otherwise it tries the telephony device id, then
     * Build.SERIAL unless "unknown", then the ro.serialno property, then ANDROID_ID. As a last
     * resort it reads or creates a random dash-free UUID in getSDFolder()/.nomedia and marks that
     * file read-only, so the same value comes back later.
     */
    public static String getIMEI() {
        String deviceID = null;
        Context ctx = SUtils.getContext();
        if( ctx == null ) 
        {
            return null;
        } 
        else 
        {        
            TelephonyManager tManager = (TelephonyManager) ctx.getSystemService(TELEPHONY_SERVICE);
            deviceID = tManager.getDeviceId();
            if (deviceID == null) 
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) 
                {
                    deviceID = android.os.Build.SERIAL;
                    if (deviceID != null && !"unknown".equals(deviceID))
                        return deviceID;
                }

                // Fall back to the ro.serialno system property
                try {
                    Class systemProperties = Class.forName("android.os.SystemProperties");
                    Method get = systemProperties.getMethod("get", new Class[] {
                        String.class
                    });
                    deviceID = (String) get.invoke(systemProperties,
                            "ro.serialno");
                    if (deviceID != null
                            && deviceID.length() > 0
                            && !"unknown".equals(deviceID))
                        return deviceID;
                } catch (Exception e) 
                {
                }

                String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (androidId != null && androidId.length() > 0) 
                {
                    deviceID = androidId;
                } 
                else 
                {
                    String idPath = getSDFolder() +  "/.nomedia";
                    deviceID = SUtils.ReadFile(idPath);
                    if (deviceID == null || deviceID.length() == 0) 
                    {
                        deviceID = UUID.randomUUID().toString().replaceAll("-", "");
                        SUtils.WriteFile(idPath, deviceID);

                        try {
                            File idFile = new File(idPath);
                            if (idFile.exists()) 
                                idFile.setReadOnly();
                        } 
                        catch (Exception e) 
                        {
                        }
                    }
                }
             }
         }    
        return deviceID;
    }

    /**
     * Tries each source in turn and stops at the first non-null result, in the order IMEI,
     * Build.SERIAL, ro.serialno, cpuinfo serial, wifi MAC, ANDROID_ID.
     */
    public static String getIdentifier()    
    {
        String device_ID = getIMEI();
        if(device_ID == null) 
        { 
            device_ID = getSerial();
            if(device_ID == null)
            { 
                device_ID = getSerialNo();
                if(device_ID == null)
                { 
                    device_ID = getCPUSerial();
                    if( device_ID == null) 
                    {   
                        device_ID = getMac();
                        if(device_ID == null)
                        {   
                            device_ID = getAndroidID();
                            if( device_ID == null) 
                            {
                            	Log.e("GAME", "getIdentifier,error:deviceID == null");
                            }
                        }
                    }
                }
            }
        }

        return device_ID;
    }

    public static String getInviteFriendResponse() {
        return twitter.getInviteFriendResponse();
    }

    public static int getLanguage4IGP() {
        return igpLanguage;
    }

    public static int getLanguage4WS() {
        return wsLanguage;
    }

    /**
     * Returns a fixed fallback address string instead of null when wifiManager is null, the lookup
     * throws, or the address is empty.
     */
    public static String getMac() 
    {
        try {
            String strMacAddr = wifiManager.getConnectionInfo().getMacAddress();
            
            if (strMacAddr != null && strMacAddr.length() > 0) 
            {
                return strMacAddr;
            }
        } 
        catch( Exception e) 
        {    
            Log.w("TAG", "Error in getMac"+ e.toString());        
        }
        
        return "00:00:00:00:00:00";
    }

    /**
     * Maps manufacturer substrings to fixed codes 1 to 6, with 7 and 8 for two model checks within
     * one maker and 0 for any other maker. sendAppToBackground relies on code 5.
     */
    public static int getManufacture() 
    {
        Log.i("GAME", "getManufacture() m_sModel " + deviceModel);
        
        if( deviceManufacturer.indexOf("motorola") != -1 ) 
        {
            if( Game.isNeedInvertTouchZone() ) 
                return 7; // droid2
            else {
                if( deviceModel.indexOf("mb525") != -1 ) 
                    return 8;
                else 
                    return 1;// other Motorola
            }
        } 
        else if( deviceManufacturer.indexOf("samsung") != -1 )
        {
            return 2;
        }
        else if (deviceManufacturer.indexOf("htc") != -1)
        {
            if( deviceModel.indexOf("t-mobile g2") != -1  &&  deviceProduct.indexOf("htc_vision") != -1 )
            {
                return 6; //HTC G2
            }
            else
            {
                return 3; // Other HTC
            }
        } 
        else if( deviceManufacturer.indexOf("sony") != -1 )
        {
        	return 4;
        }
        else if( deviceManufacturer.indexOf("sharp") != -1 )
        {
        	return 5;
        }
        else
        {
        	return 0;		
        }
    }

    public static boolean getMustRelaunchIGP() {
        return mustRelaunchIGP;
    }

    // welcome screen
    public static boolean getMustRelaunchWS() {
        return mustRelaunchWS;
    }

    /**
     * The package's folder under Android/obb on external storage.
     */
    public static String getOBBFolder() {
        return (Environment.getExternalStorageDirectory() + "/Android/obb/com.solsatra.android.ANMP.GloftDKHM")
                .trim();
    }
    
    /**
     * The type argument does not change the result; the path is always getSDFolder() plus
     * "/data143.obb".
     */
    public static String getObbFileName(int type)
    {
        String obbFilePath = Game.getSDFolder();        

        Log.d("GAME", "OBB File Path = " + obbFilePath + "/data143.obb");

        return obbFilePath + "/data143.obb";
    }

    public static String getQueryProfileStr() {
        return twitter.getQueryProfileStr();
    }

    /**
     * Reads the "SDFolder" preference from the installer's preference file and falls back to the
     * fixed package files path when it is empty.
     */
    public static String getSDFolder()
    {
        String sd = SUtils.getPreferenceString( "SDFolder", GameInstaller.mPreferencesName );

        if( sd.equals("") )
            sd = "/sdcard/Android/data/com.solsatra.android.ANMP.GloftDKHM/files";

        return sd;
    }

    /**
     * Returns null before Gingerbread or when the serial is "unknown".
     */
    public static String getSerial() {
        String serial = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            serial = android.os.Build.SERIAL;
        if ("unknown".equals(serial))
            return null;
        return serial;
    }

    /**
     * Reads ro.serialno through reflection on the hidden SystemProperties class. An empty value,
     * "unknown" or any reflection failure gives null.
     */
    public static String getSerialNo() {
        String serialnum = null;
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", new Class[] {
                String.class
            });
            serialnum = (String) (get.invoke(systemProperties, "ro.serialno"));
            if (serialnum.length() > 0 && !"unknown".equals(serialnum))
                return serialnum;
        } catch (Exception e) {

        }
        return null;
    }

    public static String getShareMessageResponse() {
        return twitter.getShareMessageResponse();
    }

    public static boolean getSplashMode() {
        return splashMode;
    }

    public static String getTwitterErrorString() {
        return twitter.getTwitterErrorString();
    }

    /** GET USER FOLDER **/
    public static String getUserFolder() {
        Log.i("GAME", "m_sInstance.getFilesDir().getAbsolutePath() == " + activityInstance.getFilesDir().getAbsolutePath());
        return activityInstance
                .getFilesDir().getAbsolutePath();
    }

    /** GET VERSION NAME **/
    public static String getVersionName(Context context,
            Class cls) {
        try {
            ComponentName comp = new ComponentName(context, cls);
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(
                    comp.getPackageName(), 0);
            return pinfo.versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private void sendFacebookLoginMessage() {
        Message msg = new Message();
        msg.what = 1;
        messageHandler.sendMessage(msg);
    }

    /**
     * Returns 1 when external storage is neither mounted nor mounted read-only, and 0 when it is
     * mounted in either mode.
     */
    private static int hasSDCard() {
        String status = Environment.getExternalStorageState();

        if (!Environment.MEDIA_MOUNTED.equals(status)
                && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(status))
            return 1;
        else
            return 0;
    }

    /**
     * Needs adServer and adLayout from initAds.
     */
    public static void hideAds() 
    {
        adServer.hideBanner(adLayout);
        adShowing = false;
    }

    /**
     * The flag makes the hide happen once. Later calls do nothing because showSolsatraLogo is
     * already false.
     */
    public static void hideSolsatraLogo() {
        if( showSolsatraLogo ) 
        {
            showSolsatraLogo = false;
            new Thread(new DelayedHideLogoTask()).start();
        }
    }

    public static void hideSmallSolsatraLogo() {
        // Same once-only guard as hideSolsatraLogo, for the small logo.
        if( showSmallLogo ) 
        {
            showSmallLogo = false;
            new Thread(new DelayedHideSmallLogoTask()).start();
        }
    }

    /**
     * Touches views and the IME directly, so it has to run on the UI thread.
     */
    static void hideSoftImpl() {
        inputField.clearFocus();   
        inputLayout.setVisibility(View.INVISIBLE);
        inputField.setBackgroundColor(Color.TRANSPARENT);
        inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);    
    }

    private void sendFacebookLogoutMessage() {
        Message msg = new Message();
        msg.what = 4;
        messageHandler.sendMessage(msg);
    }

    /**
     * Builds a fresh AdServer and ad layout each time it is called and adds the layout as a
     * full-screen content layer. This needs the activity's content view to be set already.
     */
    public static void initAds() 
    {
        WindowManager wm = (WindowManager) activityInstance.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        // Initialize AdServer
        adServer = new AdServer(activityInstance,3);
        adLayout = new RelativeLayout(activityInstance);
        adServer.setupLayout(adLayout);
        adWidth = adServer.adSize.width;
        adHeight = adServer.adSize.height;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        activityInstance.addContentView(adLayout, lp);
    }

    /**
     * True only for widths strictly between 2550 and 2570; for example, 2560 returns 1 and 2570
     * returns 0.
     */
    public static int isBigResolutionPhone() 
    {
        return (
        	(screenWidth < 2570 && screenWidth > 2550)
        ) ? 1 : 0;
    }

    public static boolean isExistAccessToken() {
        return twitter.isExistAccessToken();
    }

    /**
     * Reports 1 while any app is playing music through the audio manager.
     */
    public static int isExternalMusicActive() {
        AudioManager audioManager = (AudioManager) activityInstance
                .getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isMusicActive() ? 1 : 0;
    }

    public static boolean isNeedGcOnFrame() {
        return false;
    }

    /**
     * Substring checks on the lower-cased model; getManufacture uses this to return 7.
     */
    public static boolean isNeedInvertTouchZone() {
        return (deviceModel.indexOf("droid2") != -1
                || deviceModel.indexOf("milestone2") != -1 || deviceModel
                .indexOf("motoa953") != -1);
    }

    /**
     * Covers the three invert-zone models plus one more model substring.
     */
    public static boolean isNeedUsedTouchZone() {
        return isNeedInvertTouchZone() || (deviceModel.indexOf("mb525") != -1);
    }

    /**
     * Returns 1 as soon as any network reports CONNECTED. A missing service, a null list or any
     * exception gives 0.
     */
    public static int isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) activityInstance.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) 
                return 0;
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) 
            {
                for (int i = 0; i < info.length; ++i) 
                {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) 
                        return 1;
                }
            }
        } 
        catch (Exception ex) 
        {
        }

        return 0;
    }

    /**
     * Returns 0 while wifiManager is null, for example after onStop.
     */
    public static int isWifiEnabled() {
        return (wifiManager != null && wifiManager.isWifiEnabled()) ? 1 : 0;
    }

    private void sendFacebookShareMessage() {
        Message msg = new Message();
        msg.what = 6;
        messageHandler.sendMessage(msg);
    }

    // For avoiding suspend mode
    public static boolean keepScreenOn(boolean keepOn) {
        Log.i("GAME", "------- keepScreenOn ------ keep=" + keepOn);
        if( wakeLock != null ) 
        {
            if( keepOn && !wakeLock.isHeld() ) 
            {
                Log.i("GAME", "fullWakeLock.acquire();");
                wakeLock.acquire();
                return true;
            } 
            else if( !keepOn && wakeLock.isHeld() ) 
            {
                Log.i("GAME", "fullWakeLock.release();");
                wakeLock.release();
                return true;
            }
        }
        return false;
    }

    /**
     * Only one mode is set, with priority create-account, then reset-password, then credentials,
     * which are used only when both username and password are non-null. The language extra is
     * always added.
     */
    public static void launchGLiveHtml5(int createNewAcc, int resetPassword,
            int downloadedFreegame, int fromLang, String trophies,
            String username, String password) {
        Intent intent = new Intent(activityInstance, GLLiveActivity.class);
        intent.putExtra("gginame", "28145");
        if (createNewAcc == 1)
            intent.putExtra("createaccount", true);
        else if (resetPassword == 1)
            intent.putExtra("resetpassword", true);
        else if (username != null && password != null) 
        {
            intent.putExtra("username", username);
            intent.putExtra("password", password);
            intent.putExtra("trophies", trophies);
        }

        intent.putExtra("language", fromLang);
        activityInstance.startActivity(intent);
    }

    /**
     * The freemium view has to be built on the UI thread, so the request is posted there.
     */
    public static void launchIGP(int language) {
    	activityInstance.runOnUiThread(new ShowFreemiumTask(language));    	
    }
    
    /**
     * Launches only when SplashScreen.isReady is set and returns 1. Otherwise it returns 0 and
     * welcomeScreenId is left unchanged.
     */
    public static int launchWelcomeScr(int language)
    {
        Log.i("launchWelcomeScr", "launchWelcomeScr 111111");
        int res = 0;

        if( SplashScreen.isReady) 
        {
            Log.i("launchWelcomeScr", "launchWelcomeScr 22222222");
            welcomeScreenId = language;
            splashScreen.launch();
            res = 1;
        } 
        else 
            Log.i("launchWelcomeScr", "launchWelcomeScr 33333333");

        return res; // 1: success, 0: fail
    }

    /**
     * Sets the ad position before loading so the loaded ad uses it; needs adServer.
     */
    public static void loadFreeCash(int position) 
    {
        adServer.adPosition = position;
        adServer.loadFreeCash();
    }

    static native void nativeFBDialogComplete();

    static native void nativeFBDialogFialWith(boolean fail_type);

    public static native void nativeInit();

    static native int nativeIsInAP();

    /**
     * These push-related native calls are made only from onResume, once gameRunning is set.
     */
    private static native void nativeIsLaunchFromPush(boolean isLaunchFromPush);

    private static native void nativeIsNeedSMS(int result);

    private static native void nativeIsResumeFromPush(boolean isResumeFromPush);

    public static native int nativeMustInterruptBannerThread();

    private static native void nativeOnKeyDown(int keyCode);

    private static native void nativeOnKeyUp(int keyCode);

    public static native void nativePauseMusic();

    public static native void nativeResumeMusic();

    static native void nativeSetInputString(String inputText);

    private static native void nativeSetTrackingPNType(int nTrackingPNType);

    public static native void nativeSplashScreenFunc(String id);

    /** NOTIFY TROPHY **/
    public static void notifyTrophy(int trophyId, String title, String message) {
        GLLiveActivity.popupTrophy(activityInstance, gameLayout, trophyId,
                new TrophyNotifyListener(), title, message);
    }

    public static void onLogoutTwitter() {
        twitter.onLogout();
    }

    /**
     * Unlike OpenBrowser, this starts the intent from GameRenderer.context, so it does not depend
     * on activityInstance.
     */
    public static void openBrowser(String url) {
        if (url == null || url.length() <= 0) 
            return;
        try 
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            GameRenderer.context.startActivity(intent);
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }

    public static void pauseMusic()
    {
        Intent i = new Intent();

        i.setAction("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");

        activityInstance.sendBroadcast(i);
    }

    /**
     * Sends "togglepause", which flips the player's state instead of forcing playback.
     */
    public static void resumeMusic()
    {
        Intent i = new Intent();

        i.setAction("com.android.music.musicservicecommand");
        i.putExtra("command", "togglepause");

        activityInstance.sendBroadcast(i);
    }

    // rate game
    public static void reviewInGoogleMarket() {
        try {
            String deviceType = android.os.Build.MANUFACTURER + "_" + android.os.Build.MODEL;
            String firmware = android.os.Build.VERSION.RELEASE;

            Log.e("GAME", "LANGCODE=" + Locale.getDefault().getLanguage());
            Log.e("GAME",
                    "COUNTRYOFDEVICE="
                            + Locale.getDefault().getCountry());
            Log.e("GAME", "DEVICETYPE=" + deviceType);
            Log.e("GAME", "FIRMWARE=" + firmware);
            Log.e("GAME", "IMEICODE=" + getIMEI());

            String urlString = "http://ingameads.example/redir/?from=SOURCEGAMECODE&op=MARKET&t=review&game=SOURCEGAMECODE&ctg=GAME_REVIEW&ver=GAMEVERSION"
                    + "&lg=LANGCODE"
                    + "&country=COUNTRYOFDEVICE"
                    + "&d=DEVICETYPE"
                    + "&f=FIRMWARE"
                    + "&udid=IMEICODE";

            urlString = urlString.replace("SOURCEGAMECODE", "DKHM");
            
            urlString = urlString.replace("MARKET", "ANMP");
            
            urlString = urlString.replace("GAMEVERSION", "1.5.2");               

            urlString = urlString.replace("LANGCODE", Locale.getDefault()
                    .getLanguage());

            urlString = urlString.replace("COUNTRYOFDEVICE", Locale
                    .getDefault().getCountry());
            
            if(deviceType.indexOf("Kindle Fire")!=-1)
            {
                deviceType = deviceType.replace("Kindle Fire", "KindleFire");
            }

            urlString = urlString.replace("DEVICETYPE", deviceType);
            urlString = urlString.replace("FIRMWARE", firmware);
            if (getIMEI() == null) {
                urlString = urlString.replace("IMEICODE", "2");
            } else {
                urlString = urlString.replace("IMEICODE", getIMEI());
            }
            Intent openURL = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(urlString));
            GameRenderer.context.startActivity(openURL);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Code 5 goes to the Home screen through an intent; every other maker moves the task to the
     * back and keeps the activity.
     */
    public static void sendAppToBackground() {
        // 5: Sharp devices
        if (getManufacture() == 5) {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            GameRenderer.context.startActivity(homeIntent);
        } else {
            activityInstance.moveTaskToBack(true);
        }
    }

    /**
     * Sends nothing unless both title and body are non-empty, and always shows the chooser.
     */
    public static void sendMail(String title, String body) {
        if (title != null && !title.equals("")) {
            if (body != null && !body.equals("")) {
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
                GameRenderer.context.startActivity(Intent.createChooser(emailIntent,"Sending mail..."));
            } else {
                Log.e("GAME", "body: body = null");
            }
        } else {
            Log.e("GAME", "sendMail: title = null");
        }
    }

    public static void setBannerToBeHidden(int flag) {
        bannerMode = flag;
    }

    /**
     * Only 1 and 0 change the flag; any other value leaves it as it was.
     */
    public static void setMustHideSmallSolsatraLogo(int hide) {
        if (hide == 1) {
            hideSmallLogo = true;
        } else if (hide == 0) {
            hideSmallLogo = false;
        }
    }

    /**
     * Any positive value means relaunch; zero and negative values clear it.
     */
    public static void setMustRelaunchIGP(int mustRelaunch) {
        if (mustRelaunch <= 0) {
            mustRelaunchIGP = false;
        } else {
            mustRelaunchIGP = true;
        }
    }

    // welcome screen
    public static void setMustRelaunchWS(int mustRelaunch) {
        if (mustRelaunch <= 0) {
            mustRelaunchWS = false;
        } else {
            mustRelaunchWS = true;
        }
    }

    /**
     * Does nothing without a connected network or an ad server. The position is stored before the
     * resize task is posted, so the task sees it.
     */
    public static void showAds( final int bottom, final int adType)
    {
        if( isNetworkAvailable() == 1 ) 
        {
            // refresh ad
            if( adServer != null ) 
            {
                adServer.adPosition = bottom;

                activityInstance.runOnUiThread(new ResizeLayoutTask(adType));
            }
        }
    }
    
    public static void showAds_Preload(int adType)
    {
    }

    /**
     * Shows only when the ad server reports free cash as ready.
     */
    public static void showFreeCash() 
    {
        if( adServer.freeCashReady ) 
        	adServer.showFreeCash();
    }

    public static void showInterstitial() 
    {
    	adServer.showInterstitial();
    }

    public static void showWelcomeBackGLLive(int characterId, String charName,
            String trophies) {
        GLLiveActivity.popupWelcomeUser(activityInstance, gameLayout, characterId, charName,
                trophies);
    }

    /** native funtion for calling back to UI to process and return results **/
    public static void splashScreenFunc(String id) 
    {
        Log.i("GAME", "" + id);
        nativeSplashScreenFunc(id);
    }

    public static void startAccessToken() {
        twitter.startAccessToken();
    }

    /**
     * Opens the store page for this package. FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET drops the store
     * page from the task when the task is reset.
     */
    public static void startAppStore(int urlID) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.solsatra.android.ANMP.GloftDKHM"));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        activityInstance.startActivity(intent);

    }

    public static void startGetFollowsIDS() {
        twitter.queryFollowsIds();
    }

    public static void startGetFollowsInfor(String ids) {
        twitter.queryFollowsInfor(ids);
    }

    /* twitter */
    public static void startInviteFriend(String name_id, String invite) {
        if (invite.length() > 140) {
            Log.e("GAME", "Titter message number < 140");
            invite = invite.substring(0, 140);
        }

        twitter.sendMessage(name_id, invite);
    }

    public static void startQueryProfile() {
        twitter.queryProfile();
    }

    public static void startShareMessage(String shareMsg) {
        if (shareMsg.length() > 140) {
            Log.e("GAME", "Titter message number < 140");
            shareMsg = shareMsg.substring(0, 140);
        }
        twitter.shareStatus(shareMsg);
    }

    private static boolean startVideoPlayerIfNeeded() 
    {
        return false;
    }

    /**
     * Runs the splash status work on a new thread so the caller does not block.
     */
    public static void startWelcomeScreen(int language) {

        new Thread(new SplashStatusTask(language)).start();

    }

    /** check enable soft input **/
    public static int statusSoftInput() 
    {
        if ((!deviceModel.equals("gt-i9000") && screenWidth > 854 && softInputActive))
            return 1;
        else
            return 0;
    }

    public static void upDeviceSound(boolean up)
    {
        if (up) {
            AudioManager mAudioManager = (AudioManager) activityInstance
                    .getSystemService(Context.AUDIO_SERVICE);
            mAudioManager
            .adjustSuggestedStreamVolume(AudioManager.ADJUST_RAISE,
                    AudioManager.USE_DEFAULT_STREAM_TYPE,
                    AudioManager.FLAG_SHOW_UI);
            Log.e("VOLUME ==== VOLUME",
                    "Volup clicked ##################VOLUME =========================== VOLUME "
                    + up);
        }
    }

    /** Update award in Tapjoy **/
    public static void updateAwardByTypeInTapjoy(int amount) {
        if (tapjoyAwardReady) {
            tapjoyAwardReady = false;
            getAwardByTypeInTapjoy(tapjoyDefaultAwardType, amount);
        }
    }

    public static void updateTwitterErrorString() {
        twitter.updateTwitterErrorString();
    }

    /**
     * Events with scan code 226 are consumed here and go no further.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent obEvent) 
    {
        if (obEvent.getScanCode() == 226) 
        {
            return true;
        }
        
        return super.dispatchKeyEvent(obEvent);
    }
    
    /**
     * A code of 64206 is forwarded to the social library. Code 100 is the installer: any result
     * other than 1 finishes the activity, waits 500 ms and exits the process. Other codes go to
     * facebook.authorizeCallback when facebook exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        if (requestCode == 64206) 
        {
            FacebookAndroidGLSocialLib.onActivityResult(requestCode, resultCode, data);
        }
        if( requestCode == 100 ) 
        {
            // The installer reports success with result code 1
            if( resultCode != 1 ) 
            {
                finish();

                // Allow old thread finish it job.
                try 
                {
                    Thread.sleep(500);
                } 
                catch (InterruptedException e) 
                {
                    e.printStackTrace();
                }

                System.exit(0);
            }
        }
        else if( facebook != null )
        {
            // FACEBOOK
            facebook.authorizeCallback(requestCode, resultCode, data);
        }
    }

    /** ON CONFIGURATION CHANGED **/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        MiniPushSDK.onLaunch(this);

        super.onCreate(savedInstanceState);

        if( !isTaskRoot() ) 
        {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            
            if( intent.hasCategory(Intent.CATEGORY_LAUNCHER) && 
                intentAction != null && 
                intentAction.equals(Intent.ACTION_MAIN) 
              ) 
            {
                finish();
                return;
            }
            
            if (IGPFreemium.isShowing) 
            {
                finish();
                return;
            }
        }

        Game.activityInstance = this;
        // Makes sure the users directory in the app's internal data path exists before anything
        // else runs.
        ensurePathExists("/data/data/com.solsatra.android.ANMP.GloftDKHM/users");

        // requestWindowFeature has to come before content is set, which happens later in
        // setUpGame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        multitouchSupported = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);

        AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Pauses other apps' music through the music service broadcast if anything is playing when
        // the game starts.
        if (amanager.isMusicActive()) 
        {
            Intent i = new Intent("com.android.music.musicservicecommand");
            i.putExtra("command", "pause");
            sendBroadcast(i);
        }

        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock("keyguard");

        if( getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY) ) 
        {
            Log.e("FUCK", "THIS PHONE HAS SMS FUNCTIONALITY");
            nativeIsNeedSMS(0);
        } 
        else 
        {
            Log.e("FUCK", "THIS PHONE HAS NOOOOOOOOO SMS FUNCTIONALITY");
            nativeIsNeedSMS(0);
        }

        // Raise the screen brightness on some devices
        String tempDeviceModel = Build.MODEL.toLowerCase();
        if( tempDeviceModel.indexOf("gt-") != -1 && tempDeviceModel.indexOf("9300") != -1 )
        {
            android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = 1.5f;
            getWindow().setAttributes(lp);
         } 
         else if(tempDeviceModel.equals("galaxy nexus"))
         {
             android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
             lp.screenBrightness = 2.0f;
             getWindow().setAttributes(lp);
         }

        // For each package signature, feeds its bytes into a new SHA digest; lookup and algorithm
        // errors are ignored.
        try 
        {
            for (Signature signature : getPackageManager().getPackageInfo("com.solsatra.android.ANMP.GloftDKHM", PackageManager.GET_SIGNATURES).signatures) 
            {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
        } 
        catch (PackageManager.NameNotFoundException e) 
        {
        } 
        catch (NoSuchAlgorithmException e) 
        {
        }
    }

    @Override
    protected void onDestroy() 
    {
        super.onDestroy();

        try 
        {
            if (splashScreen != null) 
            {
                splashScreen.close();
                splashScreen = null;
            }
            
            if (igpFreemium != null) 
            {
                exiting = true;
                igpFreemium.release();
                igpFreemium = null;
            }
            
            try 
            {
                if(telephonyManager != null)
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                telephonyManager = null;
                
                wifiManager = null;
            } 
            catch (Exception e) 
            {
            
            } 
            
            // Sharp crash issue
            if( deviceManufacturer.indexOf("sharp")  != -1 
                || deviceModel.indexOf("casino") != -1 
                || deviceModel.indexOf("is11ca") != -1 
                || deviceManufacturer.indexOf("nec") != -1 ) 
            {
                exitRequested = true;
            }
            
            Log.e("GAME", "onDestroy bHasExit = " + exitRequested);

            if( exitRequested )
            {
                Log.e("GAME", "Game Destroy Process kill");
                
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
                {
                    if(isTaskRoot()) 
                    {
                        int pid = android.os.Process.myPid();
                        android.os.Process.killProcess(pid);
                    }
                } 
                else 
                {
                    System.exit(0);
                }
            }
        }
        catch(Exception e) 
        { 
            e.printStackTrace(); 
        }
    }

    /** ON KEY DOWN **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent obEvent) {
        boolean bRet = false;
        // Clearing focus from the hidden input field first keeps key events from going into it.
        inputField.clearFocus();
        if( softInputActive && obEvent.getScanCode() == 139 )
            return bRet;

        String manufacturer = Build.MANUFACTURER.toLowerCase();
        String model = Build.MODEL.toLowerCase();

        // special case for the Sony Ericsson R800i game keys
        if(manufacturer.equals("sony ericsson")&& model.equals("r800i")){
            if( obEvent.getScanCode() == 226 || obEvent.getScanCode() == 305 )
                return false;
        }

        if( keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
            || keyCode == KeyEvent.KEYCODE_VOLUME_UP
            || keyCode == KeyEvent.KEYCODE_CAMERA ) 
        {
            //dont set return value is true
        } 
        else 
        {
            if(keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH) 
            {
                // Tracking the press lets onKeyLongPress receive the long press, which it then
                // consumes.
                obEvent.startTracking();
            }

            if(keyCode == KeyEvent.KEYCODE_MENU||keyCode == KeyEvent.KEYCODE_BACK) 
            {
                if(obEvent.getRepeatCount() == 0) 
                {
                    if( splashScreen != null ) 
                    {
                        if( SplashScreen.isVisible && SplashScreen.isSkippable ) 
                        {
                            if (keyCode == KeyEvent.KEYCODE_BACK) 
                            {
                                splashScreen.close();
                            }
                            return true;
                        }
                    }

                    if (keyCode == KeyEvent.KEYCODE_BACK) 
                    {
                        if(!backKeyEnabled) 
                        {
                            toasts[9].show();
                            return true;
                        } 
                        else 
                        {
                            if (igpFreemium != null) 
                            {
                                if (IGPFreemium.isShowing) 
                                {
                                	IGPFreemium.HideIGP();
                                    return true;
                                }
                            }
                        }
                    }

                    if(keyCode == KeyEvent.KEYCODE_MENU) 
                    {
	                	if (igpFreemium != null) 
	                    {
	                        if (IGPFreemium.isShowing) 
	                        {
	                            // Returning false lets the system handle Menu while the IGP view
	                            // is showing, instead of passing it to native code.
	                            return false;
	                        }
	                    }
	                }

                    nativeOnKeyDown(keyCode);
                }
            }
            bRet = true;
        }
        return bRet;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent obEvent)
    {
        return true;
    }

    /** KEY UP **/
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent obEvent) {

        boolean bRet = false;

        String manufacturer = Build.MANUFACTURER.toLowerCase();
        String model = Build.MODEL.toLowerCase();

        // special case for the Sony Ericsson R800i game keys
        if(manufacturer.equals("sony ericsson")&& model.equals("r800i")){
            if ( obEvent.getScanCode() == 226 || obEvent.getScanCode() == 305 )
                return false;
        }
        if ( keyCode == KeyEvent.KEYCODE_VOLUME_DOWN  
  			 || keyCode == KeyEvent.KEYCODE_VOLUME_UP
        	 || keyCode == KeyEvent.KEYCODE_CAMERA )
        { //dont set return value is true
    		
	    } 
	    else 
	    {
            if( keyCode == KeyEvent.KEYCODE_DEL ) 
            	nativeOnKeyUp( 8 );
            
            bRet = true;
        }
	    
        return bRet;
    }

    @Override
    protected void onNewIntent(Intent i) 
    {
        super.onNewIntent(i);
        // The push data of the new intent goes to the push module too, once setUpGame has run its Init
        if( gameRunning )
            C2DMAndroidUtils.onNewIntent(i);

        pushTrackingType = 0;
        if(i != null) 
        {
            if(i.getExtras() != null) 
            {
                if(i.getExtras().getBoolean(PUSH_GOTO_MULTIPLAYER_KEY, false)) 
                {
                    pushResume = true;
                
                    //######### get action id (ann/promo) ##################
                    if( !i.getExtras().getBoolean(REMOTE_PUSH_KEY, false)) 
                    {
                        try 
                        {
                            Bundle bundle = i.getExtras();
                        
                            for(String key : bundle.keySet()) 
                            {
                                Object o = bundle.get(key);
                                Log.i("PUSHDEBUG", String.format("%s %s (%s)", key, o.toString(), o.getClass().getName()));
                            }
                        
                            Bundle pn_data = bundle.getBundle("pn_data_bundle");
                            Log.i("PUSHDEBUG", "--- pn_data ---- = " + pn_data.toString());
                        
                            String actionId_String = pn_data.getString("actionId").toString().trim();
                            Log.i("PUSHDEBUG", "--- actionIdStr ---- = " + actionId_String);
                        
                            pushTrackingType = Integer.parseInt(actionId_String);
                            Log.i("PUSHDEBUG", "--- nTrackingPNType ---- = " + pushTrackingType);
                        } 
                        catch(Exception e) 
                        {
                        }
                    }
                    //######### end get action id ##################
                
                    if(i.getExtras().getBoolean(REMOTE_PUSH_KEY, false)) 
                    {
                        pushTrackingType = 2;
                    } 
                    else 
                    {
                        if(i.getExtras().getBoolean("PNURL", false)) 
                        {
                            pushTrackingType = 1;
                        }
                    }
                }
            }
        }

        // clear all the push messages on the notification bar
        try 
        {
            Log.i("GAME", "clearAllPushNotifications start");
            C2DMAndroidUtils.CancleAllPush(activityInstance.getApplicationContext());
            Log.i("GAME", "clearAllPushNotifications end");
        } 
        catch(Exception e) 
        {
            Log.e("HDEBUG", "Game~~~~~~~~~~~clearAllPushNotifications() catch error:" + e);
        }
    }

    /** ON PAUSE **/
    @Override
    protected void onPause()
    {
        pausing = true;
        int safe = 0;
               
        // wait until the renderer is ready and any resume has finished
        while( !( GameRenderer.rendering && resumable ) )
        {
            safe++;
            
            try
            {
                Thread.sleep(10);
            }
            catch (Exception e)
            {
                
            }
            
            if( safe > 500 ) 
            {
                Log.i("GAME", "onPause()~~~~~~waiting timeout -> break loop to continue Pause game");
            	break;
            }
        }

        super.onPause();

        LowProfileListener.unRegisterListener(this);
        if (orientationListener != null)
            orientationListener.disable();

        lifecycleResumed = true;
        
        // For adshow
        try 
        {
            if(adServer!=null)
                AdServer.onPause();
        } 
        catch( Exception e ) 
        {
            
        }

        // Native pause and music pause only happen after setUpGame has run for this instance.
        if( gameRunning ) 
        {
            if (inputMethodManager.isActive()) 
                HideSoftInput();
            
            nativePauseMusic();

            GameGLSurfaceView.nativePause();
        }

        if (adServer != null && adShowing) 
        {
        	adServer.hideBanner(adLayout);
            adShowing = false;
        }

        screenOff = false;

        // A pause caused by the screen turning off is marked with focusChangeState 2, so onResume
        // knows to restart the GL surface.
        if( !(((PowerManager) getSystemService(Context.POWER_SERVICE)).isScreenOn()) )
        {
            screenOff = true;
            focusChangeState= 2;
        }
        
        pausing = false;
         
        paused = true;
    }

    /** ON RESTART **/
    @Override
    protected void onRestart() {

        super.onRestart();
    }

    @Override
    protected void onResume() 
    {
        resumable = false;
        int safe = 0;
        // wait until a running pause has finished
        while( pausing )
        {
            try 
            {
                Thread.sleep(10);
            } 
            catch (Exception e) 
            {
                
            }
            
            if( safe++ > 500 ) 
            {
                Log.i("GAME", "onResume()~~~~~~waiting timeout -> break to continue Resume game");
                break; 
            }
        }
        
        super.onResume();
        
        LowProfileListener.makeActivityImmersive(this);
        LowProfileListener.registerListener(this);
        
        if( !gameStarted )
        {
            Log.i("GAME", " WARNINNNNNNNNNNNNNNNNNNNNG: s_bStartGameIsCalled = false ===============");
            if (!gameRunning && GameInstaller.sbStarted ) 
            {
            	gameStarted = true;
            	gameRunning = true;
                setUpGame();
                return;
            }
        }
        
        // The social libraries are created on the first resume of the process, after any setup
        // above.
        if( !socialLibsInitialized )
		{
        	platformSocialLib = new PlatformAndroid(this);
			PlatformAndroid.nativeInit();
			facebookSocialLib = new FacebookAndroidGLSocialLib(this, this);
			FacebookAndroidGLSocialLib.nativeInit();
			socialLibsInitialized = true;
		}

        if( telephonyManager == null )
        {
            telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);   
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        
        SUtils.setContext(this);

        if( gameRunning ) 
        {
            Intent i = this.getIntent();

            if( i != null ) 
            {
                if( i.getExtras() != null ) 
                {
                    if( i.getExtras().getBoolean(PUSH_GOTO_MULTIPLAYER_KEY, false) ) 
                    {
                        pushTrackingType = 0;
                        pushResume = true;
                        pushLaunch = true;

                        if(!i.getExtras().getBoolean(REMOTE_PUSH_KEY, false))
                        {
                            try 
                            {
                                //######### get action id (ann/promo) ##################
                                Bundle bundle = i.getExtras();                                

                                for(String key : bundle.keySet()) 
                                {
                                    Object o = bundle.get(key);
                                    Log.i("PUSHDEBUG", String.format("%s %s (%s)", key, o.toString(), o.getClass().getName()));
                                }
                            
                                Bundle pn_data = bundle.getBundle("pn_data_bundle");
                                Log.i("PUSHDEBUG", "--- Launch pn_data ---- = " + pn_data.toString());

                                String actionId_String = pn_data.getString("actionId").toString().trim();
                                Log.i("PUSHDEBUG", "--- Launch actionIdStr ---- = " + actionId_String);

                                pushTrackingType = Integer.parseInt(actionId_String);
                                Log.i("PUSHDEBUG", "--- Launch nTrackingPNType ---- = " + pushTrackingType);
                                //######### end get action id ##################
                            } 
                            catch (Exception e) 
                            {
                            }    
                        }

                        if(i.getExtras().getBoolean(REMOTE_PUSH_KEY, false)) 
                        {
                            pushTrackingType = 2;
                        } 
                        else 
                        {
                            if(i.getExtras().getBoolean("PNURL", false)) 
                            {
                                pushTrackingType = 1;
                            }
                        }
                        // Removing the key keeps the same launch intent from being reported as a
                        // push again on the next resume.
                        i.removeExtra(PUSH_GOTO_MULTIPLAYER_KEY);
                    }
                }
            }
            
            // Each flag is sent once and then reset, so a normal resume later reports false and 0.
            nativeIsLaunchFromPush(pushLaunch);
            pushLaunch = false;

            nativeIsResumeFromPush(pushResume);
            pushResume = false;

            nativeSetTrackingPNType(pushTrackingType);
            pushTrackingType = 0;
        }        
        
        try 
        {
            if(adServer!=null)
            	AdServer.onResume();
        } 
        catch( Exception e ) 
        {
            ;
        }
        
        try 
        {
            // A missing setting is treated as 0, which disables the orientation listener.
            accelRotationSetting = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } 
        catch (Settings.SettingNotFoundException e) 
        {
            e.printStackTrace();
            accelRotationSetting = 0;
        }
        
        if( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ) 
        {
            if (orientationListener != null) 
            {
                if( accelRotationSetting > 0 ) 
                {
                    orientationListener.enable();
                } 
                else 
                {
                    orientationListener.disable();
                }
            }
        }        
        
        if( SUtils.getContext() == null ) 
            SUtils.setContext(this);
        
        if( wifiManager == null )
            wifiManager = (WifiManager )getSystemService(WIFI_SERVICE);
        
        if( glSurfaceView != null ) 
        {
            // Restarts the GL surface only after a screen-off pause; a normal resume relies on the
            // native resume and on the focus callback.
            if( screenOff && focusChangeState == 2 )
            {
            	glSurfaceView.onResume();
            	focusChangeState = 0;
            }
            
            GameGLSurfaceView.nativeResume( nativeResumeArg );
            nativeResumeArg = 0;
        }
        
        // A banner that was showing is shown again only with a connected network; otherwise it is
        // hidden and marked as not showing.
        if (adServer != null && adShowing) 
        {
            if( isNetworkAvailable() == 1 ) 
            	adServer.showBanner( adLayout );
            else 
            {
            	adServer.hideBanner(adLayout);
            	adShowing = false;
            }
        }

        // Reports the install with the resource app id on every resume.
        com.facebook.Settings.publishInstallAsync(activityInstance, getString(R.string.app_id));
        
        lifecycleResumed = true;
        
        paused = false;

        System.gc();

        resumable = true;
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    // =========== START GAME ================
    @Override
    protected void onStart() 
    {
        super.onStart();
        
        GoogleAnalyticsTracker.activityStart(this);
        GoogleAnalyticsTracker.Init( this.getApplicationContext() );
        
        taskRoot = this.isTaskRoot();
        
        if( !startGameInstaller() ) 
        {
            Log.i("GAME", " ==================== sbStarted = " + gameRunning + " +++++++++++++++");
            if( !gameRunning ) 
            {
                gameRunning = true;
                
                setUpGame();
            }

            GLFlurry.onStartSession(this);
        }
    }

    /** ON STOP **/
    @Override
    protected void onStop() 
    {
        super.onStop();
        
        try 
        {
        	wifiManager = null;
        	
            GLFlurry.onEndSession(this);
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }

        GoogleAnalyticsTracker.activityStop( this );
        
        if( igpFreemium != null ) 
        {
            igpFreemium.release();
            igpFreemium = null;
            exiting = true;
        }
        
    }

    @Override
    public void onWindowFocusChanged (boolean hasFocus) 
    {
        super.onWindowFocusChanged(hasFocus);
        
        windowFocus = hasFocus ? 1 : 0;
        focusChangeState = windowFocus;
        
        if( windowFocus == 1 ) 
        {
            if( glSurfaceView != null )
            {
            	glSurfaceView.onResume();
            	screenOff = false;
            }
            nativeResumeMusic();
        } 
        else 
        {
            if( glSurfaceView != null ) 
            {
            	glSurfaceView.onPause();
            }
            
            nativePauseMusic();
        }
    }
}
