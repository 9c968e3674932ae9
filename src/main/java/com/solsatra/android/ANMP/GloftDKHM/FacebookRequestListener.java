/*
 * Handles an asynchronous Facebook request by setting Game.facebookState to 5 on completion. The
 * response text is discarded.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

final class FacebookRequestListener implements AsyncFacebookRunner.RequestListener
{

    FacebookRequestListener(Game game)
    {
        super();
        this.game = game;
    }

    /**
     * All four failure callbacks are empty, so a failed request leaves facebookState unchanged and
     * logs nothing.
     */
    public final void onIOException(IOException e, Object state)
    {
    }

    public final void onFacebookError(FacebookError e, Object state)
    {
    }

    public final void onComplete(String response, Object state)
    {
        Game.facebookState = 5;
    }

    public final void onFileNotFoundException(FileNotFoundException e, Object state)
    {
    }

    public final void onMalformedURLException(MalformedURLException e, Object state)
    {
    }

    final Game game;
}
