package com.solsatra.android.ANMP.GloftDKHM;

final class FacebookRequestListener implements com.facebook.android.d
{

    FacebookRequestListener(Game game1)
    {
        super();
        game = game1;
    }

    public final void a()
    {
    }

    public final void a(com.facebook.android.l l)
    {
    }

    /**
     * Only this callback changes state, setting facebookState to 5. The other callbacks do
     * nothing.
     */
    public final void a(String s)
    {
        Game.facebookState = 5;
    }

    public final void b()
    {
    }

    public final void c()
    {
    }

    final Game game;
}
