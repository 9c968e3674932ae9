/*
 * Posts a direct message to one user ID as a URL-encoded form body through Twitter.doPost and
 * stores the raw reply in Twitter.inviteFriendResponse. An encoding failure sets
 * Twitter.errorString to the error marker instead.
 */
package com.solsatra.android.ANMP.GloftDKHM.twitter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.entity.StringEntity;

class DirectMessageTask implements Runnable {

  final Twitter twitter;
  final String userId;
  final String messageText;

  DirectMessageTask(Twitter twitter, String userId, String messageText) {
    this.twitter = twitter;
    this.userId = userId;
    this.messageText = messageText;
  }

  @Override
  public final void run() {
    try {
      // Both values are form-encoded, e.g. "a b&c" becomes "a+b%26c", so text containing & or =
      // cannot split the fields.
      StringEntity params = new StringEntity("user_id=" + URLEncoder.encode(userId, TwitterConstants.encoding)
          + "&text="
          + URLEncoder.encode(messageText, TwitterConstants.encoding));
      params.setContentType("application/x-www-form-urlencoded");

      Twitter.inviteFriendResponse = Twitter.doPost(TwitterConstants.directMessageUrl, params);
    } catch (UnsupportedEncodingException e) {
      Twitter.errorString = TwitterConstants.error;
      e.printStackTrace();
    }

  }

}
