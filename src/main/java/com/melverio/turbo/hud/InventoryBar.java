/*
 * Draws a row of item slots from the Runner's reward array, re-reading the array on every draw.
 * Each entry picks one of four icons, which is centered on the current slot position; the row then
 * steps 35 scaled units right. Nothing is drawn while gameMode is 3.
 */
package com.melverio.turbo.hud;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.effect.Runner;

import javax.microedition.khronos.opengles.GL10;

public final class InventoryBar {
	private Runner itemSource;
	
	private TextureQuad iconEmpty;
	private TextureQuad iconA;
	private TextureQuad iconB;
	private TextureQuad iconC;
	private TextureQuad currentIcon;
	/**
	 * Center of the first slot, scaled once at construction.
	 */
	private float originX, originY;
	
	public InventoryBar(TextureManifest manifest, Runner source) {
		iconA = new TextureQuad(manifest, 311, ScaleMode.KeepRatio);
		iconB = new TextureQuad(manifest, 310, ScaleMode.KeepRatio);
		iconC = new TextureQuad(manifest, 312, ScaleMode.KeepRatio);
		iconEmpty = new TextureQuad(manifest, 309, ScaleMode.KeepRatio);
		
		currentIcon = iconEmpty;
		
		itemSource = source;
		
		originX = ScreenScale.scaleX(135f);
		originY = ScreenScale.scaleY(405f);
	}
	
	public final void draw(GL10 g) {
		// Nothing is drawn while gameMode is 3.
		if(GameState.gameMode != 3) {
			int[] inventory = itemSource.getRewardArray();
			
			g.glPushMatrix();
			g.glTranslatef(originX, originY, 0f);
			
			for(int i=0; i<inventory.length; i++) {
				// An entry outside 0 to 3 leaves currentIcon unchanged, so it repeats the previous
				// slot's icon (or the icon from the last draw).
				switch(inventory[i]) {
				case 0:
					currentIcon = iconEmpty;
					break;
				case 1:
					currentIcon = iconA;
					break;
				case 2:
					// Value 2 maps to iconC and 3 to iconB, not in declaration order.
					currentIcon = iconC;
					break;
				case 3:
					currentIcon = iconB;
					break;		
				}
				
				g.glPushMatrix();
				// The push and pop keep the centering offset from adding to the step to the next
				// slot.
				g.glTranslatef(-(currentIcon.getWidth() / 2f), -(currentIcon.getHeight() / 2f), 0f);
				currentIcon.draw(g);
				g.glPopMatrix();
				
				g.glTranslatef(ScreenScale.scaleUniform(35f), 0f, 0f);
			}
			
			g.glPopMatrix();
		}
	}
}
