package com.solsatra.android.ANMP.GloftDKHM;

import android.view.KeyEvent;
import android.view.View;

final class TextInputKeyListener implements android.view.View.OnKeyListener
{

    TextInputKeyListener(Game game1)
    {
        super();
        game = game1;
    }

    /**
     * 67 is KEYCODE_DEL, 66 is KEYCODE_ENTER and action 0 is ACTION_DOWN. Key-up events fall
     * through to false.
     */
    public final boolean onKey(View view, int i, KeyEvent keyevent)
    {
        if(i == 67 && keyevent.getAction() == 0)
        {
            try
            {
                String s = Game.inputField.getText().toString();
                if(s.length() > 0)
                {
                    // Deletes the last character by hand and keeps the cursor at the end.
                    // Returning true stops the default delete from running as well.
                    s = s.substring(0, s.length() - 1);
                    Game.inputField.setText(s);
                    Game.inputField.setSelection(s.length());
                    Game.inputField.requestFocus();
                }
            }
            catch(Exception exception) { 
            	
            	}
            return true;
        } else
        if(i == 66 && keyevent.getAction() == 0)
        {
            // Returns false so that Enter still gets its default handling after the flag is
            // cleared.
            Game.softInputActive = false;
            return false;
        } else
        {
            return false;
        }
    }

    final Game game;
}
