/*
 * Records the ad type and, if no ad is showing yet, sizes every child of the ad layout to
 * Game.adWidth by Game.adHeight. It then attaches the ad server and marks the ad as showing.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.view.View;
import android.widget.RelativeLayout;

final class ResizeLayoutTask implements Runnable
{

    ResizeLayoutTask(int adType)
    {
        super();
        this.adType = adType;
    }

    public final void run()
    {
    	// The type is set even when an ad is already showing; only the resize and attach are
    	// skipped.
    	Game.adServer.setAdType(adType);
        if(Game.adShowing)
            return;
		for(int k = 0; k < Game.adLayout.getChildCount(); k++)
        {
            View view = Game.adLayout.getChildAt(k);
            RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutparams.width = Game.adWidth;
            layoutparams.height = Game.adHeight;
            view.setLayoutParams(layoutparams);
        }

        Game.adServer.attachToLayout(Game.adLayout);
        Game.adShowing = true;
    }

    final int adType;
}
