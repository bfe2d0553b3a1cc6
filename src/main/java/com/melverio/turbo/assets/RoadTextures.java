/*
 * Loads per-character road textures from manifest ids and exposes them through index getters; two
 * fixed integer tables give per-grid bounds and sizes. The texture getters read arrays that are
 * created only in load, so load must run first. The two random getters draw from GameRenderer's
 * shared random source to vary tiles.
 */
package com.melverio.turbo.assets;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.TextureManifest;

public final class RoadTextures {
    /**
     * Four rows of four values; getGridBound reads a row and a column straight from this table.
     */
    private static int[][] gridBounds = { { 49, 153, 53, 152, },
            { 37, 150, 37, 133, }, { 45, 170, 82, 153, },
            { 77, 323, 59, 153, }, };
    /**
     * Also four rows of four values, read by getGridSize with the same indexing as gridBounds.
     */
    private static int[][] gridSizes = { { 32, 37, 20, 54 }, { 32, 47, 18, 77 },
            { 38, 34, 16, 96 }, { 28, 34, 27, 189 } };
    private static TextureQuad characterBase = null;
    private static TextureQuad[] characterFrames = null;
    private static TextureQuad[][] characterRandomSets = null;
    private static TextureQuad[] characterIcons = null;
    private static TextureQuad[][] characterIconSets = null;

    /**
     * Both indexes must lie in 0–3, or the array access throws.
     */
    public static int getGridBound(final int gridIndex, final int boundIndex) {
        return gridBounds[gridIndex][boundIndex];
    }

    /**
     * Reads the single left piece for a character index from 0 to 3.
     */
    public static TextureQuad getRoadLeft(final int frameIndex) {
        return characterFrames[frameIndex];
    }

    /**
     * nextInt(length) yields a value from 0 to length−1. With the three-entry sets built in load,
     * each call returns one of three middle textures. For example, a draw of 2 for character 1
     * gives the quad for id 425.
     */
    public static TextureQuad getRandomRoadMiddle(final int characterIndex) {
        return characterRandomSets[characterIndex][GameRenderer
                .getRandom().nextInt(
                        characterRandomSets[characterIndex].length)];
    }

    public static TextureQuad getRoadRight(final int iconIndex) {
        return characterIcons[iconIndex];
    }

    /**
     * Each set built in load has one element, so nextInt(1) returns 0 and the same slab always
     * comes back.
     */
    public static TextureQuad getRandomSlab(final int iconIndex) {
        return characterIconSets[iconIndex][GameRenderer.getRandom()
                .nextInt(characterIconSets[iconIndex].length)];
    }

    public static int getGridSize(final int gridIndex, final int sizeIndex) {
        return gridSizes[gridIndex][sizeIndex];
    }

    /**
     * Every array here is rebuilt on each call, so a second load replaces the earlier quads rather
     * than adding to them.
     */
    public static void load(final TextureManifest assetManifest) {
        characterBase = new TextureQuad(assetManifest, 195,
                ScaleMode.KeepRatio);
        characterFrames = new TextureQuad[4];
        characterIcons = new TextureQuad[4];
        // Only the outer arrays are made here; each row is filled below. Until then a row is null.
        characterRandomSets = new TextureQuad[4][];
        characterIconSets = new TextureQuad[4][];
        characterFrames[0] = new TextureQuad(assetManifest, 358,
                ScaleMode.KeepRatio);
        characterFrames[1] = new TextureQuad(assetManifest, 422,
                ScaleMode.KeepRatio);
        characterFrames[2] = new TextureQuad(assetManifest, 29,
                ScaleMode.KeepRatio);
        characterFrames[3] = new TextureQuad(assetManifest, 483,
                ScaleMode.KeepRatio);
        characterIcons[0] = new TextureQuad(assetManifest, 362,
                ScaleMode.KeepRatio);
        characterIcons[1] = new TextureQuad(assetManifest, 426,
                ScaleMode.KeepRatio);
        characterIcons[2] = new TextureQuad(assetManifest, 33,
                ScaleMode.KeepRatio);
        characterIcons[3] = new TextureQuad(assetManifest, 487,
                ScaleMode.KeepRatio);
        // Each middle set holds three consecutive manifest ids. These sit between the ids of that
        // character's left and right pieces.
        characterRandomSets[0] = new TextureQuad[] {
                new TextureQuad(assetManifest, 359, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 360, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 361, ScaleMode.KeepRatio), };
        characterRandomSets[1] = new TextureQuad[] {
                new TextureQuad(assetManifest, 423, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 424, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 425, ScaleMode.KeepRatio), };
        characterRandomSets[2] = new TextureQuad[] {
                new TextureQuad(assetManifest, 30, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 31, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 32, ScaleMode.KeepRatio), };
        characterRandomSets[3] = new TextureQuad[] {
                new TextureQuad(assetManifest, 484, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 485, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 486, ScaleMode.KeepRatio), };
        // These one-element arrays keep the random-slab path uniform with the middle sets.
        characterIconSets[0] = new TextureQuad[] { new TextureQuad(
                assetManifest, 363, ScaleMode.KeepRatio), };
        characterIconSets[1] = new TextureQuad[] { new TextureQuad(
                assetManifest, 427, ScaleMode.KeepRatio), };
        characterIconSets[2] = new TextureQuad[] { new TextureQuad(
                assetManifest, 36, ScaleMode.KeepRatio), };
        characterIconSets[3] = new TextureQuad[] { new TextureQuad(
                assetManifest, 488, ScaleMode.KeepRatio), };
    }
}
