/*
 * Shows a web page inside a framed, scaled container on top of the game, requesting a URL built
 * from a template filled with device, locale and game details and sent with its query encrypted.
 * onCreate reads the intent extras and display size, builds the views and calls loadFreemiumPage,
 * which sizes the frame, places the WebView and close button and starts the load. The
 * WebViewClient then routes each navigation: some URLs close the screen or open a store or video
 * app, some reload the stored page, and others load in place. Much of the state is static and
 * shared with Game through mustRelaunchIGP, igpFirstResume and activityInstance. The lifecycle
 * callbacks finish this screen when it is paused, or when it is resumed after having left the
 * foreground.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftDKHM.Flurry.GLFlurry;
import com.solsatra.android.ANMP.GloftDKHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftDKHM.GLUtils.Encrypter;
import com.solsatra.android.ANMP.GloftDKHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftDKHM.utils.GoogleAnalyticsTracker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class IGPFreemiumActivity extends Activity
{
  /**
   * True from the end of onCreate until closeActivity, openVideoUrl or onPause clears it.
   */
  public static boolean     running          = false;
  public static boolean     dialogShowing    = false;
  public static WebView     webView          = null;
  public static RelativeLayout webContainer     = null;
  public static ImageButton closeButton      = null;
  public static RelativeLayout rootLayout         = null;
  /**
   * webCanGoBack follows the sidemenu=1 flag of the last same-service URL seen, and onKeyUp uses
   * it to choose between going back in the WebView and closing. resumed guards onPause so that its
   * finish path runs once per resume.
   */
  public static boolean     webCanGoBack     = false, windowFocused = false, resumed = true;
  /**
   * Indexes languageCodes and the two background tables, so it must stay in 0..10; onCreate clamps
   * the intent value before using it.
   */
  public static int         languageIndex    = 0;
  public static TelephonyManager telephonyManager = null;
  /**
   * Defaults only: onCreate overwrites both with the display size, and loadFreemiumPage subtracts
   * from screenHeight in place.
   */
  static int                screenWidth      = 800, screenHeight = 480;
  /**
   * loadFreemiumPage replaces the capitalised placeholders. The text before '?' also lets
   * shouldOverrideUrlLoading recognise pages of the same service.
   */
  public static String      urlTemplate      = "http://ads.example/redir/freemium/hdfreemium.php?from=GAME_CODE&country=COUNTRY_DETECTED&lg=LANG&udid=UDIDPHONE&ver=VERSION&d=DEVICE&f=FIRMWARE&game_ver=VERSION&os=android&igp_rev=1003";
  /**
   * Holds the filled template in plain text after loadFreemiumPage; issecondpage later rebuilds it
   * from lastUrl.
   */
  public static String      currentUrl       = "";
  public static String      signalBackUrl    = "http://signal-back.com";
  public static String      gameInfoUrl      = "http://ads.example/redir/android/index.php?page=gameinformation";
  public static String      redirectUrlPrefix = "http://ads.example/redir/?from=";
  /**
   * Set to currentUrl when a signal-back URL closes the screen. While non-null, it is the page
   * reloaded for side-menu navigation.
   */
  public static String      lastUrl          = null;
  /**
   * This table and the four below each have eleven entries, parallel to languageCodes, and are
   * picked with languageIndex.
   */
  public static int[]       loadingMessageIds =
                                               {
         2131034485, 2131034486, 2131034487, 2131034488, 2131034489,
       2131034490, 2131034491, 2131034492, 2131034493, 2131034494,
       2131034495
                                               };
  public static int[]       errorMessageIds  =
                                               {
         2131034496, 2131034497, 2131034498, 2131034499, 2131034500,
       2131034501, 2131034502, 2131034503, 2131034504, 2131034505,
       2131034506};
  public static int[] errorButtonIds =
    { 2131034507, 2131034508, 2131034509, 2131034510, 2131034511, 2131034512, 2131034513, 2131034514, 2131034515, 2131034516, 2131034517 };
  public static int[] landscapeBackgrounds = { 2130837594, 2130837595, 2130837593, 2130837596, 2130837611, 2130837597, 2130837598, 2130837592, 2130837591, 2130837610, 2130837622 };
  public static int[] portraitBackgrounds = { 2130837602, 2130837603, 2130837601, 2130837604, 2130837608, 2130837605, 2130837606, 2130837600, 2130837599, 2130837607, 2130837609 };
  public static String[] languageCodes       =
                                               { "EN", "FR", "DE", "IT",
       "SP", "JP", "KR", "CN", "BR", "RU", "TR" };
  /**
   * Refreshed from the system auto-rotate setting on every resume, or 0 when the setting is
   * missing.
   */
  private static int        savedAutoRotate  = 0;
  static boolean ready = false;
  /**
   * onResume and onWindowFocusChanged compare it with CALL_STATE_OFFHOOK to push the task to the
   * back during a call. This class only reads it.
   */
  static int callState = TelephonyManager.CALL_STATE_IDLE;
  boolean                   isPortrait       = false;
  private OrientationEventListener orientationListener = null;
  int                       lastOrientation   = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
  private  Display display;
  /**
   * Ratios of the real screen to an 800x480 landscape or 480x800 portrait reference, set in
   * loadFreemiumPage.
   */
  static float scaleX, scaleY;

  /**
   * Registers this instance with SUtils as soon as it exists, before onCreate runs.
   */
  public IGPFreemiumActivity()
  {
    SUtils.setContext(this);
  }
  
  /**
   * Attached only to the close button (id 9876). On touch down it resets the container to full
   * size and closes the screen. It consumes every event for that id and passes all others through.
   */
  private class IGPFreemiumActivityTouchListener
    implements View.OnTouchListener
  {
    final IGPFreemiumActivity inst;
    public IGPFreemiumActivityTouchListener(IGPFreemiumActivity inst) {
      this.inst = inst;
    }
    public boolean onTouch(View v, MotionEvent event) {
      if (v.getId() == 9876) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          webContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
          IGPFreemiumActivity.this.closeActivity();
        }
      } else {
        return false;
        }
      return true;
    }
  }

  /**
   * Implemented in native code. The WebView client calls it whenever the page requests mraid.js or
   * jquery.js.
   */
  public static native void nativeInit();

  private class IGPFreemiumWebViewClient extends WebViewClient { 

    
    /**
     * Load errors are ignored, so a failed page stays as the WebView renders it.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
    
    @Override  
    public WebResourceResponse shouldInterceptRequest(WebView view, String url){ 
      // The match is case-insensitive and anywhere in the URL. The request itself is never
      // replaced, since the super result is always returned.
      if(url.toLowerCase().contains("mraid.js") || url.toLowerCase().contains("jquery.js"))
        nativeInit();
      return super.shouldInterceptRequest(view, url); 
    } 
 
    public void onPageFinished(WebView view, String url)
    {
      webView.clearHistory();
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
      // Any certificate error cancels the load instead of proceeding.
      handler.cancel();
    }
    
    /**
     * Checks URLs in priority order: YouTube scheme, signal-back, game information page,
     * same-service page, store redirect. Anything unmatched falls through to the NoRedir check.
     * Returning true means this method handled the URL itself.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
      // NoRedir needs fromapp=0 without gpm=1. Such URLs are left to the WebView (false) instead
      // of being reloaded through loadUrl. For example, a URL with both fromapp=0 and gpm=1 gives
      // false.
      boolean NoRedir = (url.contains("fromapp=0")) && (!url.contains("gpm=1"));

      if (url.startsWith("vnd.youtube"))
      {
        openVideoUrl(url);
      }
      else if (url.contains(signalBackUrl))
      {
    	// With NoRedir, the signal-back only sets ready and falls through. Otherwise the screen
    	// closes and currentUrl is kept in lastUrl for the next side-menu reload.
    	if(NoRedir) ready = true;
    	else {
          	closeActivity();
          	webView.stopLoading();
          	lastUrl = currentUrl;
          	return true;
    	}
      }
      else if (url.contains(gameInfoUrl))
      {
        closeActivity();
        return true;
      }
      else if (url.contains(urlTemplate.split("[?]")[0]))
      {
      	webCanGoBack = url.contains("sidemenu=1");
          // lastUrl is tested before issecondpage because that method dereferences it. When the
          // side menu is requested and the URL differs, extended=1 closes the screen; otherwise
          // lastUrl is reloaded with the side menu on and origin IGPSTD switched to IGPFIF.
          if (webCanGoBack && webView != null && lastUrl != null && !issecondpage(url))
          {
          	webView.stopLoading();
          	if(url.contains("extended=1")) closeActivity();
          	else webView.loadUrl(lastUrl.replace("sidemenu=0", "sidemenu=1")
          		.replace("origin=IGPSTD", "origin=IGPFIF"));
          	return true;
          }
      }
      else if (url.startsWith(redirectUrlPrefix))
      {
      	closeActivity();
 	  closeButton.setImageResource(2130837587);
      	String storeUrl = (url.contains("?gpm=1") ? "market://search?q=pname:" : "http://play.google.com/store/apps/details?id=") +
                url.replace(redirectUrlPrefix, "").replace("?gpm=1", "").replace("&gpm=1", "");
      	      try
              {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
              }
              catch (Exception e)
              {
                startActivity(new Intent(Intent.ACTION_VIEW, 
                    Uri.parse(storeUrl.replace("market://search?q=pname:", "http://play.google.com/store/apps/details?id="))));
              }        
      	return true;
      }
      // NoRedir URLs stay with the WebView, and ready is set only when InternetAccess reports no
      // connection.
      if(NoRedir){
    	  if(!InternetAccess.isOnline())
    		  ready = true;
    	  return false;
      }
      // Every other URL is loaded explicitly into the same WebView and reported as handled.
      view.loadUrl(url);
	  return true;
    }

    /**
     * Rebuilds the shared currentUrl from lastUrl, switching the origin to IGPFIF. When url lacks
     * &sidemenu=0 and the op is 1, 3 or 5, it also forces sidemenu=1. It then compares lengths
     * after removing &sidemenu=1: a different length counts as a different page, while equal
     * lengths count as the same page even if the characters differ. Requires a non-null lastUrl.
     */
    private boolean issecondpage(String url)
    {
      boolean res = false;
      currentUrl = lastUrl;
      currentUrl = currentUrl.replace("origin=IGPSTD", "origin=IGPFIF");
      if ((!url.contains("&sidemenu=0")) && ((currentUrl.contains("&op=1")) || (currentUrl.contains("&op=3")) || (currentUrl.contains("&op=5"))))
      {
        currentUrl = currentUrl.replace("sidemenu=0", "sidemenu=1");
      }
      String currentNoMenu = currentUrl.replace("&sidemenu=1", "");
      String urlNoMenu = url.replace("&sidemenu=1", "");
      if (currentNoMenu.length() != urlNoMenu.length())
        res = true;
      return res;
    }
  }

  /**
   * Overrides nothing and only keeps a reference to the activity.
   */
  private class SilentWebChromeClient extends WebChromeClient
  {
    final IGPFreemiumActivity inst;

    public SilentWebChromeClient(IGPFreemiumActivity inst)
    {
      this.inst = inst;
    }
  }

  /**
   * Builds the request URL, computes the frame size, places the container, WebView and close
   * button, then starts the load. It needs onCreate to have created webView, webContainer,
   * closeButton and rootLayout and set the screen size and isPortrait.
   */
  private void loadFreemiumPage(int index, String gamecode)
  {
    windowFocused = true;
    languageIndex = index;
    getSystemService(Context.TELEPHONY_SERVICE);
    String udid = Device.getDeviceId();
    String country = Locale.getDefault().getCountry();
    String device = Build.MANUFACTURER + "_" + Build.MODEL;
    String firmware = Build.VERSION.RELEASE;
    // On Kindle devices where Device.getDeviceId gives at most one character, ANDROID_ID replaces
    // it.
    if ((device.toLowerCase().contains("kindle")) && (udid.length() <= 1))
      udid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    // String.replace substitutes every occurrence, so both VERSION placeholders are filled. Spaces
    // are then removed, so a model name with spaces becomes one token.
    currentUrl = urlTemplate.replace("LANG", languageCodes[languageIndex]).replace("GAME_CODE", gamecode).replace("COUNTRY_DETECTED", country).replace("UDIDPHONE", udid).replace("DEVICE", device).replace("FIRMWARE", firmware).replace("VERSION", "1.5.2").replaceAll(" ", "");

    currentUrl = currentUrl + "&igp_rev=1002&os=android";
    String[] urlParts = currentUrl.split("[?]");
    // Only the query after '?' is encrypted, and it is sent as data=...&enc=1 on the same path.
    String requestUrl = urlParts[0] + "?data=" + Encrypter.crypt(urlParts[1]) + "&enc=1";
    
    // Reserves height: 48 pixels on API 11 and 12, or 20 on Kindle devices.
    if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR1))
    {
      screenHeight -= 48;
    }
    else if (device.toLowerCase().contains("kindle"))
    {
      screenHeight -= 20;
    }
    // A user agent without "mobile" selects the tablet sizing below.
    boolean isTabletLayout = !webView.getSettings().getUserAgentString().toLowerCase().contains("mobile");

    // 912x598 in landscape or 598x912 in portrait is the reference frame from which every later
    // offset is scaled.
    int defWidth = isPortrait ? 598 : 912;
    int defHeight = isPortrait ? 912 : 598;
    
    float widthScale = (float)screenWidth / defWidth;
    float heightScale = (float)screenHeight / defHeight;
    // Phone sizing takes the screen minus a 30-unit margin scaled to the screen. Example:
    // landscape 800x480 gives scales 0.877 and 0.803, so the area is 800-26=774 by 480-24=456.
    int width = screenWidth - (int)(widthScale * 30.0F);
    int height = screenHeight - (int)(heightScale * 30.0F);
    
    if (isTabletLayout)
    {
      // Tablet sizing takes 67% of the screen, but never less than the reference size, even when
      // that exceeds the screen.
      if ((int)(screenWidth * 0.67D) > defWidth)
        width = (int)(screenWidth * 0.67D);
    	else width = defWidth;
      if ((int)(screenHeight * 0.67D) > defHeight)
        height = (int)(screenHeight * 0.67D);
    	else height = defHeight;
    }

    // grow the frame in 1% steps while it still fits the available area
    int finalheight = 0;
    int finalwidth = 0;
    float scale = 0.0F;
    // Continuing the example with 774x456: width allows a scale up to about 0.84 but height only
    // up to 0.76 (598*0.77=460 > 456), so the frame ends at 693x454. If either side is under 1% of
    // the reference, scale stays 0 and the frame is 0x0.
    while (defWidth * (scale + 0.01f) <= width && defHeight * (scale + 0.01f) <= height) {
    	scale += 0.01f;
        finalwidth = (int) (defWidth * scale);
        finalheight = (int) (defHeight * scale);
    }
    
    width = finalwidth;
    height = finalheight;
    
    scaleX = ((float)screenWidth / (isPortrait ? 480 : 800));
    scaleY = ((float)screenHeight / (isPortrait ? 800 : 480));
    // The background image comes from the table matching the orientation, indexed by language.
    if (isPortrait) webContainer.setBackgroundResource(portraitBackgrounds[languageIndex]);
    else webContainer.setBackgroundResource(landscapeBackgrounds[languageIndex]);
    
    RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(width, height);
    containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    rootLayout.addView(webContainer, containerParams);
    
    RelativeLayout.LayoutParams webParams;
    
    //set webview params
    if (!isPortrait){
      // The WebView is 48 reference units narrower and 112 shorter than the frame. Its margins are
      // 24+24 across and 93+19 down, so they use up exactly the removed space. At scale 0.76 the
      // WebView is 657x369.
      webParams = new RelativeLayout.LayoutParams(width - (int)(48 * scale), height - (int)(112 * scale));
      webParams.setMargins((int)(scale * 24), (int)(scale * 93), (int)(scale * 24), (int)(scale * 19));
      webView.setPadding((int)(scale * 24), (int)(scale * 93), (int)(scale * 24), (int)(scale * 19));
    }
    else{
      webParams = new RelativeLayout.LayoutParams(width - (int)(48 * scale), height - (int)(112 * scale));
      webParams.setMargins((int)(scale * 24), (int)(scale * 93), (int)(scale * 24), (int)(scale * 19));
      webView.setPadding((int)(scale * 24), (int)(scale * 93), (int)(scale * 24), (int)(scale * 19));
    }
    webParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    webParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    webContainer.addView(webView, webParams);
    //end of set webview params
    
    closeButton.setBackgroundColor(Color.TRANSPARENT);
    closeButton.setImageResource(2130837505);
    closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
    closeButton.setPadding(0, 0, 0, 0);
    // IGPFreemiumActivityTouchListener checks this id before closing.
    closeButton.setId(9876);
    closeButton.setOnTouchListener(new IGPFreemiumActivityTouchListener(this));
    
    RelativeLayout.LayoutParams btnParams;
    
    //set close button params
    if (!isPortrait){
      // Button size and top-right offsets are reference units times scale, with slightly different
      // values per orientation.
      btnParams = new RelativeLayout.LayoutParams((int)(74 * scale), (int)(66 * scale));
      btnParams.setMargins(0, (int)(15 * scale), (int)(13 * scale), 0);
    }
    else{
      btnParams = new RelativeLayout.LayoutParams((int)(69 * scale), (int)(62 * scale));
      btnParams.setMargins(0, (int)(17 * scale), (int)(8 * scale), 0);
    }
    //end of set close button params
    
    btnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    webContainer.addView(closeButton, btnParams);
    // The load starts only after every view is attached.
    webView.loadUrl(requestUrl); //load URL
  }

  /**
   * Performs a blocking GET of url and joins the body lines with their line breaks dropped. Any
   * exception returns null, including a url without '?', where urlParts[1] throws. The reader is
   * also closed in the finally block.
   */
  private static String getHttpResponse(String url)
  {
    HttpResponse response = null;
    BufferedReader in = null;
    String page = null;
    try
    {
      String[] urlParts = url.split("[?]");
      String encryptedUrl = urlParts[0] + "?data=" + Encrypter.crypt(urlParts[1]) + "&enc=1";
      
      HttpClient httpclient = new DefaultHttpClient();
      HttpGet httpget = new HttpGet(url);
      response = httpclient.execute(httpget);
      in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

      StringBuffer sb = new StringBuffer("");
      String line = "";
      while ((line = in.readLine()) != null)
      {
        sb.append(line);
      }

      in.close();
      page = sb.toString();
    } catch (Exception e) {
      if (in != null)
        try {
          in.close();
        }
        catch (Exception ignored) {
        }
    } finally {
      if (in != null)
        try {
          in.close();
        }
        catch (Exception ignored) {
        }
    }
    return page;
  }

  /**
   * If no installed activity accepts the vnd.youtube intent, the id after "vnd.youtube:" opens as
   * a YouTube watch page instead. Either way this screen finishes.
   */
  void openVideoUrl(String url)
  {
    Intent video = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    List<ResolveInfo> possibleActivitiesList = getPackageManager().queryIntentActivities(video, PackageManager.MATCH_DEFAULT_ONLY);

    if (possibleActivitiesList.size() == 0)
    {
      video = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + url.replace("vnd.youtube:", "")));
    }

    startActivity(video);
    running = false;
    finish();
  }

  /**
   * Clears running and resumed before finish, so the onPause that follows skips its branch and
   * Game.mustRelaunchIGP stays false. Exceptions from finish are swallowed.
   */
  public final void closeActivity()
  {
    try
    {
      running = false;
      resumed = false;
      Game.mustRelaunchIGP = false;
      finish();
    } catch (Exception ignored) {
    }
  }

  /**
   * Without a live Game.activityInstance, the screen closes at once. Otherwise the extras give the
   * language (out of range becomes 0), the orientation and the game code (DKHM when missing). With
   * no extras at all the code stays TEST.
   */
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    if (Game.activityInstance == null)
    {
      closeActivity();
      return;
    }

    WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
    display = wm.getDefaultDisplay();

    Intent intent = getIntent();
    String gamecode = "TEST";
    int language = languageIndex;
    if (intent.getExtras() != null)
    {
      language = intent.getExtras().getInt("language");
      if ((language < 0) || (language >= languageCodes.length))
        language = 0;
      isPortrait = intent.getExtras().getBoolean("isPortrait");
      gamecode = intent.getExtras().getString("gamecode");
      if (gamecode == null)
        gamecode = "DKHM";
      if (isPortrait)
      {
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
      }
      else
      {
        screenHeight =  display.getHeight();
        screenWidth = display.getWidth();
      }
    }
    else
    {
      isPortrait = false;
      screenHeight = display.getHeight();
      screenWidth = display.getWidth();
    }

    telephonyManager = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));

    // Registers the call-state listener; onDestroy unregisters it.
    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);    
    
    rootLayout = new RelativeLayout(this);
    webView = new WebView(this);
    webContainer = new RelativeLayout(this);
    closeButton = new ImageButton(this);

    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setAppCacheEnabled(false);
    webView.getSettings().setSupportZoom(false);
    webView.getSettings().setDefaultTextEncodingName("utf-8");
    webView.getSettings().setLightTouchEnabled(true);
    webView.getSettings().setLoadsImagesAutomatically(true);
    webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
    
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        //Disable hardware acceleration
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); 
    }
    
    webView.setWebViewClient(new IGPFreemiumWebViewClient());
    webView.setWebChromeClient(new SilentWebChromeClient(this));
    webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    
    webView.setHorizontalScrollBarEnabled(false);
    // Transparent so the webContainer background image shows behind the page.
    webView.setBackgroundColor(Color.TRANSPARENT);
    setContentView(rootLayout);
    loadFreemiumPage(((language < 0) || (language >= languageCodes.length)) ? 0 : language, gamecode);
    running = true;
    // Lets the first onResume after creation pass; any later resume returns the user to Game.
    Game.igpFirstResume = true;
    
    // The orientation listener is created only on API 9 and later, and at most once per instance.
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) && (null == orientationListener))
      orientationListener = new IGPFreemiumOrientationListener(this, this);
    if (orientationListener != null)
      orientationListener.enable();
  }

  protected void onDestroy()
  {
    super.onDestroy();
    if (orientationListener != null)
      orientationListener.disable();
    try
    {
      if(telephonyManager!=null)
    	telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
      telephonyManager = null;
    } catch (Exception ex) {
    }
  }

  /**
   * Only MENU is consumed, with tracking started so that a long press reaches onKeyLongPress.
   * Every other key reports unhandled.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean processed = false;
    switch (keyCode)
    {
    case KeyEvent.KEYCODE_MENU:
      event.startTracking();
      processed = true;
      break;
    }

    return processed;
  }

  /**
   * Every long press is reported handled except MENU.
   */
  public boolean onKeyLongPress(int keyCode, KeyEvent event)
  {
    boolean processed = true;
    switch (keyCode)
    {
    case KeyEvent.KEYCODE_MENU:
      processed = false;
    }

    return processed;
  }

  /**
   * BACK acts on release: it goes back in the WebView when webCanGoBack is set, otherwise it
   * closes, and it returns false. Every other key is reported handled.
   */
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    boolean processed = false;
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      if (webCanGoBack)
        webView.goBack();
      else
        closeActivity();
    } else {
      processed = true;
    }
    return processed;
  }

  /**
   * Created with the instance, so it exists before onCreate registers it.
   */
  private PhoneStateListener phoneStateListener = new IGPFreemiumCallStateListener(this);

  /**
   * The first pause after a resume finishes the screen, flags Game to relaunch it and forwards
   * onPause to the game activity.
   */
  protected void onPause()
  {
    super.onPause();
    if (resumed)
    {
      resumed = false;
      running = false;
      Game.mustRelaunchIGP = true;

      Game.activityInstance.onPause();

      finish();
    }
  }

  protected void onResume()
  {
    super.onResume();
    try
    {
      savedAutoRotate = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
      savedAutoRotate = 0;
    }

    // During an off-hook call the task moves to the back and resumed is left unchanged.
    if (callState == TelephonyManager.CALL_STATE_OFFHOOK)
    {
      moveTaskToBack(true);
      return;
    }

    resumed = true;
    // Any resume other than the first after onCreate finishes this screen and brings Game to the
    // front with CLEAR_TOP, without relaunching this screen.
    if (!Game.igpFirstResume)
    {
      Intent gameIntent = new Intent(this, Game.class);
      gameIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

      finish();
      Game.mustRelaunchIGP = false;

      startActivity(gameIntent);
      rootLayout.removeView(closeButton);
      rootLayout.removeView(webView);
      rootLayout.removeView(webContainer);
    }
    else {
      Game.igpFirstResume = false;
    }
  }

  /**
   * The analytics sessions open here and close in onStop, so they cover the time the screen is
   * visible.
   */
  protected void onStart()
  {
    super.onStart();
    GoogleAnalyticsTracker.activityStart(this);
    GLFlurry.onStartSession(this);
  }

  protected void onStop()
  {
    super.onStop();
    GoogleAnalyticsTracker.activityStop(this);
    GLFlurry.onEndSession(this);
  }

  public void onWindowFocusChanged(boolean hasFocus)
  {
    // During an off-hook call, regaining focus pushes the task back instead of recording the
    // focus.
    if ((hasFocus) && (callState == TelephonyManager.CALL_STATE_OFFHOOK))
      moveTaskToBack(true);
    else
      windowFocused = hasFocus;
  }
}
