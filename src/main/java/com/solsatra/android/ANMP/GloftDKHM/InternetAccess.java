/*
 * Reports whether a data network is connected at this moment, using the ConnectivityManager from
 * SUtils' context; a missing manager or no active network gives false.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solsatra.android.ANMP.GloftDKHM.GLUtils.SUtils;

public class InternetAccess
{
    /**
     * True when the active network is connected. Asked from the promotion screen's web client,
     * so the context SUtils keeps is an attached activity by then.
     */
    public static boolean isOnline()
    {
        ConnectivityManager cm = (ConnectivityManager) SUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = (cm == null) ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
