package com.solsatra.android.ANMP.GloftDKHM;

import android.util.Log;

/**
 * Every callback only logs. No game state changes, whatever the upload outcome.
 */
final class FacebookUploadListener implements com.facebook.android.d
{

    FacebookUploadListener(Game game1)
    {
        super();
        game = game1;
    }

    public final void a()
    {
        Log.w("GL_Facebook", "IOException in UploadPhoto");
    }

    public final void a(com.facebook.android.l l)
    {
        Log.w("GL_Facebook", (new StringBuilder("FacebookError in UploadPhoto:")).append(l.toString()).toString());
    }

    public final void a(String s)
    {
        Log.i("GL_Facebook", "Finished uploading photo.");
        Log.i("GL_Facebook", (new StringBuilder("Response = ")).append(s).toString());
    }

    public final void b()
    {
        Log.w("GL_Facebook", "FileNotFoundException in UploadPhoto");
    }

    public final void c()
    {
        Log.w("GL_Facebook", "MalformedURLException in UploadPhoto");
    }

    final Game game;
}
