/*
 * Holds one stage entry for StageSelectScene: its index, locked flag and count label. It also
 * holds static textures and four particle effects, which the scene's constructor assigns and every
 * entry shares.
 */
package com.melverio.turbo.frame;

import android.graphics.Color;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.ui.TextLabel;

public final class StageItem
{
    public static TextureQuad[] coverImages;
    public static TextureQuad[] lockedCoverImages;
    public static TextureQuad lockImage;
    public static TextureQuad starImage;
    public static TextureQuad[] titleImages;
    public static TextureQuad panelImage;
    public static FallingParticles summerRain;
    public static FallingParticles autumnLeaves;
    public static FallingParticles springFlowers;
    public static FallingParticles winterSnow;
    public boolean locked;
    public TextLabel label;
    /**
     * Selects this entry's slot in the static image arrays and picks its particle effect;
     * StageSelectScene uses 0 to 3.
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
