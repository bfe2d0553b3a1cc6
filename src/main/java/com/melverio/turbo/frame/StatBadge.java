/*
 * Builds the text of one statistic badge from GameState, chosen by mode. refresh clears the label
 * and the locked flag, then fills the label. Mode 0 sums rowHeights[1] to [4], each halved. Mode 1
 * counts the set bits across hitCounts[0] to [59] out of 180. Any other mode reads rowHeights[5].
 */
package com.melverio.turbo.frame;

import android.graphics.Color;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.ui.TextLabel;
import com.melverio.turbo.GameState;

public final class StatBadge
{
	public static TextureQuad starIcon;
	public static TextureQuad lockIcon;
	public static TextureQuad[] coverImages;
	public static TextureQuad[] titleImages;
	public static TextureQuad[] lockedCoverImages;
	public static TextureQuad panelImage;

    public TextLabel label;
    public int mode;
    public boolean locked;
	
    
    public StatBadge(int mode)
    {
        label = new TextLabel(200, 40);
        label.setTextSize(28);
        label.setColor(Color.rgb(51, 0, 0));
        this.mode = mode;
        locked = false;
    }

    /**
     * Counts the set bits of hitCounts[col], so 6 (binary 110) gives 2. Zero or negative values
     * give 0.
     */
    private static int countBits(int col)
    {
        int bitCount = 0;
        for(int i = GameState.hitCounts[col]; i > 0; i /= 2)
            if(i % 2 == 1)
                bitCount++;

        return bitCount;
    }

    public final void refresh()
    {
        label.reset();
        locked = false;
        if(mode == 0)
        {
            int obstacleCount = 0;
            for(int i = 1; i <= 4; i++)
                obstacleCount += GameState.rowHeights[i] / 2;

            label.setText((new StringBuilder(String.valueOf(obstacleCount))).toString());
        } else
        if(mode == 1)
        {
            int hitCount = 0;
            for(int i = 0; i < 60; i++)
                hitCount += countBits(i);

            label.setText((new StringBuilder(String.valueOf(String.valueOf(hitCount)))).append(" / ").append(180).toString());
        } else
        {
            label.setText("" + GameState.rowHeights[5] / 2);
            // Any other mode shows rowHeights[5] / 2 and is locked only when coinCount is 0.
            locked = GameState.coinCount == 0;
        }
    }
}
