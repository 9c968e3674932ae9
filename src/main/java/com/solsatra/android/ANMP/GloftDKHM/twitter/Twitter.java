/*
 * Holds the shared Twitter state as static fields and runs each API call on a new thread, with
 * results read back by polling the getters. A caller constructs a Twitter to build the OAuth
 * consumer and provider and load any saved token pair, then calls a query or post method. That
 * method clears errorString and its result field and starts a task; the task later fills the
 * result or sets errorString to the error marker. The getters return the empty string until a
 * result arrives. doGet and doPost sign each request with the shared consumer, so authenticated
 * calls depend on a loaded token pair.
 */
package com.solsatra.android.ANMP.GloftDKHM.twitter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solsatra.android.ANMP.GloftDKHM.twitter.utils.ApacheUtils;
import com.solsatra.android.ANMP.GloftDKHM.twitter.utils.UrlUtils;

import java.io.IOException;
import java.util.Map;

import oauth.signpost.OAuth;
import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Twitter {

    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * This is shared by every task and by TwitterActivity. Each new Twitter replaces it, dropping
     * any token held by the old consumer.
     */
    public static OAuthConsumer consumer = null;
    public static OAuthProvider provider = null;
    public static SharedPreferences prefs = null;
    public static Twitter instance = null;
    public static Activity activity = null;
    /**
     * These are volatile because task threads write them while another thread reads them. Each
     * write is visible, but related fields are not updated together atomically.
     */
    public static volatile String accessToken = null;
    public static volatile String accessTokenSecret = null;
    public static volatile String queryProfileStr = null;
    public static volatile String screenName = null;
    public static volatile String followsIds = null;
    public static volatile String followsInfor = null;
    /**
     * Set by FollowsInforTask from the size of the ID list, e.g. 3 for "12,34,56".
     */
    public static volatile int followsCount = 0;
    public static volatile String inviteFriendResponse = null;
    public static volatile String shareMessageResponse = null;
    /**
     * The empty string means no error. TwitterConstants.error marks a failure, and loginCanceled
     * marks a Back press in TwitterActivity.
     */
    public static volatile String errorString = null;

    final String className = this.getClass().getName();

    public Twitter(Activity activityContext, int width, int height) {
        screenWidth = width;
        screenHeight = height;
        consumer = new CommonsHttpOAuthConsumer(
                TwitterConstants.consumerKey,
                TwitterConstants.consumerSecret);
        provider = new CommonsHttpOAuthProvider(
                TwitterConstants.requestTokenUrl,
                TwitterConstants.accessTokenUrl,
                TwitterConstants.authorizeUrl);

        activity = activityContext;
        prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // An empty string stands for a missing token; isExistAccessToken treats either part being
        // empty as signed out.
        accessToken = prefs.getString(OAuth.OAUTH_TOKEN, TwitterConstants.emptyString);
        accessTokenSecret = prefs.getString(OAuth.OAUTH_TOKEN_SECRET, TwitterConstants.emptyString);

        // Loading the saved pair here lets API calls be signed without a new login.
        consumer.setTokenWithSecret(accessToken, accessTokenSecret);
        errorString = TwitterConstants.emptyString;
    }

    /**
     * Builds the query URL from baseUrl and params, signs it with the shared consumer, and runs a
     * GET on a new client each time. A failure in signing or sending sets errorString. With no
     * response the method returns the empty string, otherwise the body text as parsed by
     * ApacheUtils.
     */
    public static String doGet(String baseUrl, Map<String, String> params) {

        HttpResponse response = null;
        String queryUrl = UrlUtils.buildUrlByQueryStringMapAndBaseUrl(baseUrl, params);
        String requestUrl = null;
        try {
            // Signing a URL string returns a new URL with the OAuth parameters added to its query.
            requestUrl = consumer.sign(queryUrl);
        } catch (Exception e) {
            errorString = TwitterConstants.error;
            e.printStackTrace();
        }

        // To Get
        HttpGet httpGet = new HttpGet(requestUrl);

        HttpClient httpClient = new DefaultHttpClient();
        try {
            response = httpClient.execute(httpGet);
        } catch (Exception e) {
            errorString = TwitterConstants.error;
            e.printStackTrace();
        }

        if (response == null) {
            return TwitterConstants.emptyString;
        }

        return ApacheUtils.parseStringFromEntity(response.getEntity());
    }

    /**
     * Signs the POST with the shared consumer and returns the body text, or the empty string if
     * sending fails. Each caught failure sets errorString.
     */
    public static String doPost(String url, StringEntity params) {

        // To Post
        HttpPost httpPost = new HttpPost(url);
        // The entity is attached before signing so that the form-encoded body parameters are
        // included in the OAuth signature.
        httpPost.setEntity(params);
        try {
            consumer.sign(httpPost);
        } catch (OAuthMessageSignerException e) {
            errorString = TwitterConstants.error;
            e.printStackTrace();
        } catch (OAuthExpectationFailedException e) {
            errorString = TwitterConstants.error;
            e.printStackTrace();
        } catch (OAuthCommunicationException e) {
            errorString = TwitterConstants.error;
            e.printStackTrace();
        }

        HttpClient httpClient = new DefaultHttpClient();
        String responseString = TwitterConstants.emptyString;

        try {
            HttpResponse response = httpClient.execute(httpPost);
            // Only the status line is logged. The body is returned for any status code, so an API
            // error body becomes the caller's result.
            System.out.println("Response: "
                    + response.getStatusLine().getStatusCode() + " "
                    + response.getStatusLine().getReasonPhrase());
            responseString = ApacheUtils.getResponseText(response);
        } catch (ClientProtocolException e) {
            errorString = TwitterConstants.error;
            e.printStackTrace();
        } catch (IOException e) {
            errorString = TwitterConstants.error;
            e.printStackTrace();
        }

        return responseString;
    }

    /**
     * Null and empty both come back as the empty string, so callers test a single value. This
     * getter can also return the "empty" marker when the account has no followers.
     */
    public static String getFollowsIDS() {
        if ((followsIds == null) || (followsIds.equals(TwitterConstants.emptyString))) {
            return TwitterConstants.emptyString;
        }

        return followsIds;
    }

    public static String getFollowsInfor() {
        if ((followsInfor == null) || (followsInfor.equals(TwitterConstants.emptyString))) {
            return TwitterConstants.emptyString;
        }

        return followsInfor;
    }

    public static String getInviteFriendResponse() {
        if ((inviteFriendResponse == null)
                || (inviteFriendResponse.equals(TwitterConstants.emptyString))) {
            return TwitterConstants.emptyString;
        }

        return inviteFriendResponse;
    }

    public static String getQueryProfileStr() {
        if ((queryProfileStr == null) || (queryProfileStr.equals(TwitterConstants.emptyString))) {
            return TwitterConstants.emptyString;
        }

        return queryProfileStr;
    }

    public static String getShareMessageResponse() {
        if ((shareMessageResponse == null)
                || (shareMessageResponse.equals(TwitterConstants.emptyString))) {
            return TwitterConstants.emptyString;
        }

        return shareMessageResponse;
    }

    /**
     * Unlike the other getters, this one returns the field as it stands, which is null until the
     * constructor first sets it.
     */
    public static String getTwitterErrorString() {
        return errorString;
    }

    /**
     * This also clears screenName and followsIds, so a follows query started before the profile
     * arrives fails at once with the error marker.
     */
    public final void queryProfile() {
        errorString = TwitterConstants.emptyString;
        queryProfileStr = TwitterConstants.emptyString;
        screenName = TwitterConstants.emptyString;
        followsIds = TwitterConstants.emptyString;
        new Thread(new ProfileQueryTask(this)).start();
    }

    /**
     * queryProfile must have finished first, because FollowsIdsTask asks for the followers of
     * screenName.
     */
    public final void queryFollowsIds() {
        followsIds = TwitterConstants.emptyString;
        errorString = TwitterConstants.emptyString;
        if ((screenName == null) || (screenName.equals(TwitterConstants.emptyString))) {
            errorString = TwitterConstants.error;

            return;
        }
        new Thread(new FollowsIdsTask(this)).start();
    }

    /**
     * ids is taken in the comma-separated form that FollowsIdsTask stores, e.g. "12,34".
     */
    public final void queryFollowsInfor(String ids) {
        errorString = TwitterConstants.emptyString;
        followsInfor = TwitterConstants.emptyString;
        if ((ids == null) || (ids.equals(TwitterConstants.emptyString))) {
            errorString = TwitterConstants.error;

            return;
        }

        new Thread(new FollowsInforTask(this, ids)).start();
    }

    /**
     * Clears the saved pair, accessToken, accessTokenSecret and the consumer's token.
     */
    public static void onLogout() {
        errorString = TwitterConstants.emptyString;
        // The OAuth token reset.
        SharedPreferences.Editor editor = prefs.edit();
        // The constructor reads these empty values back as "", so the next session starts signed
        // out.
        editor.putString(OAuth.OAUTH_TOKEN, TwitterConstants.emptyString);
        editor.putString(OAuth.OAUTH_TOKEN_SECRET, TwitterConstants.emptyString);
        editor.commit();
        accessToken = accessTokenSecret = TwitterConstants.emptyString;
        // The consumer signs with whatever pair it holds, so it is reset as well; otherwise later
        // requests would still carry the old token.
        consumer.setTokenWithSecret(accessToken, accessTokenSecret);
    }

    /**
     * Both arguments are checked before any thread starts. A null or empty user ID or message sets
     * the error marker and returns, leaving inviteFriendResponse as "".
     */
    public final void sendMessage(String userId, String message) {
        inviteFriendResponse = TwitterConstants.emptyString;
        errorString = TwitterConstants.emptyString;
        if ((userId == null) || (userId.equals(TwitterConstants.emptyString))) {
            errorString = TwitterConstants.error;

            return;
        }

        if ((message == null) || (message.equals(TwitterConstants.emptyString))) {
            errorString = TwitterConstants.error;

            return;
        }

        // For Post to Twitter.
        new Thread(new DirectMessageTask(this, userId, message)).start();
    }

    /**
     * Clears the saved pair and opens TwitterActivity, which fetches a request token and shows the
     * login page. accessToken, accessTokenSecret and the consumer keep their old values until
     * AccessTokenTask replaces them.
     */
    public static void startAccessToken() {
        errorString = TwitterConstants.emptyString;
        // The OAuth token reset.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(OAuth.OAUTH_TOKEN, TwitterConstants.emptyString);
        editor.putString(OAuth.OAUTH_TOKEN_SECRET, TwitterConstants.emptyString);
        editor.commit();

        // Needs activity to have been set by the constructor or by updateActivity.
        Intent i = new Intent(activity, TwitterActivity.class);
        activity.startActivity(i);
    }

    /**
     * A null or empty status sets the error marker without starting a thread.
     */
    public final void shareStatus(String status) {
        shareMessageResponse = TwitterConstants.emptyString;
        errorString = TwitterConstants.emptyString;
        if ((status != null) && (!status.equals(TwitterConstants.emptyString))) {

            // For Post to Twitter.
            new Thread(new StatusUpdateTask(this, status)).start();
        } else {
            errorString = TwitterConstants.error;
        }

    }

    /**
     * True only when both parts are non-null and non-empty. A pair cleared by onLogout gives
     * false.
     */
    public static boolean isExistAccessToken() {

        boolean bRet = !(accessToken == null)
                && !(accessTokenSecret == null)
                && !accessToken.equals(TwitterConstants.emptyString)
                && !accessTokenSecret.equals(TwitterConstants.emptyString);
        return bRet;
    }

    /**
     * Rebinds the launching activity and the preferences used by startAccessToken and onLogout
     * when the game's activity changes.
     */
    public static void updateActivity(Activity activityContext) {
        activity = activityContext;
        prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
    }

    public static void updateTwitterErrorString() {
        errorString = TwitterConstants.emptyString;
    }

    /**
     * Does the same conversion ProfileQueryTask performs inline: it sets screenName and returns a
     * one-element array of the renamed fields.
     */
    private static String handleQueryProfileStr(String jsonString) throws JSONException {
        JSONObject jsonObj = new JSONObject(jsonString);
        screenName = jsonObj.get("screen_name").toString();
        JSONObject jo = new JSONObject();
        jo.put("name", jsonObj.get("name"));
        jo.put("id", jsonObj.get("id"));
        jo.put("friend_count", jsonObj.get("friends_count"));
        jo.put("image_url", jsonObj.get("profile_image_url"));
        JSONArray jsonArr = new JSONArray();
        jsonArr.put(jo);

        return jsonArr.toString();
    }

    /**
     * Returns the IDs without brackets, e.g. {"ids":[5,7]} gives "5,7". It returns the "empty"
     * marker for an empty reply or an empty array.
     */
    private static String handleGetFollowsIDS(String jsonString) throws JSONException {
        String ids = TwitterConstants.empty;
        if (jsonString.equals("")) {
            return ids;
        }

        JSONObject jObj = new JSONObject(jsonString);
        ids = jObj.get("ids").toString();
        int idsLength = ids.length();
        // Strip the surrounding brackets of the JSON array.
        ids = ids.substring(1, idsLength - 1);
        if (ids.equals("")) {
            ids = TwitterConstants.empty;
        }

        return ids;
    }

    /**
     * Reads followsCount entries from the array, so followsCount has to be set to the number of
     * requested IDs first. A count of 0 returns "".
     */
    private static String handleGetFollowsInfor(String jsonString) throws JSONException {

        String returnData = TwitterConstants.emptyString;
        if (followsCount > 0) {
            JSONArray jsonArr = new JSONArray(jsonString);
            JSONArray dataJsonArr = new JSONArray();
            for (int i = 0; i < followsCount; i++) {
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                JSONObject jo = new JSONObject();
                jo.put("name", jsonObj.get("name"));
                jo.put("id", jsonObj.get("id"));
                jo.put("friend_count", jsonObj.get("friends_count"));
                jo.put("image_url", jsonObj.get("profile_image_url"));
                dataJsonArr.put(jo);
            }

            returnData = dataJsonArr.toString();
        }

        return returnData;
    }
}
