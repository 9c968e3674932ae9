/*
 * Fetches the follower IDs of Twitter.screenName and stores them in Twitter.followsIds as a
 * comma-separated list without brackets, the form FollowsInforTask takes as input. An error marker
 * in the first 20 characters of the reply, or a JSON failure, sets Twitter.errorString instead.
 */
package com.solsatra.android.ANMP.GloftDKHM.twitter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class FollowsIdsTask implements Runnable {

  final Twitter twitter;

  FollowsIdsTask(Twitter twitter) {
    this.twitter = twitter;
  }

  @Override
  public final void run() {
    Map<String, String> map = new HashMap<String, String>();
    // A cursor of -1 asks for the first page, and the next cursor in the reply is not followed.
    map.put("cursor", "-1");
    map.put("screen_name", Twitter.screenName);
    String response = Twitter.doGet(TwitterConstants.followersIdsUrl, map);
    String responseHead = response.substring(0, Math.min(20, response.length()));
    try {
      if ((response != null) && (!responseHead.contains(TwitterConstants.error))) {
        String ids = TwitterConstants.empty;
        if (response.equals("")) {
          Twitter.followsIds = ids;
          return;
        }
        JSONObject jObj = new JSONObject(response);
        ids = jObj.get("ids").toString();
        int idsLength = ids.length();
        // Strip the surrounding brackets of the JSON array.
        ids = ids.substring(1, idsLength - 1);
        if (ids.equals("")) {
          ids = TwitterConstants.empty;
        }
        Twitter.followsIds = ids;
      } else {
        Twitter.errorString = TwitterConstants.error;
      }
    } catch (JSONException e) {
      Twitter.errorString = TwitterConstants.error;
      e.printStackTrace();
    }

  }
}
