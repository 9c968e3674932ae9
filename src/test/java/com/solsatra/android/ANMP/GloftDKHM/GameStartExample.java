/*
 * Launches Game through GameTestSupport, then runs its renderer through surface creation, one
 * resize and one frame, the order a GL thread uses. It prints the content view tree and the engine
 * lines logged since a mark, so a reader can see what started. It then asserts the layer order,
 * where the input field sits, the config file in the SD folder and the native calls made. The mark
 * is taken before launch, so since(mark) covers both the init calls made during launch and the
 * first frame.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Starts the game (README: mvn -B test -Dtest=GameStartExample) and checks that it launches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameStartExample {
    @Test
    public void startsTheGame() throws Exception {
        long mark = EngineLog.mark();
        Game game = GameTestSupport.launch();
        GameRenderer renderer = GameTestSupport.renderer();
        // The 800x480 size matches the landscape qualifiers in @Config, and the final assertion
        // expects exactly that size in nativeResize, followed by nativeRender.
        renderer.onSurfaceCreated(GameTestSupport.GL, null);
        renderer.onSurfaceChanged(GameTestSupport.GL, 800, 480);
        renderer.onDrawFrame(GameTestSupport.GL);
        String engine = EngineLog.since(mark);

        ViewGroup content = game.findViewById(android.R.id.content);
        System.out.println("View tree of Game:");
        print(content, "  ");
        System.out.println("Engine lines:\n" + engine);

        List<View> layers = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            layers.add(content.getChildAt(i));
        }
        // Children of the content view are in drawing order: index 0 is drawn first, so the two
        // logo views lie above the game, ad and input layers.
        assertEquals(Arrays.asList(Game.gameLayout, Game.adLayout, Game.inputLayout,
                Game.smallLogoView, Game.solsatraLogoView), layers);
        assertTrue(Game.gameLayout.getChildAt(0) instanceof GameGLSurfaceView);
        assertTrue(Game.inputField instanceof NativeInputEditText);
        assertSame(Game.inputLayout, Game.inputField.getParent());
        assertEquals(View.INVISIBLE, Game.inputLayout.getVisibility());
        // The installer's data folder is the game's SD folder, where setUpGame writes its config.
        File sd = game.getExternalFilesDir(null);
        assertEquals(sd.getAbsolutePath(), Game.getSDFolder());
        assertTrue(new File(sd, "oconf.bar").exists());
        // (?s) lets .* span newlines, so the two nativeInit lines only have to be adjacent
        // somewhere in the log. The first argument of the second one may be any number, and the
        // rest must be 800, 480 and 1.5.2.
        assertTrue(engine, engine.matches("(?s).*nativeInit\\(\\)\nnativeInit\\(\\d+, 800, 480, 1\\.5\\.2\\)\n.*"));
        assertTrue(engine, engine.contains("nativeResize(800, 480)\nnativeRender()\n"));
    }

    /**
     * Prints one line per view, depth-first, adding two spaces of indent per level and marking any
     * view that is not VISIBLE as hidden. A group with two children prints its own name at two
     * spaces, then each child at four.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName()
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
