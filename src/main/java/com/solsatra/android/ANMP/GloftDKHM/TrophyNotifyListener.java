/*
 * Logs trophy notification results under the GLLive tag. A plain status is logged at verbose
 * level, and a status with a message at error level.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.util.Log;
import com.solsatra.android.ANMP.GloftDKHM.GLiveHTML.ResultCallback;

public final class TrophyNotifyListener implements ResultCallback {
    @Override
    public final void onStatus(int trophyId) {
        Log.v("GLLive", "show TrophyNotify success, id = " + trophyId);
    }

    @Override
    public final void onStatusMessage(int trophyId, String msg) {
        Log.e("GLLive", "show TrophyNotify success, id = " + trophyId + " errMsg = " + msg);
    }
}
