/*
 * Drives Game's static Facebook calls and steps the main looper one task at a time to watch
 * facebookState move. Each test starts from a fresh launch with the Facebook object, runner, state
 * and all reply buffers cleared, since these are all static fields on Game. The graph requests
 * here end in errors, which the tests read through GetFBRespondError. The publish dialogs'
 * outcomes are read as EngineLog lines.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The engine's Facebook calls through GameMessageHandler and the listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FacebookTest {
    /**
     * Shadow of the main looper, used to run posted Facebook steps one task at a time or all at
     * once.
     */
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());

    @Before
    public void launch() throws Exception {
        GameTestSupport.launch();
        Game.facebook = null;
        Game.facebookRunner = null;
        Game.facebookState = 0;
        Game.fbRespond = "";
        Game.fbRespondError = "";
        GameTestSupport.setStatic("lastFbRespond", "");
        GameTestSupport.setStatic("lastFbRespondError", "");
    }

    private void login() {
        Game.LoginFacebook("4711", "email");
        main.idle();
    }

    @Test
    public void loginAndLogoutMoveTheState() throws Exception {
        // Before any login, relogin and both logouts post nothing and create no Facebook object.
        Game.ReloginFacebook();
        Game.LogoutFacebook();
        Game.LogoutFacebookEx();
        assertTrue(main.isIdle());
        assertNull(Game.facebook);

        // Permissions given as a JSON array are stored in reverse order, while a comma list keeps
        // its order: the array email, user_likes becomes user_likes, email.
        Game.LoginFacebook("4711", "[\"email\",\"user_likes\"]");
        assertArrayEquals(new String[] {"user_likes", "email"}, Game.permissions);
        // Login takes two posted steps, reaching state 1 and then 2. The token begins with the id
        // passed to LoginFacebook.
        main.runOneTask();
        assertEquals(1, Game.GetFacebookState());
        main.runOneTask();
        assertEquals(2, Game.GetFacebookState());
        assertTrue(Game.GetAccessToken().startsWith("4711|"));
        // While logged in, another login or a relogin posts nothing.
        Game.LoginFacebook("4711", "email");
        Game.ReloginFacebook();
        assertTrue(main.isIdle());

        // Logout also takes two steps, to state 4 and then 5, and leaves the session invalid. A
        // plain LogoutFacebook afterwards posts nothing.
        Game.LogoutFacebookEx();
        main.runOneTask();
        assertEquals(4, Game.GetFacebookState());
        main.runOneTask();
        assertEquals(5, Game.GetFacebookState());
        assertFalse(Game.facebook.isSessionValid());
        Game.LogoutFacebook();
        assertTrue(main.isIdle());

        // Logging in again with another id ends in state 2, yet the token prefix still comes from
        // the first login's id.
        Game.LoginFacebook("other", "email,user_likes");
        assertArrayEquals(new String[] {"email", "user_likes"}, Game.permissions);
        main.idle();
        assertEquals(2, Game.GetFacebookState());
        assertTrue(Game.GetAccessToken().startsWith("4711|"));
    }

    @Test
    public void graphRepliesAreErrorsReadOnce() throws Exception {
        login();
        Game.SendRequest(true, "me/friends", "", "GET");
        main.idle();
        // The error is JSON naming the method and the escaped path. Reading it clears it, so a
        // second read is empty, and no success reply was stored.
        String error = Game.GetFBRespondError();
        assertTrue(error, error.contains("\"error\"") && error.contains("GET me\\/friends"));
        assertEquals("", Game.GetFBRespondError());
        assertEquals("", Game.GetFBRespond());

        // With false as the first argument, the error names fql.query, the third argument.
        Game.SendRequest(false, "{\"query\":\"SELECT uid FROM user\"}", "fql.query", "GET");
        main.idle();
        assertTrue(Game.GetFBRespondError().contains("fql.query"));

        assertTrue(Game.PostFBInviteFriends("me/apprequests",
                "{\"message\":\"m\",\"caption\":\"c\",\"link\":\"http://127.0.0.1/\"}"));
        main.idle();
        assertTrue(Game.GetFBRespondError().contains("POST me\\/apprequests"));
        // Malformed JSON parameters still send the POST and return true, and they end in the same
        // error.
        assertTrue(Game.PostFBInviteFriends("me/apprequests", "{broken"));
        main.idle();
        assertTrue(Game.GetFBRespondError().contains("POST me\\/apprequests"));

        // GetAvatars stores no success reply right away.
        Game.GetAvatars("1001,1002", "fb");
        assertEquals("", Game.GetFBRespond());
    }

    @Test
    public void publishDialogEndsInTheEngine() throws Exception {
        login();
        long mark = EngineLog.mark();
        // The stream.publish and apprequests dialogs complete, and the feed dialog fails with code
        // 1. Each outcome is exactly one engine line, in call order.
        Game.PostPulishDialog("stream.publish",
                "{\"api_key\":\"k\",\"attachment\":\"{}\",\"action_links\":\"[]\"}");
        main.idle();
        Game.PostPulishDialog("apprequests", "{\"message\":\"m\",\"to\":\"1001\"}");
        main.idle();
        Game.PostPulishDialog("feed", "{\"message\":\"m\"}");
        main.idle();
        assertEquals("nativeFBDialogComplete()\nnativeFBDialogComplete()\nnativeFBDialogFialWith(1)\n",
                EngineLog.since(mark));
    }
}
