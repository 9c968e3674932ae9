/*
 * Shows the splash screen in the given language only when checkSplashStatus returns 1 for that
 * language and the game identifier. The SplashScreen is created on first use and reused
 * afterwards.
 */
package com.solsatra.android.ANMP.GloftDKHM;

final class SplashStatusTask implements Runnable
{

    SplashStatusTask(int language)
    {
        super();
        this.language = language;
    }

    public final void run()
    {
        if(SplashScreen.checkSplashStatus(language, Game.getIdentifier()) == 1)
        {
            if(Game.splashScreen == null)
                Game.splashScreen = new SplashScreen(Game.activityInstance, Game.gameLayout);
            Game.splashScreen.show(language);
        }
    }

    final int language;
}
