package com.melverio.turbo.frame;

import android.graphics.Color;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.ui.TextLabel;

/**
 * One entry per stage on the stage select page. The static textures and particle effects are
 * shared by all items and are assigned when StageSelectScene is built.
 */
public final class StageItem
{
    public static TextureQuad[] lockedBadges;
    public static TextureQuad[] openBadges;
    public static TextureQuad selectionFrame;
    public static TextureQuad levelLabelBackground;
    public static TextureQuad[] stageNumberImages;
    public static TextureQuad titleImage;
    public static FallingParticles goldMedal;
    public static FallingParticles silverMedal;
    public static FallingParticles bronzeMedal;
    public static FallingParticles platinumMedal;
    /**
     * Set by StageSelectScene.showPage on each refresh.
     */
    public boolean locked;
    public TextLabel label;
    /**
     * Indexes the static per-stage arrays, so it must be 0..3.
     */
    public int stageIndex;

    
    public StageItem(int index)
    {
        label = new TextLabel(100, 40);
        label.setTextSize(28);
        label.setColor(Color.rgb(51, 0, 0));
        stageIndex = index;
        locked = false;
    }
}
