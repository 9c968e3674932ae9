package com.facebook.android;

/** Stand-in for the Facebook SDK's dialog error: a login or dialog screen that could not be shown. */
public class DialogError extends Exception {
    public DialogError(String message) {
        super(message);
    }
}
