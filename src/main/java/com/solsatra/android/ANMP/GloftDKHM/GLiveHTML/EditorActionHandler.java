/*
 * Lets a text field close the custom soft keyboard when the input method reports Done or Next, or
 * when an Enter key event arrives; it keeps the keyboard to hide and the activity it belongs to.
 */
package com.solsatra.android.ANMP.GloftDKHM.GLiveHTML;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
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

	@Override
    public final boolean onEditorAction(TextView textView,int actionId, KeyEvent event)
	{
		boolean res = false;
		// Done, Next or the Enter key close the keyboard
		if ((actionId != EditorInfo.IME_ACTION_DONE) && (actionId != EditorInfo.IME_ACTION_NEXT) && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
			res = false;
		} 
		else
		{   
			this.keyboard.hide();
			// Returning true marks the action as consumed, so the text view does not apply its own
			// handling for it.
			res = true;
		}
		return res;
	}
}
