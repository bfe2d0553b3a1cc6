/*
 * Holds the ball quads for shot types 1 to 3 in a static array that load fills from the atlas and
 * get reads by index.
 */
package com.melverio.turbo.assets;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.turbo.TextureManifest;

/**
 * Ball quads looked up by shot type. Slot 0 is never loaded.
 */
public final class BallTextures {

    private static TextureQuad[] sprites;

    public static TextureQuad get(int id) {
        // Index 0 gives null; calling before load, or with an id above 3, throws.
        return sprites[id];
    }

    public static void load(TextureManifest atlas){
        sprites = new TextureQuad[4];

        sprites[1] = new TextureQuad(atlas, 324, ScaleMode.KeepRatio);
        sprites[2] = new TextureQuad(atlas, 439, ScaleMode.KeepRatio);
        sprites[3] = new TextureQuad(atlas, 323, ScaleMode.KeepRatio);
    }
}
