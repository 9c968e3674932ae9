package com.solsatra.android.ANMP.GloftDKHM;

import android.view.View;
import android.view.ViewGroup;

final class AdRemover implements Runnable {
    final AdServer adServer;
    final ViewGroup parent;

    AdRemover(AdServer adServer, ViewGroup viewGroup) {
        this.adServer = adServer;
        this.parent = viewGroup;
    }

    @Override
    public final void run() {
        // Blank and hide the ad web view before detaching anything.
        this.adServer.adWebView.loadData("", "text/html", null);
        this.adServer.adWebView.setVisibility(View.GONE);
        if (this.adServer.overlayView != null) {
            try {
                this.parent.removeView(this.adServer.overlayView);
            } catch (Exception e) {
            }
            this.adServer.overlayView = null;
        }
        try {
            // Only runs with more than one child; visible children that Game.CanRemoveView
            // accepts are removed, and exceptions are swallowed.
            if (this.parent.getChildCount() > 1) {
                for (int i = 0; i < this.parent.getChildCount(); i++) {
                    View v = this.parent.getChildAt(i);
                    if (v.getVisibility() == View.VISIBLE && Game.CanRemoveView(v)) {
                        this.parent.removeView(v);
                        i--;
                    }
                }
            }
        } catch (Exception e2) {
        }
    }
}
