/*
 * Handles hardware keys for the Game text field. Delete removes the last character and keeps the
 * cursor at the end. Enter clears Game.softInputActive and leaves the key to default handling.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.view.KeyEvent;
import android.view.View;

final class TextInputKeyListener implements android.view.View.OnKeyListener
{

    TextInputKeyListener(Game game)
    {
        super();
        this.game = game;
    }

    /**
     * Handles Delete and Enter on key down. Key-up events fall through to false.
     */
    public final boolean onKey(View view, int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            try
            {
                String text = Game.inputField.getText().toString();
                if(text.length() > 0)
                {
                    // For example "abc" becomes "ab", and the selection moves to index 2, the new
                    // end.
                    text = text.substring(0, text.length() - 1);
                    Game.inputField.setText(text);
                    Game.inputField.setSelection(text.length());
                    Game.inputField.requestFocus();
                }
            }
            catch(Exception exception) { 
            	
            	}
            // A Delete key-down is consumed even on an empty field, so the default delete never
            // runs.
            return true;
        } else
        if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            Game.softInputActive = false;
            return false;
        } else
        {
            return false;
        }
    }

    final Game game;
}
