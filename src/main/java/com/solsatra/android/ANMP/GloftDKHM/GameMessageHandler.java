/*
 * Dispatches Facebook actions posted as messages to the held Game instance: what 1 authorizes, 4
 * logs out and 6 publishes a stream. Any other value is only passed on to Handler.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.os.Handler;
import android.os.Message;

final class GameMessageHandler extends Handler
{

    GameMessageHandler(Game game)
    {
        super();
        this.game = game;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
            game.authorizeFacebook();
            break;

        case 4:
            game.logoutFacebookSession();
            break;

        case 6:
            game.publishFacebookStream();
            break;
        }
        super.handleMessage(message);
    }

    final Game game;
}
