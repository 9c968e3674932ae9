/*
 * Exercises the Twitter sign-in and API calls the engine makes through Game's static methods.
 * Sign-in clears the stored tokens and opens TwitterActivity, whose WebView client shows a
 * progress dialog while pages load and turns the callback URL into an access-token step. Requests
 * to Twitter's own addresses fail here, so the tests wait for Game's error string. Loopback HTTP
 * servers supply replies where a test needs them. The shared Twitter statics (prefs, consumer,
 * tokens, screenName) are set directly by the tests that rely on them.
 */
package com.solsatra.android.ANMP.GloftDKHM.twitter;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.solsatra.android.ANMP.GloftDKHM.Game;
import com.solsatra.android.ANMP.GloftDKHM.GameTestSupport;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import oauth.signpost.OAuth;
import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;
import oauth.signpost.http.HttpRequest;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The engine's Twitter calls. Twitter's own addresses take their error path here. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TwitterTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 25 ms for up to 10 seconds, then fails if the condition still does not hold.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private static ActivityController<TwitterActivity> openSignIn(Game game) {
        // Tokens are stored first so the test can see startAccessToken set them to empty strings
        // rather than remove them.
        Twitter.prefs.edit().putString(OAuth.OAUTH_TOKEN, "t").putString(OAuth.OAUTH_TOKEN_SECRET, "s").commit();
        Game.startAccessToken();
        assertEquals("", Twitter.prefs.getString(OAuth.OAUTH_TOKEN, null));
        assertEquals("", Twitter.prefs.getString(OAuth.OAUTH_TOKEN_SECRET, null));
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(TwitterActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the intent Game started, so it receives the same extras.
        return Robolectric.buildActivity(TwitterActivity.class, started).setup();
    }

    @Test
    public void startAccessTokenOpensSignInWhoseTokenRequestFails() throws Exception {
        TwitterActivity screen = openSignIn(GameTestSupport.launch()).get();
        // Child 1 of the root layout is the sign-in WebView.
        WebView web = (WebView) screen._rootLayout.getChildAt(1);
        TwitterWebViewClient client = (TwitterWebViewClient) shadowOf(web).getWebViewClient();
        // The request token cannot be fetched here: "error" and the screen closes.
        waitFor(screen::isFinishing);
        assertEquals("error", Game.getTwitterErrorString());

        client.onPageStarted(web, TwitterConstants.authorizeUrl, null);
        ProgressDialog dialog = screen.progressDialog;
        // The loading message is picked from loadingMessageIds by the phone language.
        assertEquals(screen.getString(TwitterActivity.loadingMessageIds[Game.GetPhoneLanguage()]),
                shadowOf(dialog).getMessage());
        client.onPageFinished(web, TwitterConstants.authorizeUrl);
        // Finishing the page dismisses the dialog that starting it opened.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fetchedRequestTokenOpensAuthorizationOnUiThread() throws Exception {
        Game game = GameTestSupport.launch();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/request_token", exchange -> {
            byte[] body = "oauth_token=rt&oauth_token_secret=rs&oauth_callback_confirmed=true".getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Records, for each load, whether it ran on the main looper; the task must post the
        // authorization load there and not load from its worker.
        List<Boolean> onUiThread = new CopyOnWriteArrayList<>();
        WebView web = new WebView(game) {
            @Override
            public void loadUrl(String url) {
                onUiThread.add(Looper.myLooper() == Looper.getMainLooper());
                super.loadUrl(url);
            }
        };
        try {
            // All three provider endpoints point at the local server, which answers only the
            // request-token path.
            new RequestTokenTask(new CommonsHttpOAuthConsumer("k", "s"), new CommonsHttpOAuthProvider(
                    base + "/request_token", base + "/access_token", base + "/authorize"), web).execute();
            // Each poll idles the main looper so that a load posted by the task can run.
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                return !onUiThread.isEmpty();
            });
        } finally {
            server.stop(0);
        }
        assertEquals(List.of(true), onUiThread);
        // The authorization URL carries rt, the request token the server returned.
        assertEquals(base + "/authorize?oauth_token=rt", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void callbackRunsAccessTokenStepAndBackCancels() throws Exception {
        ActivityController<TwitterActivity> controller = openSignIn(GameTestSupport.launch());
        TwitterActivity screen = controller.get();
        waitFor(screen::isFinishing);
        Game.updateTwitterErrorString();

        WebView web = (WebView) screen._rootLayout.getChildAt(1);
        // A callback URL with a token and a verifier makes the client start TwitterActivity again.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                TwitterConstants.callbackUrl + "?oauth_token=t&oauth_verifier=v");
        Intent callback = shadowOf(screen).getNextStartedActivity();
        assertEquals(TwitterActivity.class.getName(), callback.getComponent().getClassName());
        // Delivering the callback intent starts Game and the access-token exchange.
        controller.newIntent(callback);
        assertEquals(Game.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The access-token exchange fails here and says so.
        waitFor(() -> "error".equals(Game.getTwitterErrorString()));

        // Back on the sign-in screen sets login canceled and returns to Game.
        screen.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("login canceled", Game.getTwitterErrorString());
        assertEquals(Game.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void engineCallsCheckInputCutLongTextAndLogOut() throws Exception {
        GameTestSupport.launch();
        // With an empty screenName, each call below reports error at once, with no thread to wait
        // for.
        Twitter.screenName = "";
        Game.startGetFollowsIDS();
        assertEquals("error", Game.getTwitterErrorString());
        Game.startGetFollowsInfor("");
        assertEquals("error", Game.getTwitterErrorString());
        Game.startInviteFriend("12", "");
        assertEquals("error", Game.getTwitterErrorString());
        Game.startShareMessage("");
        assertEquals("error", Game.getTwitterErrorString());

        OAuthConsumer real = Twitter.consumer;
        List<HttpPost> signed = new CopyOnWriteArrayList<>();
        // Captures the request it is asked to sign and returns null; the post still ends in error,
        // which the wait below relies on.
        Twitter.consumer = new CommonsHttpOAuthConsumer("k", "s") {
            @Override
            public HttpRequest sign(Object request) {
                signed.add((HttpPost) request);
                return null;
            }
        };
        // 141 characters are cut to 140 before the status form is built.
        Game.startShareMessage("a".repeat(141));
        waitFor(() -> "error".equals(Game.getTwitterErrorString()));
        // The real consumer is put back before the assertion, so a failure here cannot leave the
        // capturing one installed.
        Twitter.consumer = real;
        assertEquals("status=" + "a".repeat(140), EntityUtils.toString(signed.get(0).getEntity()));

        Twitter.accessToken = "t";
        Twitter.accessTokenSecret = "s";
        // Tokens are set in memory, on the consumer and in prefs, so logout has all three to
        // clear.
        Twitter.consumer.setTokenWithSecret("t", "s");
        Twitter.prefs.edit().putString(OAuth.OAUTH_TOKEN, "t").putString(OAuth.OAUTH_TOKEN_SECRET, "s").commit();
        Game.onLogoutTwitter();
        assertEquals("", Twitter.prefs.getString(OAuth.OAUTH_TOKEN, null));
        assertEquals("", Twitter.prefs.getString(OAuth.OAUTH_TOKEN_SECRET, null));
        assertFalse(Game.isExistAccessToken());
        // Logout leaves empty strings, not nulls, in prefs and on the consumer.
        assertEquals("", Twitter.consumer.getToken());
    }

    @Test
    public void doGetAndDoPostSignAndSend() throws Exception {
        GameTestSupport.launch();
        Map<String, String> seen = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Keyed by HTTP method, each entry holds the raw query, the Authorization header and
            // the body, joined by bars.
            seen.put(exchange.getRequestMethod(), exchange.getRequestURI().getRawQuery() + " | "
                    + exchange.getRequestHeaders().getFirst("Authorization") + " | "
                    + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            byte[] body = "reply".getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/1/x.json";
        Map<String, String> query = Collections.singletonMap("screen_name", "a b");
        try {
            assertEquals("reply", Twitter.doGet(url, query));
            StringEntity form = new StringEntity("status=hi");
            form.setContentType("application/x-www-form-urlencoded");
            assertEquals("reply", Twitter.doPost(url, form));
        } finally {
            server.stop(0);
        }
        String get = seen.get("GET");
        // GET puts the form-encoded parameters, with the space as +, and the OAuth signature in
        // the query string.
        assertTrue(get, get.startsWith("screen_name=a+b&") && get.contains("oauth_signature="));
        String post = seen.get("POST");
        // POST has no query: the signature goes in an OAuth Authorization header and the body is
        // sent unchanged.
        assertTrue(post, post.matches("null \\| OAuth .*oauth_signature=.* \\| status=hi"));

        Game.updateTwitterErrorString();
        // The server is stopped by now, so doGet cannot connect; it returns an empty string and
        // sets error.
        assertEquals("", Twitter.doGet(url, query));
        assertEquals("error", Game.getTwitterErrorString());
    }
}
