package com.solsatra.android.ANMP.GloftDKHM;

final class ShowFreemiumTask implements Runnable
{

    ShowFreemiumTask(int requestedLanguage)
    {
        super();
        this.requestedLanguage = requestedLanguage;
    }

    public final void run()
    {
        // igpLanguage keeps the raw value, even a negative one. igpRelaunchLanguage and the dialog
        // get it clamped to 0.
        int language = requestedLanguage;
    	Game.igpLanguage = language;
    	if(language < 0)
			language = 0;
    	Game.igpRelaunchLanguage = language;
        // Created once and reused on later calls.
        if(Game.igpFreemium == null)
        {
        	Game.igpFreemium = new IGPFreemium(Game.activityInstance);
        }
        Game.igpFreemium.show(language, false, "DKHM");
    }

    final int requestedLanguage;
}
