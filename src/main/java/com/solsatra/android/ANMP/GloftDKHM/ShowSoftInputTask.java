/*
 * A Runnable that opens or closes the game's soft keyboard on the UI thread, using the static
 * views and input manager shared in Game; the show flag and input type are fixed when the task is
 * made.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.view.View;

final class ShowSoftInputTask implements Runnable
{

    ShowSoftInputTask(boolean show, int inputType)
    {
        super();
        this.show = show;
        this.inputType = inputType;
    }

    /**
     * Runs on the UI thread. Showing puts Game.inputText into the hidden field with the cursor at
     * its end and opens the soft keyboard on it; hiding does what ResetInputFlagTask does.
     */
    public final void run()
    {
        if(show)
        {
            Game.inputLayout.setVisibility(View.VISIBLE);
            Game.inputField.setText(Game.inputText);
            // Puts the cursor after the last character, so typing continues the existing text.
            Game.inputField.setSelection(Game.inputField.getText().length());
            Game.inputField.setInputType(inputType);
            Game.inputField.requestFocus();
            Game.inputMethodManager.showSoftInput(Game.inputField, 0);
            Game.softInputActive = true;
        }
        else
        {
            new ResetInputFlagTask().run();
        }
    }

    /**
     * True opens the keyboard with inputType; false hides it through ResetInputFlagTask and
     * ignores inputType.
     */
    final boolean show;
    final int inputType;
}
