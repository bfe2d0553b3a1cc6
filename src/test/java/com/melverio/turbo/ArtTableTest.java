package com.melverio.turbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.melverio.game.app.AppContext;
import com.melverio.game.layout.ScreenSize;
import com.melverio.game.opengl.AssetConstants;
import com.melverio.game.opengl.ImageAsset;
import com.melverio.game.opengl.RecordingGL10;
import com.melverio.game.opengl.TextureManager;

/**
 * The whole texture table against the files in assets/: every atlas registers its frames, every
 * entry finds its frame, and every image and atlas decodes, in both size folders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ArtTableTest {
    @Test
    public void everyEntryFindsItsFileInBothSizeFolders() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ScreenSize.isCustomSize(800, 480);
        for (boolean small : new boolean[] { false, true }) {
            TextureManager.useSmallImages = small;
            // The constructor registers the 16 atlases and points every frame at its entry; a
            // missing atlas or frame makes it throw.
            TextureManifest table = new TextureManifest();
            GL10 gl = new RecordingGL10().gl;
            table.initTextures(gl);
            ImageAsset[] assets = (ImageAsset[]) GameStart.get(TextureManager.class, table, "textures");
            assertEquals(574, assets.length);
            for (int i = 0; i < assets.length; i++) {
                ImageAsset asset = assets[i];
                if (asset == AssetConstants.EMPTY_ASSET) {
                    continue;
                }
                assertTrue("entry " + i, asset.getWidth() > 0 && asset.getHeight() > 0);
                // Opens and decodes the image or the atlas; a missing file throws.
                asset.load(gl);
            }
        }
        TextureManager.useSmallImages = false;
    }
}
