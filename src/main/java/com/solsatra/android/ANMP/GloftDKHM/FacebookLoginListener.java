package com.solsatra.android.ANMP.GloftDKHM;

import android.os.Bundle;
import android.util.Log;

final class FacebookLoginListener implements com.facebook.android.g
{

    FacebookLoginListener(Game game1)
    {
        super();
        game = game1;
    }

    /**
     * Each callback maps to one facebookState: no-arg gives 7, Bundle gives 2, and both error
     * callbacks give 3.
     */
    public final void a()
    {
        Log.i("GAME", "-------------------Facebook Cancel");
        Game.facebookState = 7;
    }

    public final void a(Bundle bundle)
    {
        Game.facebookState = 2;
    }

    public final void a(com.facebook.android.e e)
    {
        Log.i("GAME", (new StringBuilder("Facebook OnError :")).append(e.toString()).toString());
        Game.facebookState = 3;
    }

    public final void a(com.facebook.android.l l)
    {
        Log.i("GAME", "On Facebook Error");
        Game.facebookState = 3;
    }

    final Game game;
}
