/*
 * Tests how TextLabel draws text and images and breaks lines on an 800x480 screen. setUp fixes the
 * screen size, then initialises ScreenScaler and ScaleByMode. Drawing goes through a
 * RecordingGL10, whose lastFrame() lists each quad's edges and texture name and whose loaded set
 * shows what was uploaded. The wrap test swaps in TenPixelPaint so that widths are predictable. It
 * reads the label's private runs and runCount through reflection in lines().
 */
package com.melverio.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.util.ReflectionHelpers;

import com.melverio.game.align.Alignment;
import com.melverio.game.app.AppContext;
import com.melverio.game.layout.ScreenSize;
import com.melverio.game.opengl.RecordingGL10;
import com.melverio.game.opengl.TextRun;
import com.melverio.game.opengl.scale.ScaleByMode;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScaler;

/** Text and images drawn into label textures with the game's fonts from assets/. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TextLabelTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own recorder and no draws
     * or uploads carry over.
     */
    private final RecordingGL10 rec = new RecordingGL10();

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ScreenSize.isCustomSize(800, 480);
        // Called after isCustomSize, so both scalers start from the 800x480 size set just above.
        ScreenScaler.instance.init();
        ScaleByMode.instance.init();
    }

    @Test
    public void textAndImagesBecomeTexturedQuads() throws Exception {
        // loadFont is static and runs before any label is built; the label below then selects
        // normal.ttf by name.
        TextLabel.loadFont("spopa.ttf");
        TextLabel text = new TextLabel(200, 40, ScaleMode.KeepRatio).setFont("normal.ttf").enableShadow(true)
                .setAlignment(Alignment.CENTER).setText("Hello");
        // Each draw adds one quad to the recorder's frame, which is why two labels give a frame of
        // size 2.
        text.draw(rec.gl);
        InputStream in = AppContext.getAssets().open("imgs_480_800/always/coin_single.png");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // read() returns -1 at end of stream, ending the copy; the label is then built from the
        // file's encoded bytes.
        for (int b = in.read(); b >= 0; b = in.read()) {
            bytes.write(b);
        }
        TextLabel image = new TextLabel(bytes.toByteArray());
        image.draw(rec.gl);

        List<RecordingGL10.Draw> drawn = rec.lastFrame();
        assertEquals(2, drawn.size());
        // The text quad's right edge and top match the label's 200 x 40 size.
        assertEquals(200f, drawn.get(0).right, 0.01f);
        assertEquals(40f, drawn.get(0).top, 0.01f);
        // coin_single.png is a 32 x 32 file
        assertEquals(32f, drawn.get(1).right, 0.01f);
        assertEquals(32f, drawn.get(1).top, 0.01f);
        // each label uploads its own texture under its own name
        assertTrue(drawn.get(0).texture != drawn.get(1).texture);
        assertTrue(rec.loaded.contains(drawn.get(0).texture));
        assertTrue(rec.loaded.contains(drawn.get(1).texture));
    }

    @Test
    public void aLabelRedrawsAfterTheBitmapsAreRecycled() {
        TextLabel label = new TextLabel(100, 20).setText("1");
        label.draw(rec.gl);
        // a new GameRenderer recycles the pool; a new surface redraws every label
        TextLabel.recycleBitmaps();
        // The label's bitmap is recycled and every label is marked stale, so the next draw has to
        // render it again; lastFrame() then holds both draws of this label.
        TextLabel.invalidateAll();
        label.draw(rec.gl);
        assertEquals(2, rec.lastFrame().size());
        // Clearing loaded means the check below passes only if drawing after setText("2") uploads
        // again.
        rec.loaded.clear();
        label.setText("2"); // appended: the texture is drawn and uploaded again
        label.draw(rec.gl);
        // Index 2 is the third draw of the label since the recorder was made.
        assertTrue(rec.loaded.contains(rec.lastFrame().get(2).texture));
    }

    /** Robolectric's legacy graphics measure no text: here every character is 10 pixels wide. */
    @Implements(Paint.class)
    public static class TenPixelPaint extends ShadowPaint {
        /**
         * Sets one width per character and returns the count, so a run's width is 10 times its
         * length, e.g. "hij" is 30.
         */
        @Implementation
        protected int getTextWidths(String text, float[] widths) {
            for (int i = 0; i < text.length(); i++) {
                widths[i] = 10;
            }
            return text.length();
        }
    }

    private static String lines(TextLabel label) {
        // Only the first runCount entries of runs are read, not runs.size().
        List<TextRun> runs = ReflectionHelpers.getField(label, "runs");
        int count = ReflectionHelpers.getField(label, "runCount");
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Each run prints as lineIndex:text/width, e.g. 0:aaaa/40 for four 10-pixel
            // characters.
            s.append(runs.get(i).lineIndex).append(':').append(runs.get(i).getText()).append('/')
                    .append((int) runs.get(i).width).append(' ');
        }
        return s.toString().trim();
    }

    /**
     * "aaaa bbbb" would need 90 pixels, so each break falls at a space, and the space belongs to
     * neither run, leaving each run at 40.
     */
    @Test
    @Config(shadows = TenPixelPaint.class)
    public void textWrapsAtTheLastSpaceOrMidWord() {
        // 70 pixels hold 7 characters
        assertEquals("0:aaaa/40 1:bbbb/40 2:cccc/40",
                lines(new TextLabel(70, 100, ScaleMode.KeepRatio).setText("aaaa bbbb cccc")));
        // With no space, the break falls mid-word after the seventh character: abcdefg fills 70
        // exactly and hij takes 30.
        assertEquals("0:abcdefg/70 1:hij/30",
                lines(new TextLabel(70, 100, ScaleMode.KeepRatio).setText("abcdefghij")));
        // A newline forces a break and appears in neither run.
        assertEquals("0:ab/20 1:cd/20",
                lines(new TextLabel(70, 100, ScaleMode.KeepRatio).setText("ab\ncd")));
    }
}
