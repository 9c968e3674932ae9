/*
 * Builds the account screen in onCreate: a full-screen web view with the SoftKeyboard bridge, a
 * hidden single-line EditText above it, and an address made from the intent's gginame, language
 * and at most one action. Login credentials from the intent are kept in static fields for
 * getUsername and getPassword. Text editing goes from the page's call to SoftKeyboard.show into
 * inputView, and back to the page through hide. The static helpers work without this screen:
 * getHttpResponse blocks on the network, so it belongs off the UI thread, and the notice methods
 * post a TextView onto another activity's layout.
 */
package com.solsatra.android.ANMP.GloftDKHM.GLiveHTML;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URLEncoder;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * The game's screen for its online account: the account web page over an ImeAwareLayout, whose
 * text input goes through a native field. Also shows the trophy and welcome-back notices over the
 * game's layout.
 */
public class GLLiveActivity extends Activity
{
	/** Set when the screen is created; ImeAwareLayout reads the input method service from it. */
	public static Context sContext = null;
	/** The account page; a run may point it at another server. */
	public static String pageUrl = "https://livewebapp.example/html5/index.php".trim();
	/**
	 * How long a notice stays on the layout, in milliseconds: four seconds.
	 */
	static final int NOTICE_MILLIS = 4000;
	/**
	 * Static, so the last login outlives this screen; both stay null until an intent carrying
	 * username arrives.
	 */
	private static String username = null;
	private static String password = null;

	EditText inputView = null;
	SoftKeyboard softKeyboard = null;
	WebView webView = null;

	public static String getUsername()
	{
		return username;
	}

	public static String getPassword()
	{
		return password;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before ImeAwareLayout is constructed, so the new layout finds it already set.
		sContext = this;
		ImeAwareLayout root = new ImeAwareLayout(this, this);

		webView = new WebView(this);
		// Script must be on for the page to call the SoftKeyboard interface. A plain WebViewClient
		// keeps links loading in this view instead of passing them to a browser.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		softKeyboard = new SoftKeyboard();
		// The page calls SoftKeyboard.show(text) to edit a field through inputView
		webView.addJavascriptInterface(softKeyboard, "SoftKeyboard");
		root.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		inputView = new EditText(this);
		inputView.setSingleLine(true);
		// Added after the web view and aligned to the top, so when shown it draws over the page.
		inputView.setVisibility(View.GONE);
		inputView.setOnEditorActionListener(new EditorActionHandler(softKeyboard, this));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		root.addView(inputView, lp);
		setContentView(root);

		Intent intent = getIntent();
		// Example: gginame X, language 2 and createaccount true give
		// pageUrl?gginame=X&lang=2&action=createaccount. Only the first matching action is used,
		// in the order createaccount, resetpassword, login; with none of them the page opens with
		// no action. A missing gginame extra is appended as the text null.
		String url = pageUrl + "?gginame=" + intent.getStringExtra("gginame")
				+ "&lang=" + intent.getIntExtra("language", 0);
		if (intent.getBooleanExtra("createaccount", false))
			url += "&action=createaccount";
		else if (intent.getBooleanExtra("resetpassword", false))
			url += "&action=resetpassword";
		else if (intent.hasExtra("username"))
		{
			username = intent.getStringExtra("username");
			password = intent.getStringExtra("password");
			// URLEncoder turns spaces into + and escapes reserved characters, so credentials
			// containing & or = stay single query values.
			url += "&action=login&username=" + URLEncoder.encode(username)
					+ "&password=" + URLEncoder.encode(password);
			// trophies is appended only on a login, and only when the extra is present.
			if (intent.getStringExtra("trophies") != null)
				url += "&trophies=" + URLEncoder.encode(intent.getStringExtra("trophies"));
		}
		webView.loadUrl(url);
	}

	/**
	 * The native input the page's text fields go through: shown with the system soft input, and
	 * on hiding it hands the text back to the page.
	 */
	final class SoftKeyboard
	{
		/**
		 * Changed only on the UI thread, by the posted work in show and by hide; it records
		 * whether inputView is up.
		 */
		boolean visible = false;

		/** Called by the page's script, off the UI thread. */
		@JavascriptInterface
		public void show(final String text)
		{
			// Views may only be changed on the UI thread, so the work is posted; visible turns
			// true only when the posted work runs.
			runOnUiThread(new Runnable() {
				public void run() {
					inputView.setText(text);
					inputView.setVisibility(View.VISIBLE);
					inputView.requestFocus();
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(inputView, 0);
					visible = true;
				}
			});
		}

