/*
 * Shows Twitter's login page in a WebView framed inside the game's screen and finishes once the
 * OAuth callback arrives or Back is pressed. onCreate builds the layout from Twitter.screenWidth
 * and screenHeight and starts RequestTokenTask, which loads the authorize page. The callback
 * intent arrives through onNewIntent, which starts AccessTokenTask and returns to Game. Static
 * fields expose the latest instance to the tasks, so leaveAndDestory acts on whichever activity
 * was created last. A phone-state listener, an orientation listener and a Flurry session are tied
 * to the lifecycle methods.
 */
package com.solsatra.android.ANMP.GloftDKHM.twitter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.solsatra.android.ANMP.GloftDKHM.Flurry.GLFlurry;
import com.solsatra.android.ANMP.GloftDKHM.Game;

public class TwitterActivity extends Activity {

    public static int[] loadingMessageIds = {
            2131034550, 2131034551, 2131034552, 2131034553, 2131034554, 2131034555, 2131034556,
            2131034557, 2131034558, 2131034559, 2131034560 };

    /**
     * Set in onCreate. leaveAndDestory, and the token tasks through it, reach the activity only
     * through this field.
     */
    public static TwitterActivity instance = null;
    public static TelephonyManager telephonyManager = null;
    public static boolean _hasFocus = false;
    public static boolean active = false;
    static int tempCounter = 0;
    static boolean backgrounded = false;
    /**
     * Starts as idle; this class only reads it, in onWindowFocusChanged.
     */
    static int callState = TelephonyManager.CALL_STATE_IDLE;

    // Used for End the Activity:
    public static void leaveAndDestory() {
        // Finishes the activity stored in instance, which need not be the caller's own. active is
        // cleared at once rather than waiting for onDestroy.
        instance.finish();
        active = false;
    }

    /**
     * Created with the field so the same listener object is registered in onCreate and
     * unregistered in onDestroy.
     */
    private PhoneStateListener phoneListener = new PhoneCallListener(this);

    private WebView webView = null;
    RelativeLayout _rootLayout = null;
    private RelativeLayout contentLayout = null;
    ProgressDialog progressDialog = null;
    private OrientationEventListener orientationListener = null;
    private int rotationSetting = 0;
    int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        instance = this;
        webView = new WebView(this);
        _rootLayout = new RelativeLayout(this);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The gray frame is 20 pixels smaller than the game screen and the WebView 40 smaller,
        // both centered, leaving a 10-pixel gray border. For example, an 800x480 screen gives a
        // 780x460 frame and a 760x440 WebView.
        int contentWidth = Twitter.screenWidth - 20;
        int contentHeight = Twitter.screenHeight - 20;
        contentLayout = new RelativeLayout(this);
        contentLayout.setBackgroundColor(Color.GRAY);
        LayoutParams layoutParam = new LayoutParams(contentWidth, contentHeight);
        layoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        _rootLayout.addView(contentLayout, layoutParam);

        int webWidth = Twitter.screenWidth - 40;
        int webHeight = Twitter.screenHeight - 40;

        LayoutParams parms = new LayoutParams(webWidth, webHeight);
        parms.addRule(RelativeLayout.CENTER_VERTICAL);
        parms.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // The chrome client drives the window's progress bar, and the view client handles
        // navigation inside the WebView.
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setWebViewClient(new TwitterWebViewClient(this));

        _rootLayout.addView(webView, parms);

        setContentView(_rootLayout);

        // active is set before the token request starts, so it is true while the login page loads.
        active = true;

        // Request the authorization token.
        new RequestTokenTask(Twitter.consumer, Twitter.provider, webView).execute();
    }

    // Override some function to End the Activity activity.
    protected void onDestroy() {
        super.onDestroy();
        // telephonyManager is static and another instance may have replaced or nulled it, so this
        // activity's own manager unregisters its listener; a later instance registers afresh.
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
        }
        active = false;
    }

    // For back to main menu.
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Back returns to Game and records loginCanceled so the game can tell a cancel from an
        // error. Any exception is swallowed, and the key event still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            try {
                Intent i = new Intent(this, Game.class);
                startActivity(i);
                leaveAndDestory();

                Twitter.errorString = TwitterConstants.loginCanceled;
            } catch (Exception e) {

            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Uri that contains the OAuth callback.
        Uri uri = intent.getData();

        // Only a URI with the x-oauthflow scheme counts as the callback, matching
        // TwitterConstants.callbackUrl passed in the request token call.
        if ((uri != null) && uri.getScheme().equals(TwitterConstants.oauthScheme)) {

            // Get access token.
            new AccessTokenTask(this, Twitter.consumer, Twitter.provider, Twitter.prefs).execute(uri);

            // Leave the dialogue.
            Intent i = new Intent(this, Game.class);
            // Game is started and this activity finished without waiting for AccessTokenTask; the
            // token result arrives later through Twitter's static fields.
            startActivity(i);
            leaveAndDestory();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disabling here pairs with enabling in onResume, which builds a new listener each time.
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared so that the null test below holds and a fresh listener is created on each
        // resume.
        orientationListener = null;
        try {
            // If the setting is missing, rotationSetting keeps its previous value, which starts at
            // 0.
            rotationSetting = Settings.System.getInt(
                    getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // Device rotation is followed only when auto-rotate is on and the platform is Gingerbread
        // or newer.
        if (rotationSetting != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && orientationListener == null) {
            orientationListener = new OrientationChangeListener(this, this);
            orientationListener.enable();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Flurry start session
        GLFlurry.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Flurry end session
        GLFlurry.onEndSession(this);
    }

    public void onWindowFocusChanged(boolean hasFocus) {

        // During a call (off-hook), regaining focus sends the task to the back. Every other case
        // only records hasFocus.
        if (hasFocus && callState == TelephonyManager.CALL_STATE_OFFHOOK) {
            // moveTaskToBack(true) moves the whole task behind other tasks, whether or not this
            // activity is the task's root.
            moveTaskToBack(true);
        } else {
            _hasFocus = hasFocus;
            return;
        }
    }
}
