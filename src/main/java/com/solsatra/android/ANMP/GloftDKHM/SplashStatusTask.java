package com.solsatra.android.ANMP.GloftDKHM;

final class SplashStatusTask implements Runnable
{

    SplashStatusTask(int i)
    {
        super();
        splashType = i;
    }

    public final void run()
    {
        // Shows only when the status is 1. The splash screen is created lazily and then reused.
        if(SplashScreen.checkSplashStatus(splashType, Game.getIdentifier()) == 1)
        {
            if(Game.splashScreen == null)
                Game.splashScreen = new SplashScreen(Game.activityInstance, Game.gameLayout);
            Game.splashScreen.show(splashType);
        }
    }

    final int splashType;
}
