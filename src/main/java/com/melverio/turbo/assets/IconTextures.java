/*
 * Global static slots for item and icon texture quads, all null at start; readers depend on other
 * code assigning them first.
 */
package com.melverio.turbo.assets;

import com.melverio.game.opengl.TextureQuad;

public final class IconTextures {
    public static TextureQuad itemFrame = null;
    public static TextureQuad[] iconFrames = null;
    public static TextureQuad iconFrameC = null;
    public static TextureQuad iconFrameD = null;
    public static TextureQuad iconFrameE = null;
    public static TextureQuad iconFrameF = null;
    public static TextureQuad iconFrameG = null;
    public static TextureQuad iconFrameH = null;
    public static TextureQuad iconFrameI = null;
}
