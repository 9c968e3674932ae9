package com.facebook.android;

/** Stand-in for the Facebook SDK's Facebook error: an error that Facebook answered with. */
public class FacebookError extends RuntimeException {
    public FacebookError(String message) {
        super(message);
    }
}
