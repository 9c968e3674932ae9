/*
 * Queries a Tapjoy endpoint for this device's pending awards. When they add up to more than zero,
 * it passes the sum with this task's type and amount to Game.clearAwardByTypeInTapjoy. The URL
 * comes from Game.tapjoyUrlTemplate with its GGI, ACTION and DEVICEID tokens replaced, and it is
 * stored in the shared Game.tapjoyUrl. A missing response, a JSON error, a reply other than status
 * 0 with msg OK, or a zero sum each set Game.tapjoyAwardReady to true instead.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.util.Log;

import com.solsatra.android.ANMP.GloftDKHM.GLUtils.Device;
import com.tapjoy.TapjoyURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TapjoyAwardTask implements Runnable
{

    TapjoyAwardTask(String awardType, int amount)
    {
        super();
        this.awardType = awardType;
        this.amount = amount;
    }

    public final void run()
    {
        String response = null;
        try{
            // String.replace swaps every occurrence of each token, and Game.tapjoyUrl is
            // overwritten on each run.
            Game.tapjoyUrl = Game.tapjoyUrlTemplate;
            Game.tapjoyUrl = Game.tapjoyUrl.replace("GGI", Game.gameCode);
            Game.tapjoyUrl = Game.tapjoyUrl.replace("ACTION", Game.tapjoyRetrieveAction);
			String did = Device.getDeviceId();
			Game.tapjoyUrl = Game.tapjoyUrl.replace("DEVICEID", did);
            TapjoyURLConnection tapconn = new TapjoyURLConnection();
            response = tapconn.connectToURL(Game.tapjoyUrl, "");
        }catch(Exception e){}
        if(response != null) {
            try {
                Log.e("GAME", "Huebtk TAPJOY 4 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                JSONObject jSONObject = new JSONObject(response);
                Log.e("GAME", "Huebtk TAPJOY 5 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                // Both checks must pass: status "0" and msg "OK". The items field is read as a
                // string and then parsed again as an array.
                if (jSONObject.getString("status").equals("0") && jSONObject.getString("msg").equals("OK")) {
                    JSONArray jSONArray = new JSONArray(jSONObject.getString("items"));
                    int length = jSONArray.length();
                    int num = 0;
                    for(int i = 0; i < length; i++) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        // Amounts are summed as integers, so items with amounts "3" and "5" give
                        // num 8.
                        num += Integer.parseInt(jSONObject2.getString("amount"));
                    }
                    if (num > 0) {
                        Game.clearAwardByTypeInTapjoy(awardType, num, amount);
                    } else {
                        Game.tapjoyAwardReady = true;
                    }
                    Log.e("GAME", "Huebtk TAPJOY 6 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                } else {
                    Game.tapjoyAwardReady = true;
                    Log.e("GAME", "Huebtk TAPJOY 7 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                }
            } catch (JSONException jSONException) {
                Game.tapjoyAwardReady = true;
                jSONException.printStackTrace();
                Log.e("GAME", "Huebtk TAPJOY 8 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            }
        }
        else
        {
            Game.tapjoyAwardReady = true;
	}
    }

    final String awardType;
    final int amount;
}
