/*
 * Sets up the game's GL surface. The EGL config is chosen before setRenderer, as GLSurfaceView
 * requires, and the view can take focus in touch mode so the IME can attach through
 * onCreateInputConnection. The static native methods are the calls into native code for pause,
 * resume, ad rewards and key text.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * The game's GL view: GameRenderer draws it, and text the IME commits goes to native code through
 * GameInputConnection.
 */
public class GameGLSurfaceView extends GLSurfaceView
{
    public GameGLSurfaceView(Context context)
    {
        super(context);

        // 8888 only on the devices setUpGame marks with forceUse888, else 565.
        if( Game.forceUse888 )
            setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        else
            setEGLConfigChooser(5, 6, 5, 0, 16, 0);

        setRenderer(new GameRenderer(context));
        setFocusableInTouchMode(true);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs)
    {
        return new GameInputConnection(this, this, false);
    }

    public static native void nativePause();

    public static native void nativeResume(int arg);

    public static native void nativeUpdateAwardByADS(int amount, String type);

    public static native void nativeKeyInput(String text);
}
