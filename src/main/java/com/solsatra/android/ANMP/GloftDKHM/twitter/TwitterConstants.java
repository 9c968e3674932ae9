package com.solsatra.android.ANMP.GloftDKHM.twitter;

/**
 * The literals have no surrounding spaces, so trim() leaves them unchanged.
 */
public class TwitterConstants {

	/**
	 * Set by the back key in TwitterActivity so a cancel can be told apart from "error".
	 */
	public static final String loginCanceled = "login canceled";
	
	// Twitter Keys for this application.
	public static final String consumerKey = ("YOUR_CONSUMER_KEY").trim();
	public static final String consumerSecret = ("YOUR_CONSUMER_SECRET").trim();
	public static final String requestTokenUrl = ("https://api.twitter.com/oauth/request_token").trim();
	public static final String accessTokenUrl = ("https://api.twitter.com/oauth/access_token").trim();
	/**
	 * callbackUrl is built from oauthScheme, and TwitterActivity.onNewIntent compares against that
	 * scheme. If the two differ, the redirect is ignored.
	 */
	public static final String authorizeUrl = ("https://api.twitter.com/oauth/authorize").trim();

	//TWITTER Constant values: 
	//String encoding
	public static final String encoding = ("UTF-8").trim();
	//"x-oauthflow"
	public static final String oauthScheme = ("x-oauthflow").trim();
	//"callback"
	public static final String callbackPath = ("callback").trim();
	//"x-oauthflow://callback"
	public static final String callbackUrl = (oauthScheme + "://" + callbackPath).trim();
	//The URL for the Verify Credentials.
	public static final String verifyCredentialsUrl = ("https://api.twitter.com/1/account/verify_credentials.json").trim();
	//The URL for the Get Followers IDs.
	public static final String followersIdsUrl = ("https://api.twitter.com/1/followers/ids.json").trim();
	//For Get Follows Info.
	public static final String usersLookupUrl = ("https://api.twitter.com/1/users/lookup.json").trim();
	//For Direct Message.
	public static final String directMessageUrl = ("https://api.twitter.com/1/direct_messages/new.json").trim();
	//For Status Update.
	public static final String statusUpdateUrl = ("https://api.twitter.com/1/statuses/update.json").trim();
	//Empty String
	public static final String emptyString = ("").trim();
	//Error for the error Msg.
	public static final String error = ("error").trim();
	//Empty for Twitter.
	public static final String empty = ("empty").trim();
}
