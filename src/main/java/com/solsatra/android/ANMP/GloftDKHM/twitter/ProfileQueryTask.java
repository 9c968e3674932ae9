/*
 * Fetches the signed-in account's profile through verify_credentials and saves its screen_name in
 * Twitter.screenName for FollowsIdsTask. It stores a one-element JSON array of name, id,
 * friend_count and image_url in Twitter.queryProfileStr. An empty reply, an error marker at its
 * start, or a JSON failure sets Twitter.errorString to the error marker.
 */
package com.solsatra.android.ANMP.GloftDKHM.twitter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProfileQueryTask implements Runnable {

  final Twitter twitter;

  ProfileQueryTask(Twitter twitter) {
    this.twitter = twitter;
  }

  @Override
  public final void run() {
    Map<String, String> map = new HashMap<String, String>();
    map.put("skip_status", "t");
    String response = Twitter.doGet(TwitterConstants.verifyCredentialsUrl, map);
    // The start of the response is checked for an error marker.
    String responseHead = response.substring(0, Math.min(20, response.length()));
    try {
      if ((response != null) && (!response.equals(TwitterConstants.emptyString))
          && (!responseHead.contains(TwitterConstants.error))) {
        JSONObject jsonObj = new JSONObject(response);
        // screenName must be set before queryFollowsIds is called, because that method refuses to
        // start with an empty name.
        Twitter.screenName = jsonObj.get("screen_name").toString();
        JSONObject jo = new JSONObject();
        jo.put("name", jsonObj.get("name"));
        jo.put("id", jsonObj.get("id"));
        jo.put("friend_count", jsonObj.get("friends_count"));
        jo.put("image_url", jsonObj.get("profile_image_url"));
        // The profile is wrapped in a one-element array so it has the same shape as the list in
        // Twitter.followsInfor.
        JSONArray jsonArr = new JSONArray();
        jsonArr.put(jo);
        Twitter.queryProfileStr = jsonArr.toString();
      } else {
        Twitter.errorString = TwitterConstants.error;
      }
    } catch (JSONException e) {
      Twitter.errorString = TwitterConstants.error;
      e.printStackTrace();
    }

  }
}
