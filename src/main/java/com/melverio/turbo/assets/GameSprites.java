/*
 * Gathers shared row and column sprite arrays, single quads, animation timers and one spinner as
 * public static fields for other code to read and write. No method here assigns them, so each one
 * reads as null until some other code sets it.
 */
package com.melverio.turbo.assets;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.turbo.hud2.AnimationTimer;
import com.melverio.turbo.hud2.Spinner;

/**
 * Shared sprite slots; this class only holds them, they are assigned elsewhere.
 */
public final class GameSprites {

    /**
     * These arrays get no length here; code that indexes them depends on whatever array was
     * assigned.
     */
    public static TextureQuad[] rowSprites;
    public static TextureQuad[] columnSprites;

    public static TextureQuad titleSprite;
    public static TextureQuad footerSprite;

    /**
     * stageIcons and the three banner slots hold AnimationTimer values and stageInfo a Spinner,
     * unlike the other slots, which are plain TextureQuads.
     */
    public static AnimationTimer[] stageIcons;
    public static Spinner stageInfo;

    public static AnimationTimer bannerA;
    public static AnimationTimer bannerB;
    public static AnimationTimer bannerC;
    public static TextureQuad dialogBox;
    public static TextureQuad okButton;
    public static TextureQuad cancelButton;

    public static TextureQuad yesIcon;
    public static TextureQuad noIcon;
    public static TextureQuad dotIcon;

    public static TextureQuad barBack;
    public static TextureQuad barFill;
    public static TextureQuad barEdge;

    public static TextureQuad cardFront;
    public static TextureQuad cardBack;
    public static TextureQuad cardShadow;

    public static TextureQuad coinBig;
    public static TextureQuad gemBig;
    public static TextureQuad coinSmall;
    public static TextureQuad gemSmall;
    public static TextureQuad keyIcon;
    public static TextureQuad lockBig;

    public static TextureQuad chestClosed;
    public static TextureQuad chestOpen;

    public static TextureQuad starGold;
    public static TextureQuad starGray;
    public static TextureQuad starHalf;

}
