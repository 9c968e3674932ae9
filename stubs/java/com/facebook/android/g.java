package com.facebook.android;

import android.os.Bundle;

/** Stand-in for the Facebook SDK's dialog listener: how a login or a dialog ends. */
public interface g {
    /** Cancelled by the user. */
    void a();

    /** Completed, with the values the login or dialog gives back. */
    void a(Bundle values);

    /** The dialog could not be shown. */
    void a(e error);

    /** Facebook answered with an error. */
    void a(l error);
}
