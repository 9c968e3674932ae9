/*
 * Posts statusText as a new status through Twitter.doPost with a URL-encoded status field and
 * stores the raw reply in Twitter.shareMessageResponse. An encoding failure sets
 * Twitter.errorString to the error marker.
 */
package com.solsatra.android.ANMP.GloftDKHM.twitter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.entity.StringEntity;

class StatusUpdateTask implements Runnable {

  final Twitter twitter;
  final String statusText;

  StatusUpdateTask(Twitter twitter, String statusText) {
    this.twitter = twitter;
    this.statusText = statusText;
  }

  @Override
  public final void run() {
    try {
      // Encoding keeps characters such as & and = in the text from splitting the form field.
      StringEntity params = new StringEntity("status=" + URLEncoder.encode(statusText, TwitterConstants.encoding));
      params.setContentType("application/x-www-form-urlencoded");

      Twitter.shareMessageResponse = Twitter.doPost(TwitterConstants.statusUpdateUrl, params);
    } catch (UnsupportedEncodingException e) {
      Twitter.errorString = TwitterConstants.error;
      e.printStackTrace();
    }

  }

}
