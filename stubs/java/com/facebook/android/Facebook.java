/*
 * A login here ends by itself on the next main-loop turn with RESULT_OK, where the SDK waits for
 * the activity to pass its result to authorizeCallback; a later such call finds no pending
 * listener and returns.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import java.util.UUID;

/**
 * Stand-in for the Facebook SDK's session (Facebook is a sign-in service): there is no Facebook
 * app or web dialog here, so a login takes the user as signed in and a dialog as sent. Results
 * come back later on the main thread, as from the real screens.
 */
public class Facebook {
    /** The request code a login result comes back under. */
    static final int AUTHORIZE_ACTIVITY_CODE = 32665;

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String appId;
    String accessToken;
    private DialogListener authorizeListener;

    public Facebook(String appId) {
        this.appId = appId;
    }

    /** Starts a login; its result arrives, as from the login screen, through authorizeCallback. */
    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        authorizeListener = listener;
        MAIN.post(() -> authorizeCallback(AUTHORIZE_ACTIVITY_CODE, Activity.RESULT_OK, null));
    }

    /** Ends the pending login: OK signs in with a token made for the app id, else it is cancelled. */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        DialogListener listener = authorizeListener;
        if (requestCode != AUTHORIZE_ACTIVITY_CODE || listener == null) {
            return;
        }
        authorizeListener = null;
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return;
        }
        accessToken = appId + "|" + UUID.randomUUID().toString().replace("-", "");
        Bundle values = new Bundle();
        values.putString("access_token", accessToken);
        // The SDK reads an expires_in of 0 as a token that never expires, which matches
        // isSessionValid checking only the token.
        values.putString("expires_in", "0");
        listener.onComplete(values);
    }

    /** Shows the dialog for the action; the user sends it as given, so it completes with its parameters. */
    public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
        Bundle values = new Bundle(parameters);
        MAIN.post(() -> listener.onComplete(values));
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    /** Stand-in for the Facebook SDK's dialog listener: how a login or a dialog ends. */
    public static interface DialogListener {
        /** Cancelled by the user. */
        void onCancel();

        /** Completed, with the values the login or dialog gives back. */
        void onComplete(Bundle values);

        /** The dialog could not be shown. */
        void onError(DialogError e);

        /** Facebook answered with an error. */
        void onFacebookError(FacebookError e);
    }
}
