/*
 * Passes text committed by the soft keyboard to native code as a string after logging it, and
 * reports every commit as handled.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

final class GameInputConnection extends BaseInputConnection {
    final GameGLSurfaceView surfaceView;

    public GameInputConnection(GameGLSurfaceView surfaceView, View targetView, boolean mutable) {
        // The mutable argument is ignored; false is always passed to the base class.
        super(targetView, false);
        this.surfaceView = surfaceView;
    }

    @Override
    public final boolean commitText(CharSequence text, int newCursorPosition) {
        String s = text.toString();
        Log.e("11111111111111111111111111111111111", s);
        GameGLSurfaceView.nativeKeyInput(s);
        return true;
    }
}