		/**
		 * Has no JavascriptInterface annotation, so the page cannot call it; it must run on the UI
		 * thread.
		 */
		void hide()
		{
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputView.getWindowToken(), 0);
			inputView.setVisibility(View.GONE);
			visible = false;
			// JSONObject.quote escapes quotes, backslashes and control characters, so the typed
			// text reaches onSoftKeyboardHidden as one JavaScript string literal, whatever it
			// contains.
			webView.loadUrl("javascript:onSoftKeyboardHidden(" + JSONObject.quote(inputView.getText().toString()) + ")");
		}
	}

	/**
	 * Blocking GET; https goes through a TlsSocketFactory whose TLS context trusts through
	 * PlatformTrustManager. Returns the body, or null when the request fails or is not answered with 200.
	 */
	public static String getHttpResponse(String url)
	{
		try
		{
			// The context is initialised after the factory is built from it, with
			// PlatformTrustManager as its only trust manager; the two nulls select the default key
			// managers and the default source of randomness.
			SSLContext sslContext = SSLContext.getInstance("TLS");
			TlsSocketFactory socketFactory = new TlsSocketFactory(sslContext);
			sslContext.init(null, new TrustManager[] { new PlatformTrustManager(socketFactory) }, null);

			DefaultHttpClient client = new DefaultHttpClient();
			// Registering the factory for https on port 443 makes this client use it for every
			// https request; http keeps the default scheme.
			client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", socketFactory, 443));
			// 15-second limits on connecting and on each wait for data; a timeout throws, lands in
			// the catch and returns null.
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
			HttpConnectionParams.setSoTimeout(client.getParams(), 15000);
			HttpResponse response = client.execute(new HttpGet(url));
			// The body is read and the client shut down before the status check, so an answer
			// other than 200 still releases the connection.
			String body = EntityUtils.toString(response.getEntity());
			client.getConnectionManager().shutdown();
			if (response.getStatusLine().getStatusCode() != HttpURLConnection.HTTP_OK)
				return null;
			return body;
		}
		catch (Exception e)
		{
			Log.e("GLLive", "getHttpResponse failed: " + e);
			return null;
		}
	}

	/**
	 * Shows a trophy notice over the game's layout, then reports onStatus(trophyId); reports
	 * onStatusMessage(trophyId, reason) when there is no screen to show it on.
	 */
	public static void popupTrophy(final Activity activity, final RelativeLayout layout, final int trophyId,
			final ResultCallback callback, final String title, final String message)
	{
		// With no activity or layout, or with a finishing activity, the failure is reported at
		// once on the calling thread. Otherwise onStatus comes later on the UI thread, after the
		// notice has been added.
		if (activity == null || layout == null || activity.isFinishing())
		{
			callback.onStatusMessage(trophyId, "no game screen to show it on");
			return;
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Title and message appear on separate lines of one notice.
				showNotice(activity, layout, title + "\n" + message);
				callback.onStatus(trophyId);
			}
		});
	}

	public static void popupWelcomeUser(final Activity activity, final RelativeLayout layout, int characterId,
			final String name, final String trophies)
	{
		// Logged even when nothing is shown. Unlike popupTrophy, this method has no callback and
		// does not check for a finishing activity.
		Log.i("GLLive", "welcome back " + name + ", character " + characterId);
		if (activity == null || layout == null)
			return;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				showNotice(activity, layout, "Welcome back, " + name + "\nTrophies: " + trophies);
			}
		});
	}

	/** On the UI thread: a notice at the top of the layout, removed after NOTICE_MILLIS. */
	static void showNotice(Activity activity, final RelativeLayout layout, String text)
	{
		// Must run on the UI thread, because it creates and adds a view; both popups post their
		// calls there.
		final TextView notice = new TextView(activity);
		notice.setText(text);
		notice.setTextColor(Color.WHITE);
		notice.setBackgroundColor(0xC0000000);
		// Padding is given in pixels, not dp.
		notice.setPadding(16, 8, 16, 8);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(notice, lp);
		// The removal runs on the UI thread after NOTICE_MILLIS. Notices shown close together
		// overlap at the same spot, and each is removed on its own timer.
		layout.postDelayed(new Runnable() {
			public void run() {
				layout.removeView(notice);
			}
		}, NOTICE_MILLIS);
	}
}
