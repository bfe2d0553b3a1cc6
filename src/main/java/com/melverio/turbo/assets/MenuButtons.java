/*
 * Builds the shared menu button, label and tab quads from one texture atlas in a single static
 * load call, keeping them in public static fields that draw code reads directly. Each quad is tied
 * to a fixed atlas id and keeps its aspect ratio. The animated icon wraps an AlignedAnimQuad over
 * frameIds in an AnimationTimer, and tabs gathers the three tab quads for indexed use. Until load
 * runs, every quad field is null.
 */
package com.melverio.turbo.assets;

import com.melverio.game.opengl.AlignedAnimQuad;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.hud2.AnimationTimer;

/**
 * Shared button and label sprites, loaded once from the texture atlas.
 */
public final class MenuButtons {

    public static TextureQuad playButton;
    public static TextureQuad pauseButton;
    public static TextureQuad menuButton;
    public static TextureQuad retryButton;

    public static TextureQuad helpButton;
    public static TextureQuad nextButton;

    /** Animated icon built from {@link #frameIds} */
    public static AnimationTimer animatedIcon;

    public static TextureQuad shopButton;
    public static TextureQuad levelButton;
    public static TextureQuad soundButton;

    public static TextureQuad scoreLabel;
    public static TextureQuad timeLabel;
    public static TextureQuad levelLabel;

    public static TextureQuad musicButton;
    public static TextureQuad closeButton;
    public static TextureQuad infoButton;
    public static TextureQuad starButton;
    public static TextureQuad rateButton;

    /** Atlas frames of the animated icon */
    public static int[] frameIds = {334, 335, 336, 337};

    public static TextureQuad tabOne;
    public static TextureQuad tabTwo;
    public static TextureQuad tabThree;
    public static TextureQuad[] tabs;

    /**
     * Each call creates new quads and overwrites the fields, so any object that kept an older
     * reference still holds the previous quad.
     */
    public static void load(TextureManifest atlas) {
        playButton = new TextureQuad(atlas, 349, ScaleMode.KeepRatio);
        pauseButton = new TextureQuad(atlas, 350,
                ScaleMode.KeepRatio);
        menuButton = new TextureQuad(atlas, 343,
                ScaleMode.KeepRatio);
        retryButton = new TextureQuad(atlas, 342, ScaleMode.KeepRatio);

        helpButton = new TextureQuad(atlas, 333, ScaleMode.KeepRatio);
        nextButton = new TextureQuad(atlas, 338,
                ScaleMode.KeepRatio);

        // frameIds must already hold the wanted frames before load, since this is where the icon's
        // frames are taken from.
        animatedIcon = new AnimationTimer(new AlignedAnimQuad(atlas, frameIds,
                ScaleMode.KeepRatio));
        shopButton = new TextureQuad(atlas, 354, ScaleMode.KeepRatio);
        levelButton = new TextureQuad(atlas, 355, ScaleMode.KeepRatio);
        soundButton = new TextureQuad(atlas, 356, ScaleMode.KeepRatio);

        scoreLabel = new TextureQuad(atlas, 352, ScaleMode.KeepRatio);
        timeLabel = new TextureQuad(atlas, 353, ScaleMode.KeepRatio);
        levelLabel = new TextureQuad(atlas, 348, ScaleMode.KeepRatio);

        musicButton = new TextureQuad(atlas, 357, ScaleMode.KeepRatio);
        closeButton = new TextureQuad(atlas, 346,
                ScaleMode.KeepRatio);
        infoButton = new TextureQuad(atlas, 351, ScaleMode.KeepRatio);
        starButton = new TextureQuad(atlas, 344, ScaleMode.KeepRatio);
        rateButton = new TextureQuad(atlas, 345, ScaleMode.KeepRatio);


        tabOne = new TextureQuad(atlas, 365, ScaleMode.KeepRatio);
        tabTwo = new TextureQuad(atlas, 366, ScaleMode.KeepRatio);
        tabThree = new TextureQuad(atlas, 367, ScaleMode.KeepRatio);
        // Built after the three tab fields are assigned; placed earlier, the array would hold
        // nulls. It holds the same objects, so tabs[1] and tabTwo are one quad.
        tabs = new TextureQuad[]{tabOne, tabTwo, tabThree};

    }
}
