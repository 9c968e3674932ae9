/*
 * Checks that key events and soft-keyboard text from Game reach the engine. Each test compares the
 * EngineLog lines recorded since a mark with the exact native calls expected. Each test launches
 * Game first. ShowSoftInput and HideSoftInput post their work, so the main looper is idled before
 * the input layer's visibility is checked.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Keys and text input reach the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class KeysAndInputTest {

    /**
     * Goes through dispatchKeyEvent, so the returned flag tells whether Game consumed the key.
     */
    private static boolean press(Game game, int action, int keyCode) {
        return game.dispatchKeyEvent(new KeyEvent(action, keyCode));
    }

    @Test
    public void keysReachTheEngine() throws Exception {
        Game game = GameTestSupport.launch();
        long mark = EngineLog.mark();
        // With return disabled, back is still consumed but shows a toast instead of reaching the
        // engine, which leaves the log empty.
        Game.EnableReturn(false);
        assertTrue(press(game, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("", EngineLog.since(mark));

        Game.EnableReturn(true);
        press(game, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        press(game, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
        press(game, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
        // Volume keys return false and add no engine line. The expected log holds back (4), menu
        // (82) and delete (8) only, in the order pressed.
        assertFalse(press(game, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(press(game, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals("nativeOnKeyDown(4)\nnativeOnKeyDown(82)\nnativeOnKeyUp(8)\n", EngineLog.since(mark));
    }

    @Test
    public void typedTextReachesTheEngine() throws Exception {
        Game game = GameTestSupport.launch();
        // lastInputText is static, so it is reset before the mark to keep text from earlier tests
        // out of this one.
        Game.lastInputText = "";
        long mark = EngineLog.mark();
        Game.ShowSoftInput("abc", true, InputType.TYPE_CLASS_TEXT, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, Game.inputLayout.getVisibility());
        assertEquals("abc", Game.inputField.getText().toString());
        assertTrue(Game.softInputActive);
        assertEquals(0, Game.statusSoftInput()); // a long side of 800 is not over 854
        // Raising screenWidth to 1280 puts the long side over 854, so the status becomes 1 while
        // input is active.
        Game.screenWidth = 1280;
        assertEquals(1, Game.statusSoftInput());

        // Committing "d" gives "abcd", and a delete brings it back to "abc". Each text change is
        // logged as nativeSetInputString, and the enter key that follows ends input.
        Game.inputField.onCreateInputConnection(new EditorInfo()).commitText("d", 1);
        Game.inputField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("abc", Game.inputField.getText().toString());
        Game.inputField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertFalse(Game.softInputActive);
        assertEquals(0, Game.statusSoftInput());
        // Text committed to the GL view goes to nativeKeyInput piece by piece, whether it arrives
        // as a String or as a SpannableString.
        Game.glSurfaceView.onCreateInputConnection(new EditorInfo()).commitText("x", 1);
        Game.glSurfaceView.onCreateInputConnection(new EditorInfo()).commitText(new SpannableString("y"), 1);
        assertEquals("nativeSetInputString(abc)\nnativeSetInputString(abcd)\nnativeSetInputString(abc)\n"
                + "nativeKeyInput(x)\nnativeKeyInput(y)\n", EngineLog.since(mark));

        Game.HideSoftInput();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, Game.inputLayout.getVisibility());
    }
}
