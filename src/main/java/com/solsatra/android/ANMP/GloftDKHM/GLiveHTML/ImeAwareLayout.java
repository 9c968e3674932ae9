/*
 * Root layout that sees keys before the input method does. On release, Back first hides the custom
 * keyboard, or else the system soft input. Call and camera keys are consumed. All other keys go
 * through the normal pre-IME dispatch.
 */
package com.solsatra.android.ANMP.GloftDKHM.GLiveHTML;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

final class ImeAwareLayout extends RelativeLayout {
	final GLLiveActivity activity;

	public ImeAwareLayout(GLLiveActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final boolean dispatchKeyEventPreIme(KeyEvent event) {
		// Starts true, so the Back key-down event and the call and camera events are consumed with
		// no further handling.
		boolean handled = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Back key: close the custom keyboard first, otherwise the system soft input
			if (event.getAction() == KeyEvent.ACTION_UP) {
				if (this.activity.softKeyboard.visible) {
					this.activity.softKeyboard.hide();
					return handled;
				} 
				InputMethodManager mgr = (InputMethodManager)GLLiveActivity.sContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				// With no input view, or when the system input was not showing, the Back press is
				// left unhandled so the normal Back handling can run.
				if (this.activity.inputView == null || !mgr.hideSoftInputFromWindow(this.activity.inputView.getWindowToken(), 0))
					handled = false;
			} 
		}else if (event.getKeyCode() != KeyEvent.KEYCODE_CALL) {
			// The call and camera keys are swallowed
			if (event.getKeyCode() != KeyEvent.KEYCODE_CAMERA)
				handled = super.dispatchKeyEventPreIme(event);
		} 
		return handled;
	}
}
