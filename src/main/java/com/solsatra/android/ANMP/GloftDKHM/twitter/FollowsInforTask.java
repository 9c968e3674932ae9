/*
 * Looks up profile data for a comma-separated list of user IDs and stores a JSON array of name,
 * id, friend_count and image_url objects in Twitter.followsInfor. Twitter.followsCount is set from
 * the number of IDs passed in, and that count decides how many entries are read from the reply. A
 * reply that is empty, has the error marker at its start, or fails to parse sets
 * Twitter.errorString to the error marker.
 */
package com.solsatra.android.ANMP.GloftDKHM.twitter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FollowsInforTask implements Runnable {

  final Twitter twitter;
  final String userIds;
  
  FollowsInforTask(Twitter twitter, String userIds) {
    this.twitter = twitter;
    this.userIds = userIds;
  }

  @Override
  public final void run() {
    Map<String, String> map = new HashMap<String, String>();
    map.put("user_id", userIds);
    map.put("skip_status", "t");
    String response = Twitter.doGet(TwitterConstants.usersLookupUrl, map);
    String responseHead = response.substring(0, Math.min(20, response.length()));
    try {
      if ((response != null) && (!response.equals(TwitterConstants.emptyString)) 
          && (!responseHead.contains(TwitterConstants.error))) {
        // Counts the comma-separated IDs: e.g. "12,34,56" gives 3.
        Twitter.followsCount = userIds.split(",").length;
        String returnData = TwitterConstants.emptyString;
        if (Twitter.followsCount > 0) {
          JSONArray jsonArr = new JSONArray(response);
          JSONArray dataJsonArr = new JSONArray();
          for (int i = 0; i < Twitter.followsCount; i++) {
            JSONObject jsonObj = jsonArr.getJSONObject(i);
            JSONObject jo = new JSONObject();
            jo.put("name", jsonObj.get("name"));
            jo.put("id", jsonObj.get("id"));
            // The output renames friends_count to friend_count and profile_image_url to image_url,
            // the same shape ProfileQueryTask produces.
            jo.put("friend_count", jsonObj.get("friends_count"));
            jo.put("image_url", jsonObj.get("profile_image_url"));
            dataJsonArr.put(jo);
          }

          returnData = dataJsonArr.toString();
        }
        Twitter.followsInfor = returnData;
      } else {
        Twitter.errorString = TwitterConstants.error;
      }
    } catch (JSONException e) {
      Twitter.errorString = TwitterConstants.error;
      e.printStackTrace();
    }

  }
}
