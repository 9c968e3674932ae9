/*
 * Forwards each text change in the input field to native code. It skips text at or beyond
 * Game.maxInputLength and text equal to the last value sent.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.content.Context;
import android.widget.EditText;

class NativeInputEditText extends EditText {
	public NativeInputEditText(Context context) {
		super(context);
	}
	
	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
	{
		try {
			String textStr = text.toString();
			if(textStr.length() >= Game.maxInputLength || 
				textStr.equals(Game.lastInputText) || 
				textStr.length() < 0){
				
			}
			else
			{
				Game.nativeSetInputString(textStr);
				// Remembering the sent text means a later change callback with the same text sends
				// nothing.
				Game.lastInputText = textStr;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
