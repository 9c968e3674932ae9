package com.solsatra.android.ANMP.GloftDKHM.twitter;

import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

// Class to draw a progress bar at the top of the activity.
final class ProgressChromeClient extends WebChromeClient {

  final TwitterActivity activity;

  ProgressChromeClient(TwitterActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onProgressChanged(WebView view, int progress) {
    // The WebView reports 0 to 100, and window progress runs to 10000, so 50 becomes 5000.
    activity.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, progress * 100);
    super.onProgressChanged(view, progress);
  }
}
