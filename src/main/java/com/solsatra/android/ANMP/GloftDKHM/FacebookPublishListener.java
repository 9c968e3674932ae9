/*
 * Reports the outcome of the publish-stream dialog to native code through two static Game calls,
 * one for success and one for failure with a boolean flag. It keeps no state of its own, and the
 * Game reference is not used.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.os.Bundle;
import android.util.Log;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

final class FacebookPublishListener implements Facebook.DialogListener
{

    FacebookPublishListener(Game game)
    {
        super();
        this.game = game;
    }

    public final void onCancel()
    {
        Log.i("GAME", "User canceled PublishStream");
        // Cancel goes through the failure call rather than a separate cancel path.
        Game.nativeFBDialogFialWith(true);
    }

    /**
     * An empty bundle is reported as a failure with true, the same as onCancel. The two
     * error callbacks pass false.
     */
    public final void onComplete(Bundle bundle)
    {
        Log.i("GAME", "Stream published successfully.");
        Log.i("GAME", bundle.toString());
        // A non-empty bundle counts as success without its keys being inspected.
        if(bundle.isEmpty())
            Game.nativeFBDialogFialWith(true);
        else
            Game.nativeFBDialogComplete();
    }

    public final void onError(DialogError e)
    {
        Log.i("GAME", "PublishStream DialogError: " + e.toString());
        Game.nativeFBDialogFialWith(false);
    }

    public final void onFacebookError(FacebookError e)
    {
        Log.i("GAME", "PublishStream FacebookError:" + e.toString());
        Game.nativeFBDialogFialWith(false);
    }

    final Game game;
}
