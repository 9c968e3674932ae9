/*
 * Receives the result of a Facebook dialog and records it only as a number in the static
 * Game.facebookState. The stored Game reference is not read by any callback.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.os.Bundle;
import android.util.Log;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

final class FacebookLoginListener implements Facebook.DialogListener
{

    FacebookLoginListener(Game game)
    {
        super();
        this.game = game;
    }

    /**
     * Each callback maps to one facebookState: onCancel gives 7, onComplete gives 2, and both error
     * callbacks give 3.
     */
    public final void onCancel()
    {
        Log.i("GAME", "-------------------Facebook Cancel");
        Game.facebookState = 7;
    }

    public final void onComplete(Bundle bundle)
    {
        // The returned bundle is ignored, so completion is recorded without checking its contents,
        // unlike FacebookPublishListener.
        Game.facebookState = 2;
    }

    public final void onError(DialogError e)
    {
        Log.i("GAME", "Facebook OnError :" + e.toString());
        Game.facebookState = 3;
    }

    public final void onFacebookError(FacebookError e)
    {
        Log.i("GAME", "On Facebook Error");
        Game.facebookState = 3;
    }

    final Game game;
}
