/*
 * Builds and holds the scenery texture tables as static state, so load fills them once for the
 * whole process and every caller reads the same objects. Each table is an array of four rows
 * indexed by season, and each row is an array of quads, so callers typically step through
 * row.length frames. The getters do no checks or copying; they return the stored row or object
 * itself. Because load builds new objects rather than filling the old ones, a caller that kept an
 * earlier row keeps the old quads until it calls the getter again.
 */
package com.melverio.turbo.assets;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.ui.TextLabel;
import com.melverio.turbo.TextureManifest;

/**
 * The getters index the tables by season 0..3. Before load runs they throw
 * NullPointerException, and an index outside 0..3 throws ArrayIndexOutOfBoundsException.
 */
public final class SceneryTextures {
    /**
     * The outer index is the season 0..3 and the inner array holds that season's frames. The field
     * is null until load assigns it.
     */
    private static TextureQuad[][] farBackdrop = null;
    private static TextureQuad[][] nearBackdrop = null;
    private static TextureQuad[][] buttonHover = null;
    private static TextureQuad[][] clouds = null;
    private static TextureQuad[][] foreground = null;
    /**
     * A flat array of four quads, read one at a time by getSky rather than by season.
     */
    private static TextureQuad[] buttonSingles = null;
    /**
     * A single label that all callers share. load replaces it on each call.
     */
    private static TextLabel screenCover = null;

    /**
     * Row length depends on the season: season 0 has five quads, 1 has two, and 2 and 3
     * have three. Callers must not assume a fixed frame count.
     */
    public static TextureQuad[] getFarBackdrop(final int season) {
        // The stored row itself is returned, so writing an element into it changes what every
        // later caller of this getter sees.
        return farBackdrop[season];
    }

    /**
     * Every season has exactly three near backdrop quads.
     */
    public static TextureQuad[] getNearBackdrop(final int season) {
        return nearBackdrop[season];
    }

    public static TextureQuad[] getClouds(final int season) {
        // After load, each season's row holds three quads.
        return clouds[season];
    }

    public static TextureQuad[] getForeground(final int season) {
        // Row length differs by season, so loops over this row must use its length.
        return foreground[season];
    }

    /**
     * buttonIndex must be 0..3, matching the four singles built in load.
     */
    public static TextureQuad getSky(final int buttonIndex) {
        return buttonSingles[buttonIndex];
    }

    public static TextLabel getScreenCover() {
        // Before load this returns null, unlike the indexed getters, which throw because they
        // index into a null array.
        return screenCover;
    }

    /**
     * Each call builds fresh arrays and quads. Arrays returned before a second call still hold the
     * old quads.
     */
    public static void load(final TextureManifest assetManifest) {
        // These four quads are built with the two-argument constructor, without
        // ScaleMode.KeepRatio, unlike every quad in the season tables below.
        buttonSingles = new TextureQuad[] {
                new TextureQuad(assetManifest, 364),
                new TextureQuad(assetManifest, 431),
                new TextureQuad(assetManifest, 35),
                new TextureQuad(assetManifest, 490), };
        // The cover is sized 800 by 480 and is rebuilt on every load, like the quads.
        screenCover = new TextLabel(800, 480).setWhiteBackground();
        // Each table the getters read gets all four rows assigned below, so after load any type
        // 0..3 returns a non-null row.
        farBackdrop = new TextureQuad[4][];
        nearBackdrop = new TextureQuad[4][];
        buttonHover = new TextureQuad[4][];
        foreground = new TextureQuad[4][];
        clouds = new TextureQuad[4][];
        // Each cloud row holds three KeepRatio quads, so every season has the same cloud count.
        clouds[0] = new TextureQuad[] {
                new TextureQuad(assetManifest, 339, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 340, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 341, ScaleMode.KeepRatio), };
        clouds[1] = new TextureQuad[] {
                new TextureQuad(assetManifest, 400, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 401, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 402, ScaleMode.KeepRatio), };
        clouds[2] = new TextureQuad[] {
                new TextureQuad(assetManifest, 6, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 7, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 8, ScaleMode.KeepRatio), };
        clouds[3] = new TextureQuad[] {
                new TextureQuad(assetManifest, 467, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 468, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 469, ScaleMode.KeepRatio), };
        farBackdrop[0] = new TextureQuad[] {
                new TextureQuad(assetManifest, 325, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 326, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 327, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 328, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 329, ScaleMode.KeepRatio), };
        // Season 1 has the shortest far backdrop row, two quads against five for season 0. Code
        // that indexes a fixed frame past 1 would throw here.
        farBackdrop[1] = new TextureQuad[] {
                new TextureQuad(assetManifest, 391, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 392, ScaleMode.KeepRatio), };
        farBackdrop[2] = new TextureQuad[] {
                new TextureQuad(assetManifest, 0, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 1, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 2, ScaleMode.KeepRatio), };
        farBackdrop[3] = new TextureQuad[] {
                new TextureQuad(assetManifest, 456, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 457, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 458, ScaleMode.KeepRatio), };
        nearBackdrop[0] = new TextureQuad[] {
                new TextureQuad(assetManifest, 330, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 331, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 332, ScaleMode.KeepRatio), };
        nearBackdrop[1] = new TextureQuad[] {
                new TextureQuad(assetManifest, 393, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 394, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 395, ScaleMode.KeepRatio), };
        nearBackdrop[2] = new TextureQuad[] {
                new TextureQuad(assetManifest, 3, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 4, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 5, ScaleMode.KeepRatio), };
        nearBackdrop[3] = new TextureQuad[] {
                new TextureQuad(assetManifest, 459, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 460, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 461, ScaleMode.KeepRatio), };
        // Foreground rows vary: type 2 holds four quads and the other types hold two.
        foreground[0] = new TextureQuad[] {
                new TextureQuad(assetManifest, 344, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 345, ScaleMode.KeepRatio), };
        foreground[1] = new TextureQuad[] {
                new TextureQuad(assetManifest, 403, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 404, ScaleMode.KeepRatio), };
        // The quads keep their listed order inside the row, so here frame index 2 is built from
        // manifest entry 16, not from the next number after 28.
        foreground[2] = new TextureQuad[] {
                new TextureQuad(assetManifest, 27, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 28, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 16, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 17, ScaleMode.KeepRatio), };
        foreground[3] = new TextureQuad[] {
                new TextureQuad(assetManifest, 473, ScaleMode.KeepRatio),
                new TextureQuad(assetManifest, 474, ScaleMode.KeepRatio), };
    }
}
