package com.solsatra.android.ANMP.GloftDKHM;

import android.util.Log;
import com.solsatra.android.ANMP.GloftDKHM.GLiveHTML.ResultCallback;

/**
 * Only logs the results of showing a trophy notification; nothing else reacts to them.
 */
public final class TrophyNotifyListener implements ResultCallback {
    @Override
    public final void onStatus(int val) {
        Log.v("GLLive", "show TrophyNotify success, id = " + val);
    }

    @Override
    public final void onStatusMessage(int code, String msg) {
        Log.e("GLLive", "show TrophyNotify success, id = " + code + " errMsg = " + msg);
    }
}
