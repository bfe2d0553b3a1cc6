package com.melverio.turbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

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
import com.melverio.game.opengl.TextureManager;

/**
 * The whole texture table against the files in assets/: every atlas registers its frames, every
 * entry finds its frame, and every image and atlas decodes, in both size folders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ArtTableTest {
    private final int[] count = new int[1];

    /** GL that hands out distinct texture names and records how many the table asked for. */
    private GL10 gl() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] { GL10.class },
                (proxy, method, args) -> {
                    if (method.getName().equals("glGenTextures")) {
                        int[] names = (int[]) args[1];
                        count[0] = (Integer) args[0];
                        for (int i = 0; i < count[0]; i++) {
                            names[(Integer) args[2] + i] = i + 1;
                        }
                    }
                    return method.getReturnType() == int.class ? 0 : null;
                });
    }

    @Test
    public void everyEntryFindsItsFileInBothSizeFolders() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ScreenSize.isCustomSize(800, 480);
        for (boolean small : new boolean[] { false, true }) {
            TextureManager.useSmallImages = small;
            // The constructor registers the 16 atlases and points every frame at its entry; a
            // missing atlas or frame makes it throw.
            TextureManifest table = new TextureManifest();
            GL10 gl = gl();
            table.initTextures(gl);
            assertEquals(574, count[0]);
            for (int i = 0; i < count[0]; i++) {
                ImageAsset asset = table.getTexture(i);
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
