package com.solsatra.android.ANMP.GloftDKHM;

import android.os.Bundle;
import android.util.Log;

final class FacebookPublishListener implements com.facebook.android.g
{

    FacebookPublishListener(Game game1)
    {
        super();
        game = game1;
    }

    public final void a()
    {
        Log.i("GAME", "User canceled PublishStream");
        Game.nativeFBDialogFialWith(true);
    }

    /**
     * An empty bundle is reported as a failure with true, the same as the no-arg callback. The two
     * error callbacks pass false.
     */
    public final void a(Bundle bundle)
    {
        Log.i("GAME", "Stream published successfully.");
        Log.i("GAME", bundle.toString());
        if(bundle.isEmpty())
            Game.nativeFBDialogFialWith(true);
        else
            Game.nativeFBDialogComplete();
    }

    /**
     * Both error types report through the same native call with false.
     */
    public final void a(com.facebook.android.e e)
    {
        Log.i("GAME", (new StringBuilder("PublishStream DialogError: ")).append(e.toString()).toString());
        Game.nativeFBDialogFialWith(false);
    }

    public final void a(com.facebook.android.l l)
    {
        Log.i("GAME", (new StringBuilder("PublishStream FacebookError:")).append(l.toString()).toString());
        Game.nativeFBDialogFialWith(false);
    }

    final Game game;
}
