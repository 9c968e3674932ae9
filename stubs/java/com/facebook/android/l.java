package com.facebook.android;

/** Stand-in for the Facebook SDK's Facebook error: an error that Facebook answered with. */
public class l extends RuntimeException {
    public l(String message) {
        super(message);
    }
}
