/*
 * Loads the shop quads, from arrows and sound icons to stars, coins and a logo, out of one texture
 * atlas into public static fields. A single static load call assigns them in order, each with its
 * aspect ratio kept, and finishes by wrapping two AlignedAnimQuads, one over idsA and one over
 * idsB, in AnimationTimers. Fields read before load are null.
 */
package com.melverio.turbo.assets;

import com.melverio.game.opengl.AlignedAnimQuad;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.hud2.AnimationTimer;

/**
 * Shop sprites, loaded once from the texture atlas, plus two animated
 * quads built from {@link #idsA} and {@link #idsB}.
 */
public final class ShopButtons {

    public static TextureQuad aboutButton;
    public static TextureQuad creditsButton;
    public static TextureQuad helpIcon;
    public static TextureQuad leftArrow;
    public static TextureQuad rightArrow;
    public static TextureQuad soundOnIcon;
    public static TextureQuad soundOffIcon;
    public static TextureQuad playAgainButton;
    public static TextureQuad homeButton;
    public static TextureQuad lockIcon;
    public static TextureQuad unlockIcon;

    /**
     * starOne to starThree are separate fields with no array gathering them, unlike the tabs in
     * MenuButtons.
     */
    public static TextureQuad starOne;
    public static TextureQuad starTwo;
    public static TextureQuad starThree;

    public static TextureQuad coinIcon;
    public static TextureQuad gemIcon;
    public static TextureQuad logo;

    public static TextureQuad selectA;
    public static TextureQuad selectB;
    public static TextureQuad selectC;

    /** Animated quad showing the frames of idsA */
    public static AnimationTimer slotA;
    /** Animated quad showing the frames of idsB */
    public static AnimationTimer slotB;

    /** Atlas frames for slotA */
    public static int[] idsA = {410, 411, 412, 413};
    /** Atlas frames for slotB */
    public static int[] idsB = {414, 415, 416, 417};

    /**
     * Every call replaces all fields with new quads built from the given atlas; references kept
     * elsewhere to the earlier quads are not updated.
     */
    public static void load(TextureManifest atlas) {
        aboutButton = new TextureQuad(atlas, 405, ScaleMode.KeepRatio);
        creditsButton = new TextureQuad(atlas, 399,
                ScaleMode.KeepRatio);
        helpIcon = new TextureQuad(atlas, 438, ScaleMode.KeepRatio);
        leftArrow = new TextureQuad(atlas, 418, ScaleMode.KeepRatio);
        rightArrow = new TextureQuad(atlas, 419,
                ScaleMode.KeepRatio);
        soundOnIcon = new TextureQuad(atlas, 406, ScaleMode.KeepRatio);
        soundOffIcon = new TextureQuad(atlas, 407,
                ScaleMode.KeepRatio);
        playAgainButton = new TextureQuad(atlas, 408,
                ScaleMode.KeepRatio);
        homeButton = new TextureQuad(atlas, 434, ScaleMode.KeepRatio);
        lockIcon = new TextureQuad(atlas, 435,
                ScaleMode.KeepRatio);
        unlockIcon = new TextureQuad(atlas, 436,
                ScaleMode.KeepRatio);

        starOne = new TextureQuad(atlas, 432, ScaleMode.KeepRatio);
        starTwo = new TextureQuad(atlas, 433, ScaleMode.KeepRatio);

        starThree = new TextureQuad(atlas, 428, ScaleMode.KeepRatio);
        coinIcon = new TextureQuad(atlas, 429, ScaleMode.KeepRatio);
        gemIcon = new TextureQuad(atlas, 430, ScaleMode.KeepRatio);
        logo = new TextureQuad(atlas, 398, ScaleMode.KeepRatio);

        selectA = new TextureQuad(atlas, 409, ScaleMode.KeepRatio);
        selectB = new TextureQuad(atlas, 437,
                ScaleMode.KeepRatio);
        selectC = new TextureQuad(atlas, 420,
                ScaleMode.KeepRatio);

        // The animated slots are built last and read idsA and idsB at this point, so any change to
        // those arrays has to happen before load to affect the frames used.
        slotA = new AnimationTimer(new AlignedAnimQuad(atlas, idsA,
                ScaleMode.KeepRatio));
        slotB = new AnimationTimer(new AlignedAnimQuad(atlas, idsB,
                ScaleMode.KeepRatio));
    }
}
