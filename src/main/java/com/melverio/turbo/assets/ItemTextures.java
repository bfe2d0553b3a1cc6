/*
 * Builds a five-entry table of HUD item icons from manifest ids and hands them out by index.
 */
package com.melverio.turbo.assets;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.turbo.TextureManifest;

public final class ItemTextures {
    private static TextureQuad[] hudFrames = null;

    /**
     * Has no range check: indexes outside 0–4 throw, and a call before load throws
     * NullPointerException.
     */
    public static TextureQuad getItemIcon(final int frameIndex) {
        return hudFrames[frameIndex];
    }

    /**
     * Each call builds a fresh array, so it replaces any icons from an earlier load.
     */
    public static void load(final TextureManifest assetManifest) {
        hudFrames = new TextureQuad[5];
        hudFrames[0] = new TextureQuad(assetManifest, 238,
                ScaleMode.KeepRatio);
        hudFrames[1] = new TextureQuad(assetManifest, 237,
                ScaleMode.KeepRatio);
        hudFrames[2] = new TextureQuad(assetManifest, 235,
                ScaleMode.KeepRatio);
        // Slot 4 is filled before slot 3, which is harmless because each slot is written exactly
        // once.
        hudFrames[4] = new TextureQuad(assetManifest, 239,
                ScaleMode.KeepRatio);
        hudFrames[3] = new TextureQuad(assetManifest, 236,
                ScaleMode.KeepRatio);
    }
}
