package com.melverio.game.opengl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.melverio.game.app.AppContext;
import com.melverio.game.layout.BaseLayout;
import com.melverio.game.layout.ScreenSize;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.settings.Settings2;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.ClickableButton;
import com.melverio.game.ui.ProgressRing;
import com.melverio.game.ui.TimeDisplay;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.TextureManifest;

/** The drawers place the game's textures where ScreenScale puts them, on the screen in use. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DrawTest {
    private Activity activity;
    private TextureManifest table;
    private RecordingGL10 rec;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the screen is taken from the display, as the game's layout does
        new BaseLayout(activity) {
            @Override
            public void addContent(RelativeLayout group) {
            }
        };
        AppContext.init(activity);
        TextureManager.useSmallImages = false;
        table = new TextureManifest();
        rec = new RecordingGL10();
        table.initTextures(rec.gl);
    }

    @After
    public void designScreenAgain() {
        ScreenSize.current.updateSize(800, 480);
    }

    private static void assertBox(RecordingGL10.Draw d, int texture, float l, float b, float r, float t) {
        assertEquals(d.toString(), texture, d.texture);
        float[] want = { l, b, r, t };
        float[] got = { d.left, d.bottom, d.right, d.top };
        for (int i = 0; i < 4; i++) {
            assertEquals(d.toString(), want[i], got[i], 0.01f);
        }
    }

    private int name(int index) {
        return table.getTexture(index).getTextureId();
    }

    @Test
    public void drawersPlaceTheirQuads() {
        // score_numlist.png is 230 x 28: the quad is as wide as the image
        TextureQuad quad = new TextureQuad(table, 305, ScaleMode.KeepRatio);
        rec.gl.glTranslatef(100, 50, 0);
        quad.draw(rec.gl);
        rec.gl.glLoadIdentity();
        // its ten digits lie along the width: 42 takes two 21-wide slots
        NumberDisplay number = new NumberDisplay(table, 305);
        number.setValue(42);
        number.draw(rec.gl);
        // a button with its lower left corner at (720, 420) of the design
        ClickableButton button = new ClickableButton(table, 91, 92, ScaleMode.KeepRatio, 720, 420);
        button.draw(rec.gl);
        float bw = table.getTexture(91).getWidth(), bh = table.getTexture(91).getHeight();
        // an 80 x 100 atlas frame, and the score image cut to half its width
        AlignedAnimQuad anim = new AlignedAnimQuad(table, new int[] { 56, 55 }, ScaleMode.KeepRatio);
        anim.setFrame(1);
        anim.draw(rec.gl);
        ScalableSprite bar = new ScalableSprite(table, 305, ScaleMode.KeepRatio);
        bar.setScale(0.5f);
        bar.draw(rec.gl);
        // 1:23.456 right-aligned at x 0: 456, ", 23, ', 1 leftwards
        TimeDisplay time = new TimeDisplay(table);
        time.setTime(83456);
        time.draw(rec.gl);
        // a quarter of the 84-wide ring, from the top clockwise
        ProgressRing ring = new ProgressRing(table);
        ring.progress = 90;
        ring.draw(rec.gl);

        List<RecordingGL10.Draw> drawn = rec.lastFrame();
        assertEquals(11, drawn.size());
        assertBox(drawn.get(0), name(305), 100, 50, 330, 78);
        assertBox(drawn.get(1), name(305), 0, 0, 42, 28);
        assertBox(drawn.get(2), name(91), 720, 420, 720 + bw, 420 + bh);
        assertBox(drawn.get(3), name(55), 0, 0, 80, 100);
        assertBox(drawn.get(4), name(305), 0, 0, 115, 28);
        assertEquals(name(305), drawn.get(5).texture);
        assertEquals(0, drawn.get(5).right, 0.01f);
        assertEquals(name(443), drawn.get(6).texture);
        assertEquals(drawn.get(5).left, drawn.get(6).right, 0.01f);
        assertEquals(name(442), drawn.get(8).texture);
        assertBox(drawn.get(10), name(302), 0, 0, 42, 42);
    }

    @Test
    public void anotherScreenSizeScalesTheDesign() {
        // GL2DView takes a new landscape surface size as the screen (no scene rebuild when inactive)
        Settings2.active = false;
        assertEquals(800, ScreenSize.current.getLongSide());
        assertEquals(480, ScreenSize.current.getShortSide());
        new GL2DView(activity).onSurfaceChanged(rec.gl, 1280, 720);
        assertEquals(1280, ScreenSize.current.getLongSide());
        assertEquals(1280f, ScreenScale.scaleX(800), 0.01f);
        assertEquals(720f, ScreenScale.scaleY(480), 0.01f);
        assertEquals(1.5f, ScreenScale.scaleUniform(1), 0.01f);
        // KeepRatio takes the smaller ratio both ways, FitScreen each axis its own
        new TextureQuad(table, 305, ScaleMode.KeepRatio).draw(rec.gl);
        new TextureQuad(table, 305, ScaleMode.FitScreen).draw(rec.gl);
        assertBox(rec.lastFrame().get(0), name(305), 0, 0, 345, 42);
        assertBox(rec.lastFrame().get(1), name(305), 0, 0, 368, 42);
        // a portrait surface leaves the screen as it was
        new GL2DView(activity).onSurfaceChanged(rec.gl, 720, 1280);
        assertEquals(1280, ScreenSize.current.getLongSide());
    }

    @Test
    public void touchesAreFlippedToTheBottomUpOrigin() {
        TouchInput input = new TouchInput();
        input.update(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 30, 0));
        assertEquals(100f, input.getPointerX(0), 0.01f);
        assertEquals(450f, input.getPointerY(0), 0.01f);
        ScreenSize.current.updateSize(1280, 720);
        input.update(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 30, 0));
        assertEquals(690f, input.getPointerY(0), 0.01f);
    }
}
