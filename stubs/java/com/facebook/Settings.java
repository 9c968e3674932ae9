package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's Settings: the install report it sends to Facebook has no
 * Facebook service to go to here, so it is left out.
 */
public final class Settings {
    private Settings() {
    }

    /** Would tell Facebook that the app with this id was installed; there is no one to tell here. */
    public static void publishInstallAsync(Context context, String applicationId) {
    }
}
