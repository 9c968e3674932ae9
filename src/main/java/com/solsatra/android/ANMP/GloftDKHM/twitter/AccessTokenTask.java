/*
 * Exchanges the verifier from an OAuth callback URI for an access token on a background thread,
 * then saves the token and secret in shared preferences. It then reloads them into Twitter's
 * static fields and the consumer. doInBackground hands the URI array to fetchAccessToken, and the
 * result is reported only through Twitter.errorString. That field is cleared on success and set to
 * the error marker when either token part is missing or an exception is thrown. On an exception
 * the Twitter activity is also finished.
 */
package com.solsatra.android.ANMP.GloftDKHM.twitter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import oauth.signpost.OAuth;
import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

public final class AccessTokenTask extends AsyncTask<Uri, Void, Void> {

    //Used to match the error log.
    final String logTag = "OAuth";

	/** For Activity. */
	private Context context = null;
	/** For providing a token, to access request. */
	private OAuthProvider provider = null;
	/** For authorization from the Twitter. */
	private OAuthConsumer consumer = null;
	/** For Share information in applications. */
	private SharedPreferences prefs = null;

	/**
	 * Constructor storing the OAuth objects and preferences.
	 */
	public AccessTokenTask(Context context, OAuthConsumer consumer,
			OAuthProvider provider, SharedPreferences prefs) {
		this.context = context;
		this.consumer = consumer;
		this.provider = provider;
		this.prefs = prefs;
	}

	/**
	 * To fetch the access token.
	 * @param params should include the uri.
	 */
	private Void fetchAccessToken(Uri... params) {

		// Only the first URI is read. The verifier is its oauth_verifier query parameter, and
		// getQueryParameter yields null when that parameter is absent.
		final Uri uri = params[0];
		final String oauthVerifier = uri.getQueryParameter(OAuth.OAUTH_VERIFIER);

		try {
			// On success this fills the consumer's token and secret in place, which the null
			// checks below rely on.
			provider.retrieveAccessToken(consumer, oauthVerifier);
			if ((consumer.getToken() != null)
					&& (consumer.getTokenSecret() != null)) {
				final SharedPreferences.Editor edit = prefs.edit();
				edit.putString(OAuth.OAUTH_TOKEN, consumer.getToken());
				edit.putString(OAuth.OAUTH_TOKEN_SECRET, consumer.getTokenSecret());
				// commit writes to storage before returning, and this runs on the background
				// thread, not the UI thread.
				edit.commit();
	
				// The pair is read back from preferences into the static fields, so
				// Twitter.isExistAccessToken sees it on its next call.
				Twitter.accessToken = prefs.getString(OAuth.OAUTH_TOKEN,
                        TwitterConstants.emptyString);
	            Twitter.accessTokenSecret = prefs.getString(OAuth.OAUTH_TOKEN_SECRET,
                        TwitterConstants.emptyString);
	            consumer.setTokenWithSecret(Twitter.accessToken, Twitter.accessTokenSecret);
	            Twitter.errorString = TwitterConstants.emptyString;
			} else {
			    Twitter.errorString = TwitterConstants.error;
			}
		} catch (Exception e) {
		    Twitter.errorString = TwitterConstants.error;
			Log.e(logTag, "OAuth - Access Token Retrieval Error", e);
			// The activity is reached through TwitterActivity's static instance, the one created
			// last.
			TwitterActivity.leaveAndDestory();
		}

		return null;
	}

	@Override
	protected final Void doInBackground(Uri... params) {

		return fetchAccessToken(params);
	}
}
