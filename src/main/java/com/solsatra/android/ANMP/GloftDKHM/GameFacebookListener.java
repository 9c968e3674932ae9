/*
 * Receives the results of asynchronous Facebook requests and hands them to the game through two
 * static fields on Game, one for normal responses and one for error objects, for other code to
 * read later. Only onComplete does anything. IO, Facebook, missing-file and bad-URL failures are
 * dropped, so neither field changes on those paths.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.util.Log;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * A response that is a Graph error object ({"error":...}) is stored as an error instead of a
 * result; a null response throws here.
 */
public final class GameFacebookListener implements AsyncFacebookRunner.RequestListener {
    final Game game;

    public GameFacebookListener(Game game) {
        this.game = game;
    }

    @Override
    public final void onIOException(IOException e, Object state) {
    }

    @Override
    public final void onFacebookError(FacebookError e, Object state) {
    }

    @Override
    public final void onComplete(String response, Object state) {
        // A plain prefix match, so an error object with whitespace before the key is stored as a
        // normal response.
        if (response.startsWith("{\"error\"")) {
            Log.i("GAME", "Facebook response Error: " + response);
            // Only the error field is written; fbRespond keeps whatever it held before.
            Game.fbRespondError = response;
            return;
        }
        Log.i("GAME", "Facebook response: " + response);
        Game.fbRespond = response;
    }

    @Override
    public final void onFileNotFoundException(FileNotFoundException e, Object state) {
    }

    @Override
    public final void onMalformedURLException(MalformedURLException e, Object state) {
    }
}
