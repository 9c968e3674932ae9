package com.solsatra.android.ANMP.GloftDKHM.GLiveHTML;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionHandler
implements TextView.OnEditorActionListener
{
	final GLLiveActivity activity;
	final GLLiveActivity.SoftKeyboard keyboard;

	EditorActionHandler(GLLiveActivity.SoftKeyboard keyboard, GLLiveActivity activity)
	{
		this.keyboard = keyboard;
		this.activity = activity;
	}

	/**
	 * Returns true only after hiding the keyboard, which consumes the action. The event is null
	 * for IME actions, hence the null check.
	 */
	@Override
    public final boolean onEditorAction(TextView textView,int actionId, KeyEvent event)
	{
		boolean res = false;
		// Done (6), Next (5) or the Enter key close the keyboard
		if ((actionId != 6) && (actionId != 5) && (event == null || event.getKeyCode() != 66)) {
			res = false;
		} 
		else
		{   
			this.keyboard.hide();
			res = true;
		}
		return res;
	}
}
