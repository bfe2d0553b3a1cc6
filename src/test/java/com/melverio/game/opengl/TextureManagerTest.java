/*
 * Checks how the texture table uploads and releases GPU textures. setUp fixes an 800x480 screen
 * with full-size images, builds a TextureManifest and initialises it against RecordingGL10's GL
 * before each test. Tests either call loadGroup and drive loadStep through load(), or run frames
 * on a GLThreadPlayer. They then read the recorder's loaded and deleted sets to see what reached
 * or left the GPU. Entry types index the boolean arrays given to assertTypes, so each group's
 * expectation is one flag per type.
 */
package com.melverio.game.opengl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.melverio.game.app.AppContext;
import com.melverio.game.layout.ScreenSize;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.turbo.TextureManifest;

/** The game's texture table on the art in assets/, uploaded through the GL stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TextureManagerTest {
    private TextureManifest table;
    private RecordingGL10 rec;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ScreenSize.isCustomSize(800, 480);
        // useSmallImages is static, so it is reset here; a value left true by another test would
        // change which images the table loads.
        TextureManager.useSmallImages = false;
        table = new TextureManifest();
        rec = new RecordingGL10();
        // uploaded() looks ids up in rec.loaded, so the table has to be initialised against rec's
        // GL and not another one.
        table.initTextures(rec.gl);
    }

    /** Runs loadStep until the pass started by loadGroup is done (each step loads one or more). */
    private void load(int group) {
        table.loadGroup(group);
        // The loop runs a fixed 600 steps with no completion check, so a group that needs more
        // steps than that would be left partly loaded.
        for (int i = 0; i < 600; i++) {
            table.loadStep(rec.gl);
        }
    }

    private boolean uploaded(int index) {
        // An entry counts as uploaded when its current texture id is in rec.loaded; a deleted
        // texture drops out, as loadingAGroupMemberReleasesTheOthers checks.
        return rec.loaded.contains(table.getTexture(index).getTextureId());
    }

    /** Every entry of the given type is on the GPU exactly when expected says so. */
    private void assertTypes(boolean[] expected) {
        // 574 is the table's length, as ArtTableTest asserts. EMPTY_ASSET slots are skipped. Types
        // at or past expected.length are not checked at all.
        for (int i = 0; i < 574; i++) {
            ImageAsset asset = table.getTexture(i);
            if (asset != AssetConstants.EMPTY_ASSET && asset.getType() < expected.length) {
                assertEquals("entry " + i + " type " + asset.getType(), expected[asset.getType()], uploaded(i));
            }
        }
    }

    @Test
    public void viewUploadsAGroupAndANewSurfaceReissuesNames() {
        // render only calls update(), so any texture loading in these frames comes from the view
        // and the table, not from the timer.
        GL2DView view = new GL2DView(RuntimeEnvironment.getApplication());
        view.start(new FrameTimer() {
            @Override
            public void render(GL10 gl) {
                update();
            }
        }, table);
        // The player brings its own RecordingGL10; rec is switched to it so that uploaded() reads
        // the GL the view actually used.
        GLThreadPlayer player = new GLThreadPlayer(view).surface(800, 480);
        rec = player.rec;
        int oldName = table.getTexture(305).getTextureId();
        assertTrue(oldName > 0);
        table.loadGroup(2);
        player.frames(600, 0);
        // always (0) and the covers (2) are uploaded, no season
        assertTypes(new boolean[] { true, false, true, false, false, false, false });

        // A second surface: the table must hand out a fresh name for 305 and mark it unloaded,
        // then upload it again under that name after loadGroup(2).
        player.surface(800, 480);
        assertTrue(table.getTexture(305).getTextureId() != oldName);
        assertFalse(((ImageTexture) table.getTexture(305)).loaded);
        table.loadGroup(2);
        player.frames(600, 0);
        assertTrue(uploaded(305));
    }

    @Test
    public void switchingGroupsPurgesTheOldSeason() {
        // Each of groups 2, 3 and 4 adds its own season type on top of types 0 and 2; loading 4
        // after 3 drops type 3.
        load(2);
        load(3);
        assertTypes(new boolean[] { true, false, true, true, false, false, false });
        load(4);
        assertTypes(new boolean[] { true, false, true, false, true, false, false });
        // -1 (leaving the race) loads nothing new and keeps the loaded seasons
        load(-1);
        assertTypes(new boolean[] { true, false, true, false, true, false, false });
    }

    @Test
    public void loadingAGroupMemberReleasesTheOthers() {
        // 166 and 167 belong to a group in which loading one member releases the others. Loading
        // 167 must delete 166's texture name.
        ImageAsset autumn = table.getTexture(166);
        ImageAsset lock = table.getTexture(167);
        autumn.load(rec.gl);
        assertTrue(uploaded(166));
        lock.load(rec.gl);
        assertTrue(uploaded(167));
        assertFalse(uploaded(166));
        assertTrue(rec.deleted.contains(autumn.getTextureId()));
    }

    @Test
    public void plistFramesAreReadByPosition() {
        // always.plist: blue_boy1_jump.png at x 809, y 102, 80 x 100, in a 1024 x 1024 atlas
        ImageAsset frame = table.getTexture(55);
        // Coordinates are pixel edges over the atlas size: left 809/1024 ≈ 0.790, right
        // (809+80)/1024 ≈ 0.868, top 102/1024 ≈ 0.0996, bottom (102+100)/1024 ≈ 0.197.
        float l = 809 / 1024f, r = 889 / 1024f, t = 102 / 1024f, b = 202 / 1024f;
        // Corners as (u, v) in the order left-top, left-bottom, right-bottom, right-top.
        assertArrayEquals(new float[] { l, t, l, b, r, b, r, t }, frame.getBounds(), 1e-6f);
        assertEquals(80, frame.getWidth());
        assertEquals(100, frame.getHeight());
        // At (10, 20) the 80 x 100 frame spans x 10 to 90 and y 20 to 120, at z 0. Texture top t
        // pairs with y 120 and bottom b with y 20, so vertex y grows upward while v grows
        // downward.
        float[] v = frame.getVertices(10, 20, ScaleMode.KeepRatio);
        assertArrayEquals(new float[] { 10, 120, 0, 10, 20, 0, 90, 20, 0, 90, 120, 0 }, v, 1e-4f);
    }
}
