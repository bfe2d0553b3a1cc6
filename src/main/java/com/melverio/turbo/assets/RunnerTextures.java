/*
 * Holds the runner's HUD and effect quads, each built from a TextureManifest by frame number. The
 * static block fills the frame lists before any static method runs, so they are ready when load is
 * called. load then builds every quad: single quads from one frame number and AlignedAnimQuad ones
 * from a whole list. The quad getters return what load stored, while getSlotValue reads two fixed
 * value tables that need no load.
 */
package com.melverio.turbo.assets;

import com.melverio.game.opengl.AlignedAnimQuad;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.turbo.TextureManifest;

public final class RunnerTextures {
    private static AlignedAnimQuad barFrame = null;
    private static TextureQuad slotFrame = null;
    private static TextureQuad slotCover = null;
    private static TextureQuad[] slotImages = null;
    private static AlignedAnimQuad panelFrame = null;
    private static AlignedAnimQuad[] panelItems = null;
    private static AlignedAnimQuad sideBarFrame = null;
    private static AlignedAnimQuad footerFrame = null;
    /**
     * Static initialisers run in source order, so these null assignments run before the static
     * block below and the block's arrays are what the fields end up holding.
     */
    private static int[] slotOffsetsA = null;
    private static int[] slotOffsetsB = null;
    private static int[] slotOffsetsC = null;
    private static int[] slotValuesA = null;
    private static int[] slotOffsetsD = null;
    private static int[] slotOffsetsE = null;
    private static int[] slotOffsetsF = null;
    private static int[] slotValuesB = null;
    private static int[] slotOffsetsG = null;
    private static int[] panelSizes = null;
    private static int[] sideSizes = null;
    private static int[] footerSizes = null;
    static {
        // Each list holds consecutive frame numbers, except footerSizes, which goes back to 450 in
        // its last slot.
        slotOffsetsF = new int[] { 66, 67, 68, 69, };
        slotOffsetsG = new int[] { 288, 289, 290, 291, };
        slotOffsetsD = new int[] { 278, 279, 280, 281, };
        slotOffsetsE = new int[] { 283, 284, 285, 286, };
        slotOffsetsC = new int[] { 56, 57, 58, 59, };
        slotOffsetsB = new int[] { 61, 62, 63, 64, };
        // panelSizes has six frames and slotOffsetsA has eight; every other list has four.
        panelSizes = new int[] { 181, 182, 183, 184, 185, 186, };
        slotOffsetsA = new int[] { 173, 174, 175, 176, 177, 178, 179, 180, };
        sideSizes = new int[] { 187, 188, 189, 190, };
        footerSizes = new int[] { 449, 450, 451, 450, };
        // Both value tables have four entries, so level must be 0..3.
        slotValuesB = new int[] { 13, 66, 20, 0, };
        slotValuesA = new int[] { 12, 64, 13, 0, };
    }

    /**
     * Returns the eight-frame quad built from slotOffsetsA.
     */
    public static AlignedAnimQuad getBornEffect() {
        return barFrame;
    }

    /**
     * Returns the single quad of frame 390; getFreezeStatus returns the one of frame 387.
     */
    public static TextureQuad getSlowStatus() {
        return slotFrame;
    }

    public static TextureQuad getFreezeStatus() {
        return slotCover;
    }

    /**
     * imageIndex must be 0..5, matching the six quads built in load.
     */
    public static TextureQuad getJumpImage(final int imageIndex) {
        return slotImages[imageIndex];
    }

    public static AlignedAnimQuad getLandEffect() {
        return panelFrame;
    }

    /**
     * Images 2 and 3 read slotValuesB. Images 0, 1, 4, 5 and any other index fall back to
     * slotValuesA. Example: getSlotValue(3, 1) returns 66, while getSlotValue(0, 1) returns 64.
     */
    public static int getSlotValue(final int imageIndex, final int level) {
        switch (imageIndex) {
        case 0:
        case 1:
        case 4:
        case 5:
            return slotValuesA[level];
        case 2:
        case 3:
            return slotValuesB[level];
        }
        // Reached for negative or larger image indexes; in every branch a level outside 0..3
        // throws.
        return slotValuesA[level];
    }

    /**
     * itemIndex 0..5 follows array position in load, which uses the lists D, E, G, F, C, B in that
     * order.
     */
    public static AlignedAnimQuad getRunAnimation(final int itemIndex) {
        // Before load, panelItems is null, so this throws rather than returning null.
        return panelItems[itemIndex];
    }

    public static AlignedAnimQuad getShotEffect() {
        return sideBarFrame;
    }

    public static AlignedAnimQuad getTurboFire() {
        return footerFrame;
    }

    /**
     * All getters except getSlotValue return null or throw until this runs. A repeated call
     * replaces every quad with a new instance.
     */
    public static void load(final TextureManifest assetManifest) {
        // Each image number is one below the first frame of the panelItems list at the same
        // position (277 and 278 for D, 65 and 66 for F), so slotImages[i] pairs with
        // panelItems[i].
        slotImages = new TextureQuad[] {
                new TextureQuad(assetManifest, 277, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 282, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 287, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 65, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 55, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 60, ScaleMode.KeepRatio), };
        // Reads the lists filled by the static block, which has already run by the time load is
        // called.
        panelItems = new AlignedAnimQuad[] {
                new AlignedAnimQuad(assetManifest, slotOffsetsD,
                        ScaleMode.KeepRatio),
                new AlignedAnimQuad(assetManifest, slotOffsetsE,
                        ScaleMode.KeepRatio),
                new AlignedAnimQuad(assetManifest, slotOffsetsG,
                        ScaleMode.KeepRatio),
                new AlignedAnimQuad(assetManifest, slotOffsetsF,
                        ScaleMode.KeepRatio),
                new AlignedAnimQuad(assetManifest, slotOffsetsC,
                        ScaleMode.KeepRatio),
                new AlignedAnimQuad(assetManifest, slotOffsetsB,
                        ScaleMode.KeepRatio), };
        // panelFrame serves getLandEffect, barFrame serves getBornEffect, sideBarFrame serves
        // getShotEffect and footerFrame serves getTurboFire.
        panelFrame = new AlignedAnimQuad(assetManifest, panelSizes,
                ScaleMode.KeepRatio);
        barFrame = new AlignedAnimQuad(assetManifest, slotOffsetsA,
                ScaleMode.KeepRatio);
        sideBarFrame = new AlignedAnimQuad(assetManifest, sideSizes,
                ScaleMode.KeepRatio);
        footerFrame = new AlignedAnimQuad(assetManifest, footerSizes,
                ScaleMode.KeepRatio);
        slotCover = new TextureQuad(assetManifest, 387, ScaleMode.KeepRatio);
        slotFrame = new TextureQuad(assetManifest, 390, ScaleMode.KeepRatio);
    }
}
