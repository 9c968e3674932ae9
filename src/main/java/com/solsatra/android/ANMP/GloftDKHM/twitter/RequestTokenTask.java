package com.solsatra.android.ANMP.GloftDKHM.twitter;

import android.os.AsyncTask;
import android.webkit.WebView;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

/**
 * Fetches a request token off the main thread, then opens the authorization page in the given
 * WebView.
 */
public final class RequestTokenTask extends AsyncTask<Void, Void, Void> {

	/** For request tokens. */
	private OAuthConsumer consumer = null;
	/** For providing a token. */
	private OAuthProvider provider = null;
	/** Access from the Twitter. */
	private WebView webView = null;
	/** The authorization URL, loaded on the UI thread once fetched. */
	private String url = null;

	/**
	 * Construction function, to get the parameters.
	 * @param consumer is Twitter request tokens.
	 * @param provider is the request token.
	 * @param webView is authorization from the Twitter.
	 */
	public RequestTokenTask(OAuthConsumer consumer, OAuthProvider provider, WebView webView) {
		this.consumer = consumer;
		this.provider = provider;
		this.webView = webView;
	}

	/**
	 * To fetch the request token.
	 */
	private Void fetchRequestToken() {

		// retrieveRequestToken leaves the request token on the consumer, and AccessTokenTask needs
		// it there. On any failure this sets "error" and closes the activity.
		try {
			// Fetch the request token using the consumer object.
			url = provider.retrieveRequestToken(consumer, TwitterConstants.callbackUrl);
		} catch (Exception e) {
		    Twitter.errorString = TwitterConstants.error;
			e.printStackTrace();
			TwitterActivity.leaveAndDestory();
		}

		return null;
	}

	@Override
	protected final Void doInBackground(Void... params) {

		return fetchRequestToken();
	}

	@Override
	protected final void onPostExecute(Void result) {

		// Access from the Twitter, on the UI thread that owns the WebView.
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
