/*
 * Logs the result of an asynchronous photo upload under the GL_Facebook tag and does nothing else.
 * It changes no Game state and notifies no native code, so success or failure is visible only in
 * the log.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.util.Log;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

final class FacebookUploadListener implements AsyncFacebookRunner.RequestListener
{

    FacebookUploadListener(Game game)
    {
        super();
        this.game = game;
    }

    /**
     * The IOException, file-not-found and malformed-URL callbacks log only a fixed message. Only
     * the Facebook error includes its details.
     */
    public final void onIOException(IOException e, Object state)
    {
        Log.w("GL_Facebook", "IOException in UploadPhoto");
    }

    public final void onFacebookError(FacebookError e, Object state)
    {
        Log.w("GL_Facebook", "FacebookError in UploadPhoto:" + e.toString());
    }

    public final void onComplete(String response, Object state)
    {
        Log.i("GL_Facebook", "Finished uploading photo.");
        Log.i("GL_Facebook", "Response = " + response);
    }

    public final void onFileNotFoundException(FileNotFoundException e, Object state)
    {
        Log.w("GL_Facebook", "FileNotFoundException in UploadPhoto");
    }

    public final void onMalformedURLException(MalformedURLException e, Object state)
    {
        Log.w("GL_Facebook", "MalformedURLException in UploadPhoto");
    }

    final Game game;
}
