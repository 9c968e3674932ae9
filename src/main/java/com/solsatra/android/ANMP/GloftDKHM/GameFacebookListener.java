package com.solsatra.android.ANMP.GloftDKHM;

import android.util.Log;
import com.facebook.android.d;
import com.facebook.android.l;

/**
 * A response that is a Graph error object ({"error":...}) is stored as an error instead of a
 * result; a null val throws here.
 */
public final class GameFacebookListener implements d {
    final Game game;

    public GameFacebookListener(Game game) {
        this.game = game;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(l err) {
    }

    @Override
    public final void a(String val) {
        if (val.startsWith("{\"error\"")) {
            Log.i("GAME", "Facebook response Error: " + val);
            Game.fbRespondError = val;
            return;
        }
        Log.i("GAME", "Facebook response: " + val);
        Game.fbRespond = val;
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }
}
