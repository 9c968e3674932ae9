/*
 * Calls the Tapjoy clear action for this device. When the reply reports a positive count, it shows
 * the award dialog through Game.ShowAwardDialog in Game.iapLanguageIndex with the stored amount
 * and type. A null response, a JSON error, a reply other than status 0 with msg OK, or a count of
 * zero or less set Game.tapjoyAwardReady to true instead.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.util.Log;

import com.solsatra.android.ANMP.GloftDKHM.GLUtils.Device;
import com.tapjoy.TapjoyURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

final class TapjoyShowAwardTask implements Runnable
{

    TapjoyShowAwardTask(int awardAmount, String awardType)
    {
        super();
        this.awardAmount = awardAmount;
        this.awardType = awardType;
    }

    public final void run()
    {
    	String response = new String();
        // The URL is built the same way as in TapjoyAwardTask, but with tapjoyClearAction, and it
        // is stored in Game.tapjoyClearUrl.
        Game.tapjoyClearUrl = Game.tapjoyUrlTemplate;
        Game.tapjoyClearUrl = Game.tapjoyClearUrl.replace("GGI", Game.gameCode);
        Game.tapjoyClearUrl = Game.tapjoyClearUrl.replace("ACTION", Game.tapjoyClearAction);
        // A null telephony manager is only logged; the device id still comes from
        // Device.getDeviceId.
        if(Game.telephonyManager == null)
        	Log.e("GAME", "clearAwardByTypeInTapjoy:m_TelephonyManager == null");
        Log.e("GAME", "clearAwardByTypeInTapjoy");
        String did = Device.getDeviceId();
        Game.tapjoyClearUrl = Game.tapjoyClearUrl.replace("DEVICEID", did);
        TapjoyURLConnection tapconn = new TapjoyURLConnection();
        response = tapconn.connectToURL(Game.tapjoyClearUrl, "");

        if(response != null) {
            try {
                JSONObject jSONObject = new JSONObject(response);
                if(jSONObject.getString("status").equals("0") && jSONObject.getString("msg").equals("OK"))
                {
                	// count arrives as a string field. For example "2" shows the dialog and "0"
                	// re-arms the flag without one.
                	int count = Integer.parseInt(jSONObject.getString("count"));
                    if (count > 0)
                        Game.ShowAwardDialog(Game.iapLanguageIndex, awardAmount, awardType);
                    else
                    {
                        Game.tapjoyAwardReady = true;
                    }
                } else {
                    Game.tapjoyAwardReady = true;
                }
            } catch (JSONException jSONException) {
                Game.tapjoyAwardReady = true;
                jSONException.printStackTrace();
            }
        } else {
            Game.tapjoyAwardReady = true;
        }
    }

    final String awardType;
    final int awardAmount;
}
