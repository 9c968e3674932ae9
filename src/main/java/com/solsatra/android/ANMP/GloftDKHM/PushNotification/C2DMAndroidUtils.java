/*
 * Runs the app's push notifications: it registers the device for C2DM, posts offline and online
 * credentials and device details to a host looked up from pandoraBaseHost, sends and deletes
 * pushes over HTTPS, and schedules local pushes through LocalPushManager. All state is static and
 * shared: activityRef, the per-request-type errorCodes and retryPending arrays, the host cache and
 * the remote push id list. Init (or InstallerInit) must run first, because almost every method
 * dereferences activityRef, and Init also creates the receiver instance used for retries. Failed
 * background requests reach handleResultWithRetry, which either reports the result through
 * nativeCallBack or sets an alarm whose broadcast comes back to onReceive and restarts the
 * matching task with a doubled backoff.
 */
package com.solsatra.android.ANMP.GloftDKHM.PushNotification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.solsatra.android.ANMP.GloftDKHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftDKHM.GLUtils.SUtils;
import com.google.android.c2dm.C2DMessaging;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class C2DMAndroidUtils extends BroadcastReceiver {
	/**
	 * Delay before the first retry alarm; handleResultWithRetry doubles it after every failure, so
	 * the waits go 20 s, 40 s, 80 s and so on.
	 */
	public static final int defaultBackoffMillis = 20 * 1000;

	// Preference keys
	static final String prefKeyUserId = "UserID";
	/**
	 * The online credential: SetOnlineUserCredential writes a "gllive:"-prefixed id and its token
	 * here, and SendPush reads this token as the sender's access token.
	 */
	static final String prefKeyUserIdToken = "UserIDToken";
	/**
	 * The offline credential pair, written by SetOfflineUserCredential with the id forced to start
	 * with "android:"; SendPushToMyself and the delete path read these.
	 */
	static final String prefKeyRandomUserId = "RandomUserID";
	static final String prefKeyRandomUserToken = "RandomUserToken";
	/**
	 * Next notification slot, kept across launches: local pushes cycle through ids 0..31, remote
	 * pushes through 32..63 (see generateNotification).
	 */
	static final String prefKeyNotificationId = "notificationID";
	static final String prefKeyNotificationOnlineId = "notificationOnlineID";

	// Common Constants
	public static final String resultPending = "p";
	/**
	 * SendPush and SendPushToMyself return this for an error, resultPending when the request was
	 * queued for async retry, or else the push id from the server.
	 */
	public static final String resultError = "e";
	public static final int connectTimeoutMs = 5000;
	/**
	 * Besides 200, PostJanusToken also treats 409 as success, and deletePushFromServer also treats
	 * 404 as success.
	 */
	public static final int httpOk = 200;
	public static final int httpNotFound = 404;
	public static final int httpConflict = 409;
	public static final int httpServerError = 500;

	// SDK error codes
	static final int noError = 0;
	static final int errorSdkTooOld = 1000;
	static final int errorMissingId = 1001;
	static final int errorMissingToken = 1002;
	static final int errorMissingDeviceId = 1003;
	static final int errorMissingPushId = 1004;
	static final int errorMissingBundle = 1005;
	static final int errorInvalidDelay = 1006;
	static final int errorC2dmBase = 2000;
	/**
	 * Callers treat a pending token as no failure: only errorCodes values other than noError and
	 * errorC2dmTokenPending block credential and push requests.
	 */
	static final int errorC2dmTokenPending = errorC2dmBase + 1;
	static final int errorC2dmTokenFailed = errorC2dmBase + 2;
	static final int errorUnknownHost = 2020;
	static final int errorPandoraUnavailable = 2021;
	static final int errorIo = 3001;
	static final int errorPushNotFound = 4001;
	static final int errorPushResponseParse = 4002;
	static final int errorUnknown = 9999;
	
	
	/**
	 * Extras keys placed on launch intents by getLaunchIntent and read back by initWithIntent when
	 * the game is opened from a notification.
	 */
	static final String bundleParamDataBundle = "pn_data_bundle";
	static final String bundleParamGotoMultiplayer = "pn_goto_multiplayer";
	static final String bundleParamLaunchGame = "pn_launch_game";
	static final String bundleParamRequestId = "pn_request_id";
	static final String bundleParamPushId = "pn_push_id";
	static final String bundleParamResult = "pn_result";

	// Store request related Data
	static int requestCounter = 0;
	/**
	 * Keeps request ids in 0..511: when requestCounter is 511, the next id wraps to 0.
	 */
	static final int requestIdModulus = 512;
	/**
	 * Size of each notification id band; the local and remote bands together span 64 ids, which is
	 * why CancleAllPush loops to notificationIdRange * 2.
	 */
	static final int notificationIdRange = 32;

	/**
	 * Receiver object created by Init; the retry alarms are registered against it and the async
	 * tasks report back through it, so it must exist before any retry* or request*Async call.
	 */
	static C2DMAndroidUtils instance;

	// AsyncHttp Keys
	static final String bundleKeyUserId = "juid";
	static final String bundleKeyLabel = "jlbl";
	static final String bundleKeyBodyParam = "jbdy";
	static final String bundleKeyDelay = "jdly";
	static final String bundleKeyToken = "jtkn";
	static final String bundleKeyExtra = "jxtr";
	static final String bundleKeyRequestName = "jrqst";
	/**
	 * A retry count of -1 retries forever; a positive count is decremented on each failure and
	 * aborts the request when it reaches 0.
	 */
	static final String bundleKeyRetryCount = "jrtry";
	static final String bundleKeyPushId = "jphid";
	static final String bundleKeyPassword = "jusrpss";
	static final String bundleKeyBackoff = "jbckff";

	public static final String typeValuePlay = "play";
	public static final String typeValueUrl = "url";
	public static final String typeValueInfo = "info";
	public static final String typeValueLaunch = "launch";

	/**
	 * Locator base URL; GetPandoraURLService appends "/locate?service=" to it to learn the HTTPS
	 * host for the auth and message services.
	 */
	static String pandoraBaseHost = "http://locate.example:20000";
	static final String clientId = "YOUR_CLIENT_ID";
	static final String serviceAuth = "auth";
	static final String serviceMessage = "message";
	static final String platformAndroid = "android";
	static final String prefixGllive = "gllive";
	static final String prefixC2dm = "c2dm";
	static final String bundleKeySubject = "subject";
	static final String bundleKeyUsername = "username";
	static final String bundleKeyType = "type";
	static final String bundleKeyBody = "body";
	static final String bundleKeyUrl = "url";
	static final String bundleKeyLocalId = "lID";

	private static final String appPackageName = "com.solsatra.android.ANMP.GloftDKHM";
	private static final String gameActivityName = "com.solsatra.android.ANMP.GloftDKHM.Game";

	/**
	 * Service name to host, filled on the first successful lookup and reused until Init replaces
	 * the map.
	 */
	static HashMap<String, String> pandoraUrlCache;
	/**
	 * Push ids sent to the server; every read or write locks on the list itself because network
	 * tasks and callers on other threads touch it.
	 */
	static ArrayList<String> remotePushIds;

	public static Bundle bundleData;
	/**
	 * Held weakly so a finished activity can be collected; Init or InstallerInit must set it
	 * before any call that uses it.
	 */
	public static WeakReference<Activity> activityRef;

	/**
	 * While true, isTypeBlock reports play and launch push types as blocked; InstallerOnFinish
	 * clears it.
	 */
	private static boolean installerMode = false;
	/**
	 * true when the intent being handled came through Init or InstallerOnCreate, false when it
	 * came through onNewIntent; initWithIntent copies it into bundleData as pn_launch_game.
	 */
	private static boolean launchedFromIntent = false;
	private static boolean hasPushNotification = false;
	private static boolean autostartFlag = false;
	private static boolean trackRemotePushIds = false;
	// Google Available
	static boolean tokenReady = false;
	/**
	 * Index 0 is set when the offline credential is posted, index 1 when the online one is;
	 * GetStatus reports both.
	 */
	static boolean[] credentialSet = new boolean[2];
	public static boolean hasCustomIcon = false;
	public static String customIconName = null;

	// Disables push features before Android 2.2 (Froyo)
	static final boolean legacySdk = (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO);

	// Per-request retry flags and error codes
	static boolean[] retryPending = new boolean[7];
	/**
	 * Last error per request type, indexed 0..6 by the requestType constants; a value stays until
	 * the same slot is overwritten, and getErrorCode reads it back.
	 */
	static int[] errorCodes = new int[7];

	// C2DM sender and retry parameters
	public static final String senderEmail = "push.sender@mail.example";
	static final String bundleParamCredentialsType = "j_credentials_type";
	static final int retryAttemptsNone = 0;
	static final int retryAttemptsOne = 1;
	static final int retryAttemptsTwo = 2;
	static final int retryAttemptsFour = 4;
	/**
	 * These request types index errorCodes and retryPending, select the case in onReceive, and,
	 * plus one, become the PendingIntent request code of that type's retry alarm.
	 */
	public static final int requestTypeSetOfflineCredential = 0;
	public static final int requestTypeSetOnlineCredential = 1;
	public static final int requestTypeSendPush = 2;
	public static final int requestTypeDeletePush = 3;
	public static final int requestTypeLogoutOnline = 4;
	public static final int requestTypeC2dmToken = 5;
	
	static final int requestTypeGeneral = 6;
	static final int requestTypeSetDevice = 7;
	static final int retryLimitSend = 3;
	static final int retryLimitCredential = 3;
	static final String bundleParamRequestType = "pn_rqstType";
	static final String bundleParamRequestParams = "pn_rqstParams";
	static final String retryRegisterAction = "com.solsatra.android.ANMP.GloftDKHM.PN_RETRY_REGITER_ACTION";
	/**
	 * Values passed to nativeCallBack: handleResultWithRetry schedules a retry only for
	 * resultCallbackFailed, and reports resultCallbackAbort once the retry count runs out.
	 */
	public static final int resultCallbackAbort = -2;
	public static final int resultCallbackFailed = -1;
	public static final int resultCallbackOk = 0;

	/**
	 * Cancels server-side pushes first, then local alarms.
	 */
	public static void CancelAll(boolean showDebug) {
		CancelRemote(showDebug);
		CancelLocal();
	}

	static void CancelLocal() {
		LocalPushManager.CancelAll();
	}

	static void  CancelRemote( boolean showDebug) {
		ArrayList<String> localList;
		synchronized (remotePushIds) {
			Log.i("PN", "Cancel remote push");
			// Works on a copy, because deletePushFromServer removes ids from remotePushIds while
			// the loop runs, which would break an iteration over the list itself; it also avoids
			// holding the lock during network calls.
			localList = new ArrayList<String>(remotePushIds);
		}
		for (String current : localList) {
			DeletePush(current, true);
		}
	}

	/**
	 * Cancel all the current posted notifications.
	 */
	public static void CancleAllPush(Context ctx)
	{
		NotificationManager notificationManager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
	
		// Cancels ids 0..63, which covers both the local band (0..31) and the remote band (32..63)
		// used by generateNotification.
		for(int i=0;i<notificationIdRange * 2;i++)
		{
			notificationManager.cancel(i);
		}
		
	}
	
	/**
	 * Returns 1 when a local alarm was cancelled or the server accepted the delete, otherwise 0
	 * with the reason stored in errorCodes[requestTypeDeletePush]; ids starting with "PN_LID_" are
	 * local and need no token.
	 */
	public static int DeletePush(String pushId, boolean showDebug) {
		Log.i("PN", "[DeletePush]");
		int ret = 0;
		Log.i("PN", "Push ID: [" + pushId + "]");

		String token = Prefs.get(activityRef.get()).getString(
				prefKeyRandomUserToken, null);
		// A local push is only an alarm here: deleting it needs no server token
		if (!isEmptyOrNull(token) || (pushId != null && pushId.startsWith("PN_LID_"))) {
			if (!isEmptyOrNull(pushId)) {
				// Check for local pushes
				if (pushId.startsWith("PN_LID_")) {
					LocalPushManager.CancelAlarm(pushId);
					ret = 1;
				} else if (isEmptyOrNull(token)) {
					Log.i("PN", "ERROR: Invalid information: JToken");
				} else {
					// When C2DM registration has truly failed (any error other than pending), that
					// error is copied to the delete slot and no request is made.
					if(getErrorCode(requestTypeC2dmToken) != noError && getErrorCode(requestTypeC2dmToken) != errorC2dmTokenPending){
						setErrorCode(requestTypeDeletePush, getErrorCode(requestTypeC2dmToken));
					}else
					{
						ret = deletePushFromServer(pushId);
					}
				}
			} else {
				setErrorCode(requestTypeDeletePush, errorMissingPushId);
				ret = 0;
			}
		} else {
			setErrorCode(requestTypeDeletePush, errorMissingToken);
			ret = 0;
		}
		return ret;
	}

	public static Bundle GetBundleData() {
		return bundleData;
	}

	public static String GetJanusToken(String username, String password,
			String credentialType) {
		return GetJanusToken(username, password, credentialType, requestTypeGeneral);
	}

	/**
	 * Asks the auth host for an access token; failTo picks which errorCodes slot receives any
	 * error. Returns the token or "", and on every failure it also re-requests C2DM registration.
	 */
	public static String GetJanusToken(String username, String password,
			String credentialType, int failTo) {
		Log.i("PN", "[username] " + username + " [credentialType] " + credentialType);
		try {
			String host = GetPandoraURLService(serviceAuth, failTo);
			if (host == null) {
				return "";
			}
			// GET request whose query carries the URL-encoded user name and password plus the
			// device id; an encoding failure turns a value into "" instead of throwing.
			HttpsURLConnection connection = getHttpsURLConnection(new URL(
					"https://" + host + "/authorize?client_id=" + clientId
							+ "&username=" + encodeString(username) + "&password="
							+ encodeString(password) + "&credential_type=" + credentialType
							+ "&device_id=" + Device.getDeviceId()
							+ "&scope=message%20auth"
							+ "&access_token_only=true"), false);
			// Read the token from the response
			InputStream is = connection.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(isr);
			String line = null;
			String lastLine = null;

			// Only the last line of the body is kept as the token; an empty body leaves lastLine
			// null and falls through to errorMissingToken.
			while ((line = reader.readLine()) != null) {
				lastLine = line;
			}
			reader.close();
			if (!isEmptyOrNull(lastLine)) {
				Log.i("PN", "JanusToken received");
				return lastLine;
			}
			setErrorCode(failTo, errorMissingToken);
		} catch (UnknownHostException e) {
			setErrorCode(failTo, errorUnknownHost);
		} catch (IOException e) {
			setErrorCode(failTo, errorIo);
		} catch (Exception e) {
			setErrorCode(failTo, errorMissingToken);
		}
		requestC2DMToken();
		return "";
	}

	public synchronized static String GetPandoraURLService(String service) {
		return GetPandoraURLService(service, requestTypeGeneral);
	}

	/**
	 * Synchronized, so concurrent callers do one lookup per service and then share the cached
	 * host. Returns null on a non-200 reply, an empty body or an exception, and stores the reason
	 * under failTo.
	 */
	public synchronized static String GetPandoraURLService(String service,
			int failTo) {
		try {
			if (pandoraUrlCache == null) {
				pandoraUrlCache = new HashMap<String, String>();
			}
			String host = pandoraUrlCache.get(service);
			if (host != null) {
				return host;
			}
			String url = pandoraBaseHost + "/locate?service=" + service;
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			host = "";
			if (entity != null) {
				host = EntityUtils.toString(entity);
			}
			// The client is shut down before the status is checked; the body has already been read
			// into host, so nothing more is needed from it.
			client.getConnectionManager().shutdown();
			if (response.getStatusLine().getStatusCode() != httpOk || isEmptyOrNull(host)) {
				setErrorCode(failTo, errorPandoraUnavailable);
				return null;
			}
			pandoraUrlCache.put(service, host);
			return host;
		} catch (UnknownHostException e) {
			setErrorCode(failTo, errorUnknownHost);
		} catch (Exception e) {
			setErrorCode(failTo, errorUnknown);
		}
		return null;
	}

	/**
	 * Returns the current C2DM registration id, or "" while registration has not finished.
	 */
	public static String GetRegistrationID() {
		String regId = C2DMessaging.getRegistrationId(activityRef.get());
		if (isEmptyOrNull(regId)) {
			return "";
		}
		return regId;
	}

	/**
	 * Bitmask of what is still missing: 1 = no C2DM token, 2 = no offline credential, 4 = no
	 * online credential (checked only when asked). Example: token ready, offline set, online
	 * missing, includeOnlineCredential true gives 4.
	 */
	public static int GetStatus(boolean includeOnlineCredential) {
		int status = 0;
		if (!tokenReady) {
			status += 1;
		}
		if (!credentialSet[0]) {
			status += 2;
		}
		if (includeOnlineCredential && !credentialSet[1]) {
			status += 4;
		}
		return status;
	}

	/**
	 * Same registration id as GetRegistrationID, but prefixed "android:"; with no id yet it
	 * returns just "android:".
	 */
	public static String GetTokenID() {
		String regId = C2DMessaging.getRegistrationId(activityRef.get());
		if (!isEmptyOrNull(regId)) {
			return "android:" + regId;
		}
		return "android:";
	}

	/**
	 * Reads "friend_id" from the bundle delivered by the last push-launched intent, or from
	 * SetBundleData.
	 */
	public static String GetUserID() {
		String userId = null, userTag = "friend_id";
		if (bundleData != null) {
			userId = bundleData.getString(userTag);
		}
		return (userId == null) ? "user_not_found" : userId;
	}

	public static int HasPushNotification() {
		return hasPushNotification ? 1 : 0;
	}

	/**
	 * Initializes push notification handling.
	 */
	public static void Init(Activity a) {
		
		Log.i("PN","[Init] ");
		

		// Order matters: activityRef and instance must exist before the preferences, theme and
		// intent handling below, and the cache and id list must exist before native code can call
		// in.
		activityRef = new WeakReference<Activity>(a);
		instance = new C2DMAndroidUtils();

		LocalPushManager.Init();
		pandoraUrlCache = new HashMap<String, String>();
		remotePushIds = new ArrayList<String>();
		// Native setup runs only after the static collections above are created.
		nativeInit();

		Prefs.init(a);

		// initialize push theme once per app launch
		C2DMAndroidUtils.initTheme(a);

		// from push callback
		launchedFromIntent = true;
		// launchedFromIntent is set first so the launch intent's data is marked pn_launch_game =
		// 1.
		C2DMAndroidUtils.initWithIntent(a.getIntent());

	}

	/**
	 * Installer variant: only sets activityRef and blocks play/launch types; it creates no
	 * instance, so retry paths need Init before use.
	 */
	public static void InstallerInit(Activity a) {
		Log.i("PN","[InstallerInit] ");
		activityRef = new WeakReference<Activity>(a);
		installerMode = true; // flag set, disallow Type-Play notifications
	}

	public static void InstallerOnCreate(Intent intent) {
		Log.i("PN","[InstallerOnCreate] ");
		launchedFromIntent = true; // from push callback
		C2DMAndroidUtils.initWithIntent(intent);
		// Registration is requested here so a token can arrive while the installer runs.
		requestC2DMToken(); // setup registration id
	}

	public static void InstallerOnDownload(Activity installerActivity) {
		Log.i("PN","[InstallerOnDownload] ");
		clearNotification(installerActivity);
	}

	/**
	 * Marks the token ready only if registration has already produced an id; otherwise tokenReady
	 * stays as it is until setGoogleTokenReady is called.
	 */
	public static void InstallerOnFinish() {
		Log.i("PN","[InstallerOnFinish] ");
		String lastToken = C2DMessaging.getRegistrationId(activityRef.get());
		if (isEmptyOrNull(lastToken)) {
			Log.i("PN", "C2DM Token not received, waitting for Google.");
		} else {
			tokenReady = true;
			Log.i("PN", "C2DM Token ready: " + lastToken);
		}
		installerMode = false; // end of installer, allow Type-Play
		// notifications
	}

	public static boolean IsDontDisturbEnable() {
		return DontDisturbPolicy.isDontDisturbEnable(activityRef.get());
	}

	static boolean IsDontDisturbeTime() {
		return DontDisturbPolicy.isDontDisturbeTime(activityRef.get());
	}

	public static boolean IsEnable() {
	    return Prefs.isEnabled(activityRef.get());
	  }
	  
	  public static boolean IsEnableLocal()
	  {
	    return Prefs.isEnableLocal(activityRef.get());
	  }
	  
	  public static boolean IsEnableRemote()
	  {
	    return Prefs.isEnableRemote(activityRef.get());
	  }
	  
	/**
	 * Returns -1 on old SDKs (with errorSdkTooOld) and when C2DM is fine; returns 0 only after
	 * copying a C2DM registration failure into the logout slot.
	 */
	public static int LogoutOnlineCredential() {
		int ret = -1;

		if (legacySdk) {
			errorCodes[requestTypeLogoutOnline] = errorSdkTooOld;
		} else if (getErrorCode(requestTypeC2dmToken) != noError && getErrorCode(requestTypeC2dmToken) != errorC2dmTokenPending) {
			// Check we can access the C2DM Registration ID
			errorCodes[requestTypeLogoutOnline] = getErrorCode(requestTypeC2dmToken);
			ret = 0;
		}
		return ret;
		
	}
	
	
	/**
	 * Starts the logout task with a retry count of 1, so if its failure reaches
	 * handleResultWithRetry the count drops to 0 and the request is aborted with no alarm.
	 */
	public static int LogoutUserCredential() {

		Bundle extras = new Bundle();
		extras.putLong(C2DMAndroidUtils.bundleKeyBackoff, C2DMAndroidUtils.defaultBackoffMillis);
		extras.putInt(C2DMAndroidUtils.bundleKeyRetryCount, retryAttemptsOne);
		instance.retryLogoutCredential(extras);
		return 0;
		
	}
	static boolean PostJanusToken(String token, String label) {
		return PostJanusToken(token, label, requestTypeGeneral);
	}

	/**
	 * Binds an access token to this device's C2DM endpoint under the given label; with no
	 * registration id yet it stores errorC2dmTokenPending and returns false without any network
	 * call.
	 */
	static boolean PostJanusToken(String token, String label, int failTo) {
		HttpsURLConnection connection;
		try {
			String regId = C2DMessaging.getRegistrationId(activityRef.get());
			if (isEmptyOrNull(regId)) {
				errorCodes[failTo] = errorC2dmTokenPending;
				return false;
			}

			String host = GetPandoraURLService(serviceMessage, failTo);
			if (host == null) {
				return false;
			}

			connection = getHttpsURLConnection(new URL("https://" + host
					+ "/transports/c2dm/endpoints/" + regId), true);

			String params;
			String locale = encodeString(Locale.getDefault().toString());
			params = "access_token=" + token; // User Token
			params += "&locale=" + locale;
			params += "&replace_label=" + encodeString(label);

			// Send Post Request
			DataOutputStream wr = new DataOutputStream(
					connection.getOutputStream());
			wr.writeBytes(params);
			wr.close();
			int code = connection.getResponseCode();

			// 409 counts as success, like 200; every other code and every exception is stored as
			// errorPushResponseParse.
			if ((code == httpOk) || (code == httpConflict))
				return true;
		} catch (Exception e) {
		}

		setErrorCode(failTo, errorPushResponseParse);
		return false;
	}

	public static void ResetNotificationStatus() {
		hasPushNotification = false;
	}

	/**
	 * Sends a push to the "username" in the bundle, using the online credential token. With retry
	 * true the request is queued with retryLimitSend and "p" is returned at once; otherwise the
	 * call blocks on the network and returns the push id or "e".
	 */
	public static String SendPush(Bundle bundle, String delay, String soundHint, boolean retry) {
		
		String result = resultError; // Default Response=false
		if (legacySdk) {
			setErrorCode(requestTypeSendPush, errorSdkTooOld);
			return result;
		}
		// Any C2DM error other than pending becomes errorC2dmTokenFailed for the send slot.
		if (getErrorCode(requestTypeC2dmToken) != noError && getErrorCode(requestTypeC2dmToken) != errorC2dmTokenPending) {
			setErrorCode(requestTypeSendPush, errorC2dmTokenFailed);
			return resultError;
		}		
		String token = Prefs.get(activityRef.get()).getString(prefKeyUserIdToken, null);
		if (!isEmptyOrNull(token)) {
			// Get bundle values
			String[] dataBundleValues = getBundleData(bundle);

			if (dataBundleValues != null) {
				String recipentUserId = dataBundleValues[0];
				String message = dataBundleValues[1];
				String extraParams = dataBundleValues[2];

				if (!isEmptyOrNull(recipentUserId)) {
					// An empty delay means "0"; a non-numeric delay is rejected, though the string
					// itself, not the parsed number, is what gets sent.
					if (isEmptyOrNull(delay)) {
						delay = "0";
					}
					try {
						Integer.parseInt(delay);
					} catch (Exception e) {
						// Invalid delay, parse fail.
						setErrorCode(requestTypeSendPush, errorInvalidDelay);
						return resultError;
					}

					if (retry) {
						// Fill Request data for AysncHttp request
						requestCounter++;
						requestCounter %= requestIdModulus;
						String requestId = "" + requestCounter;
						bundle.putString(bundleParamRequestId, requestId);
						Bundle extras = new Bundle();
						extras.putString(bundleKeyUserId, recipentUserId);
						extras.putString(bundleKeyLabel, soundHint);
						extras.putString(bundleKeyBodyParam, message);
						extras.putString(bundleKeyDelay, delay);
						extras.putString(bundleKeyToken, token);
						extras.putString(bundleKeyExtra, extraParams);
						extras.putString(bundleKeyRequestName, requestId);
						requestSendPushAsync(extras);

						return resultPending; // Don't call the PN CallBack
					}
					result = sendPushToServer(recipentUserId, soundHint, message,
							delay, token, extraParams);
				} else {
					setErrorCode(requestTypeSendPush, errorMissingId);
				}
			} else {
				setErrorCode(requestTypeSendPush, errorMissingBundle);
				result = resultError;
			}
		} else {
			setErrorCode(requestTypeSendPush, errorMissingToken);
		}
		// Return Result
		return result;
	}

	/**
	 * Pushes to this device: delays up to 518400 become a local alarm through LocalPushManager,
	 * and longer delays go to the server using the offline random credential. Pre-Froyo devices
	 * always use the local alarm.
	 */
	public static String SendPushToMyself(Bundle bundle, String delay,String soundHint, boolean canRetry) {
		// Default Response=false
		String result = resultError;
		// Get push body params
		String[] dataBundleValues = getBundleData(bundle);

		if (dataBundleValues != null) {
			String message = dataBundleValues[1];
			String extraParams = dataBundleValues[2];
			// Defaults to 1 rather than 0, because a delay of 0 or an unparsable delay (left at 0)
			// is rejected as errorInvalidDelay below.
			if (isEmptyOrNull(delay)) {
				delay = "1";
			}
			int delayN = 0;
			try {
				delayN = Integer.parseInt(delay);
			} catch (Exception e) {
			}

			if (delayN > 0) {

				if (legacySdk || delayN <= 518400) {
					result = LocalPushManager.SetAlarm(bundle, delayN);
				} else {
					SharedPreferences pref = Prefs.get(activityRef.get());
					String id = pref.getString(prefKeyRandomUserId, null);
					String token = pref.getString(prefKeyRandomUserToken, null);
					if (!isEmptyOrNull(token)) {
						if (!isEmptyOrNull(id)) {
							if (canRetry) {
								// Fill Request data for AysncHttp request
								requestCounter++;
								requestCounter %= requestIdModulus;
								String requestId = "" + requestCounter;
								bundle.putString(bundleParamRequestId, requestId);
								Bundle extras = new Bundle();
								extras.putString(bundleKeyUserId, id);
								extras.putString(bundleKeyLabel, soundHint);
								extras.putString(bundleKeyBodyParam, message);
								extras.putString(bundleKeyDelay, delay);
								extras.putString(bundleKeyToken, token);
								extras.putString(bundleKeyExtra, extraParams);
								extras.putString(bundleKeyRequestName, requestId);
								requestSendPushAsync(extras);

								return resultPending; // Don't call the PN
														// CallBack
							}
							result = sendPushToServer(id, soundHint, message,
									delay, token, extraParams);
						} else {
							setErrorCode(requestTypeSendPush, errorMissingId);
							result = resultError;
						}
					} else {
						setErrorCode(requestTypeSendPush, errorMissingToken);
					}
				}
			} else {
				setErrorCode(requestTypeSendPush, errorInvalidDelay);
				result = resultError;
			}
		} else {
			setErrorCode(requestTypeSendPush, errorMissingBundle);
		}
		return result;
	}

	/**
	 * A null bundle is ignored, so the previous bundleData is kept.
	 */
	public static void SetBundleData(Bundle bundle) {
		if (bundle != null) {
			bundleData = bundle;
		}
	}

	/**
	 * Posts model, network operator, network country and language for the token's account; returns
	 * true only on 200, and any exception just yields false with no error code stored.
	 */
	synchronized static boolean SetDeviceInfo(String token) {
		HttpsURLConnection connection;
		try {
			String host = GetPandoraURLService(serviceAuth);
			if (host == null) {
				return false;
			}

			connection = getHttpsURLConnection(new URL("https://" + host
					+ "/devices/mydevice"), true);

			String params;
			Locale locale = Locale.getDefault();
			TelephonyManager manager = (TelephonyManager) activityRef.get()
					.getSystemService(Context.TELEPHONY_SERVICE);

			String model = encodeString(Build.MODEL);
			String carrier = encodeString(manager.getNetworkOperator());
			String countryCode = encodeString(manager.getNetworkCountryIso());
			String language = encodeString(locale.getLanguage());

			params = "access_token=" + token; // User Token
			params += "&model=" + model;
			params += "&carrier=" + carrier;
			params += "&country=" + countryCode;
			params += "&language=" + language;

			// Send Post Request
			DataOutputStream dataOutputStream = new DataOutputStream(
					connection.getOutputStream());
			dataOutputStream.writeBytes(params);
			dataOutputStream.close();

			int code = connection.getResponseCode();
			if (code == httpOk) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	public static void SetDontDisturbEnable(boolean enable) {
		DontDisturbPolicy.setDontDisturbEnable(
				C2DMAndroidUtils.activityRef.get(), enable);
	}

	public static void SetDontDisturbTime(int startTime, int endTime) {
		DontDisturbPolicy.setDontDisturbTime(activityRef.get(), startTime,
				endTime);
	}

	/**
	 * Disabling also cancels everything already scheduled, both remote pushes and local alarms.
	 */
	public static void SetEnable(Context context, boolean enabled) {
	    Prefs.setEnabled(context, enabled);
	    if (!enabled) {
	      CancelRemote(true);
	      CancelLocal();
	    }
	}
	
	public static void SetEnable(boolean enabled) {
	    SetEnable(C2DMAndroidUtils.activityRef.get(), enabled);
	}
	  
	  public static void SetEnableLocal(boolean enabled) {
	    Prefs.setEnabledLocal(C2DMAndroidUtils.activityRef.get(), enabled);
	    if (!enabled) {
	      LocalPushManager.CancelAll();
	    }
	  }
	  
	  public static void SetEnableRemote(boolean enabled) {
	    Prefs.setEnabledRemote(C2DMAndroidUtils.activityRef.get(), enabled);
	    if (!enabled) {
	      CancelRemote(true);
	    }
	  }
	  
	

	/**
	 * Starts the offline credential task with a retry count of -1, so failures keep rescheduling
	 * with doubling backoff until it succeeds.
	 */
	public static int SetOfflineDeviceCredential() {		

		// A retry count of -1 retries without limit
		Bundle retryBundle = new Bundle();
		retryBundle.putInt(bundleKeyRetryCount, -1);
		retryBundle.putLong(C2DMAndroidUtils.bundleKeyBackoff, C2DMAndroidUtils.defaultBackoffMillis);
		return instance.retrySetOfflineCredential(retryBundle);	
	}

	/**
	 * Posts the offline credential synchronously: on success it stores the prefixed id and the
	 * password as the random user token, sets credentialSet[0] and sends device info. Returns 0 on
	 * success, -1 otherwise with errorCodes[requestTypeSetOfflineCredential] set.
	 */
	public static int SetOfflineUserCredential(String randId, String password) {
		
		Log.i("PN", "[setOfflineUserCredential]");		
		
		if (legacySdk) {
			setErrorCode(requestTypeSetOfflineCredential, errorSdkTooOld);
			return -1;
		}

		if (getErrorCode(requestTypeC2dmToken) != noError && getErrorCode(requestTypeC2dmToken) != errorC2dmTokenPending) {
			setErrorCode(requestTypeSetOfflineCredential, getErrorCode(requestTypeC2dmToken));
			return -1;
		}

		SUtils.setContext(activityRef.get());
		
		// Device Token
		String deviceId = Device.getDeviceId();

		if (isEmptyOrNull(randId)) {
			setErrorCode(requestTypeSetOfflineCredential,
					errorMissingId);
			return -1;
		}
		if (isEmptyOrNull(password)) {
			setErrorCode(requestTypeSetOfflineCredential, errorMissingToken);
			return -1;
		}
		if (isEmptyOrNull(deviceId)) {
			setErrorCode(requestTypeSetOfflineCredential,
					errorMissingDeviceId);
			return -1;
		}

		if (PostJanusToken(password, deviceId, requestTypeSetOfflineCredential)) {
			// Example: "abc" is stored as "android:abc", while "android:abc" is kept as is.
			if (!randId.startsWith(platformAndroid + ":")) {
				randId = platformAndroid + ":" + randId;
			}

			SharedPreferences pref = Prefs.get(activityRef.get());
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(prefKeyRandomUserId, randId);
			editor.putString(prefKeyRandomUserToken, password);
			editor.commit();
			credentialSet[0] = true;
			SetDeviceInfo(password);
			return 0;
		}
		return -1;
	}

	/**
	 * Requires the offline id already stored under RandomUserID, because that id is the label
	 * given to PostJanusToken. On success it stores the online id and token and sets
	 * credentialSet[1].
	 */
	public static int SetOnlineUserCredential(String onlineRandId, String password) {
		Log.i("PN", "[SetOnlineUserCredential]");
		if (legacySdk) {
			setErrorCode(requestTypeSetOnlineCredential, errorSdkTooOld);
			return -1;
		}

		if (getErrorCode(requestTypeC2dmToken) != noError && getErrorCode(requestTypeC2dmToken) != errorC2dmTokenPending) {
			setErrorCode(requestTypeSetOnlineCredential, getErrorCode(requestTypeC2dmToken));
			return -1;
		}

		SharedPreferences pref = Prefs.get(activityRef.get());
		String deviceId = pref.getString(prefKeyRandomUserId, null);
		if (isEmptyOrNull(onlineRandId)) {
			Log.i("PN", "ERROR: Empty values");
			setErrorCode(requestTypeSetOnlineCredential, errorMissingId);
			return -1;
		}
		if (isEmptyOrNull(deviceId)) {
			setErrorCode(requestTypeSetOnlineCredential, errorMissingDeviceId);
			return -1;
		}

		if (PostJanusToken(password, deviceId, requestTypeSetOnlineCredential)) {
			// The "gllive:" prefix is added every time, with no check for an existing prefix.
			onlineRandId = prefixGllive + ":" + onlineRandId;
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(prefKeyUserId, onlineRandId);
			editor.putString(prefKeyUserIdToken, password);
			editor.commit();
			credentialSet[1] = true;
			SetDeviceInfo(password);
			return 0;
		}
		return -1;
	}

	/**
	 * Queues the credential task with unlimited retries and returns 0 at once; the outcome arrives
	 * later through nativeCallBack.
	 */
	public static int SetUserCredential(String userId, String password,
			String userCredentialType) {
		Bundle retryBundle = new Bundle();
		retryBundle.putString(bundleKeyUserId, userId);
		retryBundle.putString(bundleKeyPassword, password);
		retryBundle.putString(bundleParamCredentialsType, userCredentialType);
		
		retryBundle.putLong(C2DMAndroidUtils.bundleKeyBackoff, C2DMAndroidUtils.defaultBackoffMillis);
		retryBundle.putInt(bundleKeyRetryCount, -1);

		return instance.retrySetUserCredential(retryBundle);
	}

	public static void VideoOnCreate() {
		
	}

	/**
	 * Reports a result with an empty retry bundle; a failure then reads a retry count of 0 and is
	 * aborted instead of retried.
	 */
	synchronized final void handleResult(int operationRequesteType, int result) {
		handleResultWithRetry(operationRequesteType, result, new Bundle());
	}

	/**
	 * Central completion path for background requests. On failure it uses up one retry and either
	 * aborts or schedules an alarm broadcast that onReceive turns back into the same request with
	 * a doubled backoff. On any other result it clears the pending flag. Every path except abort
	 * then reports requestResult to native code.
	 */
	final synchronized void handleResultWithRetry(int operationRequestType,
			int requestResult, Bundle retryBundle) {

		Activity activity = activityRef.get();

		if (requestResult == resultCallbackFailed) {
			int remainingRetires = retryBundle.getInt(
					C2DMAndroidUtils.bundleKeyRetryCount, retryAttemptsNone);

			// -1 means retry without limit
			if (remainingRetires != -1) {

				if (remainingRetires > retryAttemptsNone) {
					remainingRetires--; // decrement one retry
				}
				retryBundle.putInt(C2DMAndroidUtils.bundleKeyRetryCount,
						remainingRetires);
				if (remainingRetires == retryAttemptsNone) {
					// there are no more retries, abort execution
					nativeCallBack(operationRequestType, resultCallbackAbort,
							retryBundle);
					return;
				}
			}

			// Set Alarm to retry Operation
			Intent retryIntent = new Intent(retryRegisterAction);
			long currentBackoff = retryBundle.getLong(bundleKeyBackoff,
					C2DMAndroidUtils.defaultBackoffMillis);
			Log.i("PN", "current backoff " + currentBackoff / 1000l
					+ " seconds");
			long endTime = System.currentTimeMillis() + currentBackoff;
			// The stored backoff is doubled now so that the retried request, if it fails again,
			// waits twice as long: 20000 ms becomes 40000.
			retryBundle.putLong(bundleKeyBackoff, currentBackoff << 1);
			retryIntent.putExtra(bundleParamRequestType, operationRequestType);
			retryIntent.putExtra(bundleParamRequestParams, retryBundle);
			// Marks this type pending so success on another type does not unregister the receiver
			// this alarm still needs.
			retryPending[operationRequestType] = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction(retryRegisterAction);
			// The receiver is registered on the activity, so retry broadcasts are only received
			// while that activity's registration is active.
			activity.registerReceiver(instance, filter);
			// A request code unique to each type means FLAG_UPDATE_CURRENT replaces only that
			// type's earlier alarm, with the newest bundle.
			PendingIntent alarmIntent = PendingIntent.getBroadcast(activity,
					operationRequestType + 1, retryIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager mngr = (AlarmManager) activity
					.getSystemService(Context.ALARM_SERVICE);

			mngr.set(AlarmManager.RTC_WAKEUP, endTime, alarmIntent);

		} else {
			retryPending[operationRequestType] = false;
			// The receiver is unregistered only when no type waits for a retry; unregistering when
			// it is not registered throws, which is caught.
			if (!hasPendingListener()) {
				try {
					activity.unregisterReceiver(instance);
				} catch (Exception e) {
					// silently discard exception
				}
			}
		}
		nativeCallBack(operationRequestType, requestResult, retryBundle);
	}

	private void retrySendPush(Bundle data) {
		new SendPushTask(this).start(data);
	}

	private int retrySetUserCredential(Bundle data) {
		new SetCredentialTask(this).start(data);
		return 0;
	}

	private int retryLogoutCredential(Bundle data) {
		new LogoutCredentialTask(this).start(data);
		return 0;
	}

	public static void clearNotification(Context ctx) {
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);           
        notificationManager.cancelAll();        
	}

	private void retryDeletePush(Bundle data) {
		new DeletePushTask(this).start(data);
	}

	/**
	 * Returns "" when decoding fails, for example on a malformed percent escape.
	 */
	public static String decodeString(String param) {
		String decoded = "";
		try {
			decoded = URLDecoder.decode(param, "UTF-8");
		} catch (Exception e) {
		}
		return decoded;
	}

	/**
	 * POSTs a delete for one server push using the offline token. Returns 1 on 200 or 404 (already
	 * gone), else 0. The id is dropped from remotePushIds once any response code has been read.
	 */
	static int deletePushFromServer(String pushId) {
		Log.i("PN", "deletePushFromServer");
		URL url;
		try {
			String host = GetPandoraURLService(serviceMessage, requestTypeDeletePush);
			if (host == null) {
				Log.i("PN", "ERROR: Invalid information");
				return 0;
			}

			url = new URL("https://" + host + "/messages/c2dm/me/" + pushId);

			HttpsURLConnection connection = getHttpsURLConnection(url, true);
			SharedPreferences pref = Prefs.get(activityRef.get());
			String token = pref.getString(prefKeyRandomUserToken, null);

			String params = "access_token=" + token;
			// Send PUSH
			DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
			wr.writeBytes(params);
			wr.close();

			Log.i("PN", "URL: [" + url + "]");
			Log.i("PN", "Response: [" + connection.getResponseCode() + "]["
					+ connection.getResponseMessage() + "]");
			int code = connection.getResponseCode();
			synchronized (remotePushIds) {
				remotePushIds.remove(pushId);
			}
			if (code == httpOk || code == httpNotFound) {
				return 1;
			}
		} catch (UnknownHostException e) {
			setErrorCode(requestTypeDeletePush, errorUnknownHost);
		} catch (Exception e) {
			setErrorCode(requestTypeDeletePush, errorUnknown);
		}
		return 0;
	}		
	
	
	
	private int retrySetOfflineCredential(Bundle retryBundle) {

		new OfflineCredentialTask(this).start(retryBundle);
		return 0;

	}

	/**
	 * Returns "" when encoding fails, so a bad value is sent as empty rather than aborting the
	 * request.
	 */
	static String encodeString(String param) {
		String encoded = "";
		try {
			encoded = URLEncoder.encode(param, "UTF-8");
		} catch (Exception e) {
		}
		return encoded;
	}
	
	  /**
	   * Builds and shows a notification whose id comes from the stored counter for its band, then
	   * advances the counter. The same id is used as the PendingIntent request code, so each shown
	   * notification keeps its own intent.
	   */
	  public static void generateNotification(Context context, String message, String ticker, Intent notificationIntent, boolean isLocalPush){
		  
		  long when = System.currentTimeMillis();
		  
		  SharedPreferences pref = Prefs.get(context);
		  int localNotificationId = -1;
		  int remoteNotificationId = -1; 
		  if (isLocalPush) {
			  localNotificationId = pref.getInt(prefKeyNotificationId, 0);
		  } else {
			  // Remote ids start at notificationIdRange (32) when nothing is stored, keeping them
			  // apart from local ids 0..31.
			  remoteNotificationId = pref.getInt(prefKeyNotificationOnlineId, C2DMAndroidUtils.notificationIdRange);
		  }      
		  PushTheme.init(context);
		  PushBuilder notificationBuilder = PushBuilder.getBuilder(context);
		  
		  
		  
		  notificationBuilder.setTicker(ticker);
		  notificationBuilder.setMessage(message);
		  notificationBuilder.setWhen(when);
		  
		  if(isLocalPush) {
			  notificationBuilder.setContentIntent(PendingIntent.getActivity(context, localNotificationId, notificationIntent , 0));
		  } else {
			  notificationBuilder.setContentIntent(PendingIntent.getActivity(context, remoteNotificationId, notificationIntent , 0));
		  }
		  notificationBuilder.setAutoCancel(true);
		  Notification notification = notificationBuilder.build();
		  NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		  
		  if(isLocalPush) {
			  notificationManager.notify(localNotificationId , notification);
		  }
		  else {
			  notificationManager.notify(remoteNotificationId , notification);
		  }
		  SharedPreferences.Editor editor = pref.edit();
		  
		  Log.d("TNDebug C2DM", " x = " + (isLocalPush ? localNotificationId : remoteNotificationId) + " , y = " + ((isLocalPush ? localNotificationId : remoteNotificationId) % notificationIdRange));
		  if (isLocalPush)
		  {
			  localNotificationId++;
			  // Local ids wrap within 0..31: after id 31 the stored value becomes 32 % 32 = 0, so
			  // the 33rd local notification replaces the first.
			  editor.putInt(prefKeyNotificationId, (localNotificationId) % notificationIdRange);
		  } else {
			  remoteNotificationId++;
			  // Remote ids wrap within 32..63: after id 63 the stored value is 64 % 32 + 32 = 32.
			  editor.putInt(prefKeyNotificationOnlineId, (remoteNotificationId) % notificationIdRange + notificationIdRange);
		  }
		  editor.commit();
	  }

	/**
	 * Splits a push bundle into [recipient, body, extra query params], or returns null for a null
	 * bundle. Example: {username:"u1", body:"hi", lvl:"3"} gives ["u1", "hi", "&X_lvl=3"]; missing
	 * keys stay "".
	 */
	private static String[] getBundleData(Bundle bundle) {
		String recipentUserId = new String();
		String message = new String();
		String extraParams = new String();

		String[] bundleValues = new String[3];
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				if (key.equals(bundleKeyBody)) {
					message = (String) bundle.get(bundleKeyBody);
				} else if (key.equals(bundleKeyUsername)) {
					recipentUserId = (String) bundle.get(bundleKeyUsername);
				} else {
					if (!isEmptyOrNull(key)) {
						extraParams += "&X_" + key + "="
								+ encodeString((String) bundle.get(key));
					}
				}
			}
			bundleValues[0] = recipentUserId;
			bundleValues[1] = message;
			bundleValues[2] = extraParams;
		} else {
			bundleValues = null;
		}
		return bundleValues;
	}

	public static int getErrorCode(int requestType) {
		return errorCodes[requestType];
	}

	public static String getErrorInfo(int requestType) {
		return "";
	}


	/**
	 * Sets up an HTTPS connection with a 5 s connect timeout and no caching; post selects POST
	 * with output enabled, otherwise GET. If opening fails, null is returned.
	 */
	static HttpsURLConnection getHttpsURLConnection(URL url, boolean post) {
		HttpsURLConnection con = null;
		try {

			con = (HttpsURLConnection) url.openConnection();

			con.setConnectTimeout(connectTimeoutMs);

			con.setDoOutput(post);
			con.setUseCaches(false);
			// This is a static setting, so it applies to every HttpURLConnection in the process,
			// not just this one.
			HttpsURLConnection.setFollowRedirects(true);
			con.setRequestProperty("Connection", "Keep-Alive");
			if (post) {

				con.setRequestMethod("POST");
				con.setDoInput(true);
			} else {
				con.setRequestMethod("GET");
			}
		} catch (Exception e) {
		}
		return con;
	}

	/**
	 * Maps a push type to the intent opened on tap: "info" gives a bare new-task intent, "url"
	 * opens the URL (null if the URL is empty or parsing throws), and "play" or "launch" bring the
	 * game activity to the front with the data bundle and the multiplayer flag. Any other type
	 * returns null.
	 */
	public static Intent getLaunchIntent(Context context, String message,
			String type, String url, Bundle dataBundle) {
		Intent ret = null;
		if (type.equals(C2DMAndroidUtils.typeValueInfo)) {
			ret = new Intent();
			ret.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (type.equals(C2DMAndroidUtils.typeValueUrl)) {
			Log.i("PN", "Url intent");
			if (!isEmptyOrNull(url)) {
				try {
					ret = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					ret.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} catch (Exception e) {
					// Invalid URI, do no go to app.
					ret = null;
				}
			}
		} else if (type.equals(C2DMAndroidUtils.typeValuePlay)
				|| type.equals(C2DMAndroidUtils.typeValueLaunch)) {
			ret = new Intent();
			ret.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			ret.setClassName(appPackageName, gameActivityName);
			ret.setAction(Intent.ACTION_MAIN);
			ret.addCategory(Intent.CATEGORY_LAUNCHER);
			if (dataBundle != null) {
				ret.putExtra(bundleParamDataBundle, dataBundle);
			}

			if (type.equals(C2DMAndroidUtils.typeValuePlay)
					|| type.equals(C2DMAndroidUtils.typeValueLaunch)) {
				ret.putExtra(bundleParamGotoMultiplayer, true);
			}

		}
		return ret;
	}

	/**
	 * Builds a stable id "package.manufacturer.model.deviceId" with spaces turned into underscores
	 * (model "A B" becomes "A_B"); if any part is empty it falls back to an id made from the time,
	 * date, activity string and a random number, which differs on every call.
	 */
	static String getRandomCredential() {
		String randId;
		if (isEmptyOrNull(appPackageName) || isEmptyOrNull(Device.getDeviceId()) || isEmptyOrNull(Build.MANUFACTURER) || isEmptyOrNull(Build.MODEL)) {
			Calendar calendar = Calendar.getInstance();
			Random random = new Random();
			String time = "T_" + calendar.get(Calendar.HOUR_OF_DAY) + "-"
					+ calendar.get(Calendar.MINUTE) + "-"
					+ calendar.get(Calendar.SECOND) + "_";
			String date = "D_" + calendar.get(Calendar.DAY_OF_MONTH) + "-"
					+ (calendar.get(Calendar.MONTH) + 1) + "-"
					+ calendar.get(Calendar.YEAR) + "_";
			String id = ("G_ID_" + activityRef.get() + "_").replace("@", "-");
			String rand = "RN_" + random.nextInt() + "0";
			randId = id + time + date + rand;
		} else {
			// Unique ID: [PackageName].[Manufacturer].[Model].[DeviceKey]
			randId = (appPackageName + "." + Build.MANUFACTURER + "."
					+ Build.MODEL + "." + Device.getDeviceId()).replace(" ", "_");
		}
		return randId;
	}

	private static String getRequestName() {
		return "";
	}

	/**
	 * Checks all seven request-type slots; any pending retry keeps the receiver registered.
	 */
	private static boolean hasPendingListener() {
		for (int i = 0; i < 7; i++) {
			if (retryPending[i]) {
				return true;
			}
		}
		return false;
	}

	static void initTheme(Context activity) {

		PushTheme.init(activity);

	}

	/**
	 * Copies the push payload of a launch or new intent into bundleData and sets
	 * hasPushNotification, then removes those extras from the intent so handling the same intent
	 * again finds nothing to copy.
	 */
	static void initWithIntent(Intent intent) {

		if (intent != null) {
			Bundle bundle = intent.getExtras();

			if (bundle != null) {

				// Intents relaunched from recent tasks are skipped, so reopening the app from
				// history does not deliver the old push again.
				if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
					autostartFlag = bundle.getBoolean(bundleParamGotoMultiplayer);

					bundleData = new Bundle();

					Bundle userBundle = bundle
							.getBundle(bundleParamDataBundle);
					if (userBundle != null) {
						bundleData.putAll(userBundle);
					}

					hasPushNotification = true;

					// Both flags are stored as ints (1 or 0) next to the user's own keys, so a
					// user key with the same name is overwritten.
					bundleData.putInt(bundleParamLaunchGame,
							launchedFromIntent ? 1 : 0);
					bundleData.putInt(bundleParamGotoMultiplayer,
							autostartFlag ? 1 : 0);

					bundle.remove(bundleParamGotoMultiplayer);
					bundle.remove(bundleParamDataBundle);

				}

			}

		}

	}

	public static boolean isAutostart() {
		return autostartFlag;
	}

	static boolean isEmptyOrNull(String param) {
		return (param == null || param.length() == 0);
	}

	/**
	 * True only during installer mode and only for "play" or "launch", the types whose launch
	 * intent opens the game activity.
	 */
	static boolean isTypeBlock(String type) {
		return installerMode
				&& (type != null && (type.equals(typeValuePlay) || type
						.equals(typeValueLaunch)));
	}

	/**
	 * Implemented in native code; receives every request result, including resultCallbackAbort
	 * with the final retry bundle.
	 */
	public static synchronized native void nativeCallBack(int requestType, int result,
			Bundle dataBundle);

	public static native void nativeInit();

	/**
	 * Marks the intent as not launched from a notification and processes it only while push is
	 * enabled in the preferences.
	 */
	public static void onNewIntent(Intent intent) {
		
		 boolean bEnabled = Prefs.isEnabled(activityRef.get());
		 launchedFromIntent = false;
		 if (bEnabled) {
			Log.i("PN", "onNewIntent " + intent); 
		    initWithIntent(intent);
		 }
	}

	/**
	 * On pre-Froyo devices it stores errorSdkTooOld. If no registration id exists yet it starts
	 * C2DM registration and marks the token pending, which setGoogleTokenReady or
	 * setGoogleTokenFail later replace.
	 */
	private static void requestC2DMToken() {
		if (legacySdk) {
			setErrorCode(requestTypeC2dmToken, errorSdkTooOld);
			tokenReady = false;
		} else {
			String regId = C2DMessaging.getRegistrationId(activityRef.get());
			if (isEmptyOrNull(regId)) {
				C2DMessaging.register(activityRef.get(), senderEmail);
				setErrorCode(requestTypeC2dmToken, errorC2dmTokenPending);
			} else {
				tokenReady = true;
			}
		}
	}

	static void requestDeletePushAsync(Bundle data) {
		Log.i("PN", "Request Async Delete push");
		new DeletePushTask(instance).start(data);
	}

	/**
	 * Overwrites any retry count in the extras with retryLimitSend (3), so an async send gets at
	 * most two retry alarms.
	 */
	static void requestSendPushAsync(Bundle data) {
		data.putInt(C2DMAndroidUtils.bundleKeyRetryCount,
				C2DMAndroidUtils.retryLimitSend);
		instance.retrySendPush(data);
	}

	/**
	 * Blocking POST of one push to a recipient on the message host; extraParams is appended as is,
	 * so it must already be encoded (getBundleData does this). Returns the push id parsed from the
	 * reply, or "e" with the reason stored.
	 */
	static String sendPushToServer(String recipentUserId, String soundHint,
			String message, String delay, String token, String extraParams) {

		try {
			String host = GetPandoraURLService(serviceMessage, requestTypeSendPush);
			if (host == null) {
				return resultError;
			}

			HttpsURLConnection connection = getHttpsURLConnection(new URL("https://" + host
					+ "/messages/c2dm/" + recipentUserId), true);

			String params = "";
			// replace_label is sent only when a sound hint is given.
			if (!isEmptyOrNull(soundHint)) {
				soundHint = encodeString(soundHint);
				params = "body=" + encodeString(message) + "&delay=" + delay
						+ "&replace_label=" + soundHint + "&access_token="
						+ token + extraParams;
			} else {
				params = "body=" + encodeString(message) + "&delay=" + delay
						+ "&access_token=" + token + extraParams;
			}

			// Send PUSH
			DataOutputStream wr = new DataOutputStream(
					connection.getOutputStream());
			wr.writeBytes(params);
			wr.close();

			int code = connection.getResponseCode();
			// Starts as "e", so if neither JSON form yields an "id" the caller still gets the
			// error marker, plus errorPushResponseParse.
			String pushId = resultError; // default response
			if (code == httpOk) {

				InputStream input = connection.getInputStream();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(input));
				StringBuffer responseBuffer = new StringBuffer();
				String line;

				while ((line = reader.readLine()) != null) {
					responseBuffer.append(line);
					responseBuffer.append('\r');
				}
				reader.close();
				try {

					// Parse Push ID on Single Response
					JSONObject json = new JSONObject(responseBuffer.toString());
					pushId = json.getString("id");

				} catch (JSONException e1) {
					try {

						// Parse Push ID on Array Response
						JSONArray arr2 = new JSONArray(responseBuffer
								.toString());
						JSONObject json2 = new JSONObject(arr2.get(0).toString());
						pushId = json2.getString("id");

					} catch (JSONException e2) {
						setErrorCode(requestTypeSendPush, errorPushResponseParse);
					}
				}

				// When tracking is on, the "e" marker from a parse failure is recorded too.
				if (trackRemotePushIds) {
					synchronized (remotePushIds) {
						remotePushIds.add(pushId);
					}
				}
				return pushId;
			} else if (code == httpNotFound) {
				setErrorCode(requestTypeSendPush, errorPushNotFound);
				return resultError;
			}
			// Codes other than 200 and 404 return pushId, which still holds "e" at this point.
			setErrorCode(requestTypeSendPush, errorUnknown);

			return pushId;

		} catch (UnknownHostException e) {
			setErrorCode(requestTypeSendPush, errorUnknownHost);
		} catch (Exception e) {
			setErrorCode(requestTypeSendPush, errorUnknown);
		}
		return resultError;
	}

	static void setErrorCode(int requestType, int errorCode) {
		errorCodes[requestType] = errorCode;
	}

	/**
	 * The reason string is not stored; only the failure code is set, and it then blocks credential
	 * and push requests until setGoogleTokenReady.
	 */
	static void setGoogleTokenFail(String reason) {
		errorCodes[requestTypeC2dmToken] = errorC2dmTokenFailed;
	}

	/**
	 * Clears the C2DM error so requests gated on the token can proceed.
	 */
	public static void setGoogleTokenReady() {
		tokenReady = true;
		errorCodes[requestTypeC2dmToken] = noError;
	}


	/**
	 * Handles the retry alarms set by handleResultWithRetry: it reads the request type and the
	 * saved retry bundle (count and doubled backoff) and restarts the matching task.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		Log.i("PN", "onReceive() " + intent.getAction());
		if (intent != null) {
			if ((intent.getAction().compareTo(retryRegisterAction) == 0)) {
				int requestType = intent.getIntExtra(bundleParamRequestType, -1);
				Bundle retryBundle = intent
						.getBundleExtra(bundleParamRequestParams);
				// Only offline credential, online credential and send push are retried; the online
				// case restarts the user credential task. Any other type, including -1 for a
				// missing extra, is ignored.
				switch (requestType) {
				case requestTypeSetOfflineCredential:
					retrySetOfflineCredential(retryBundle);
					break;

				case requestTypeSetOnlineCredential:
					retrySetUserCredential(retryBundle);
					break;				
	
				case requestTypeSendPush:

					retrySendPush(retryBundle);
					break;
				
				}
			}
		}
	}

}
