/*
 * Holds global static slots for texture quads, two quad arrays and three animation timers, which
 * other code reads and writes directly. Every field starts null, and nothing in this class fills
 * it. Any reader must therefore run after whatever code assigns the slot, or it will get null.
 */
package com.melverio.turbo.assets;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.turbo.hud2.AnimationTimer;

public final class GameTextures {
    public static TextureQuad frameA = null;
    public static TextureQuad frameB = null;
    public static TextureQuad frameC = null;
    public static TextureQuad frameD = null;
    public static TextureQuad frameE = null;
    /**
     * Unlike the single slots around it, this holds a whole array, so a caller must check both
     * that the array is set and that its index is in range.
     */
    public static TextureQuad[] frameArray = null;
    public static TextureQuad frameG = null;
    public static TextureQuad frameH = null;
    public static TextureQuad frameI = null;
    public static TextureQuad frameJ = null;
    public static TextureQuad frameK = null;
    public static TextureQuad frameL = null;
    public static TextureQuad frameM = null;
    public static TextureQuad frameN = null;
    public static TextureQuad frameO = null;
    public static TextureQuad frameP = null;
    public static TextureQuad frameQ = null;
    public static TextureQuad frameR = null;
    public static TextureQuad frameS = null;
    public static TextureQuad[] frameArray2 = null;
    public static TextureQuad frameU = null;
    public static TextureQuad frameV = null;
    /**
     * These three timers sit beside the textures as shared state and start out null like the rest.
     */
    public static AnimationTimer viewConfigA = null;
    public static AnimationTimer viewConfigB = null;
    public static AnimationTimer viewConfigC = null;
}
