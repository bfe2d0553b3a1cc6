/*
 * Draws one item icon on an OpenGL ES 1.x surface as a frame (normal or dimmed), an optional
 * highlight overlay, the icon scaled about its centre, and a numeric badge. The constructor picks
 * textures once and fixes a screen-space hit rectangle from the frame size; hitTest reads that
 * rectangle, and draw repeats the same centre transform each frame. Callers change state through
 * chained setters, and the badge text changes only when setCount runs.
 */
package com.melverio.turbo.level;

import android.graphics.RectF;

import com.melverio.game.align.Alignment;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.TextLabel;
import com.melverio.turbo.GameState;
import com.melverio.turbo.assets.IconTextures;
import com.melverio.turbo.upgrade.UpgradeText;

import javax.microedition.khronos.opengles.GL10;

/**
 * An item icon with a frame, an optional overlay and a count badge. When dimmed, it draws the
 * dimmed frame and tints the icon black.
 */
public final class ItemButton {
	
	/**
	 * These scales apply to the icon only; the frame, the overlay and the hit rectangle keep their
	 * full texture size.
	 */
	private final static float NORMAL_SCALE = 0.6f;
	private final static float ENLARGE_SCALE = 0.9f;
	
	private boolean dimmed;
	private int itemId;
	private float centerY;
	private float centerX;
	private boolean enlarged;
	private TextureQuad mainImage;
	private TextureQuad frameImage;
	private TextureQuad dimmedFrame;
	private TextureQuad badgeImage;
	private TextureQuad overlayImage;
	/**
	 * Set only for non-enlarged ids 14 to 20; draw uses it instead of mainImage when
	 * GameState.character is 1.
	 */
	private TextureQuad alternateImage;
	private boolean altStyle;
	private RectF bounds;
	private float scale;
	/**
	 * Starts at 0, so no badge is drawn until setCount gives a positive value.
	 */
	private int count;
	private TextLabel countLabel;
	private boolean overlayShown;
	
	public ItemButton(int itemId, float x, float y) {
		this(itemId, 0, x, y, false);
	}
	
	public ItemButton(int itemId, int index, float x, float y, boolean enlarged) {
		this.enlarged = enlarged;
		this.altStyle = false;
		
		scale = this.enlarged ? ENLARGE_SCALE : NORMAL_SCALE;
		this.centerX = x;
		this.centerY = y;
		this.itemId = itemId;
		
		if(this.enlarged) {
			// Enlarged buttons take their sprite from UpgradeText by id and index and never get an
			// alternate icon.
			mainImage = UpgradeText.getSprite(itemId, index);
		}
		else {
			mainImage = IconTextures.iconFrames[itemId];
			
			// The cases fall through to one assignment, so for example itemId 16 takes
			// iconFrames[23]; iconFrames must therefore reach index 27.
			switch(itemId) {
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				alternateImage = IconTextures.iconFrames[itemId+7];
			}
		}
		
		if(altStyle) {
			frameImage = IconTextures.iconFrameD;
			dimmedFrame = IconTextures.iconFrameC;
			overlayImage = IconTextures.iconFrameE;
		}
		else {
			frameImage = IconTextures.iconFrameH;
			dimmedFrame = IconTextures.iconFrameG;
			overlayImage = IconTextures.iconFrameI;
		}
		badgeImage = IconTextures.iconFrameF;
		
		bounds = new RectF();
		// The centre is converted through ScreenScale and then widened by half the frame size. For
		// example, a centre scaled to 150 with a frame 80 wide gives left 110 and right 190.
		bounds.left = ScreenScale.scaleX(centerX) - (frameImage.getWidth()/2.0f);
		bounds.right = ScreenScale.scaleX(centerX) + (frameImage.getWidth()/2.0f);
		
		bounds.top = ScreenScale.scaleY(centerY) - (frameImage.getHeight()/2.0f);
		bounds.bottom = ScreenScale.scaleY(centerY) + (frameImage.getHeight()/2.0f);
		
		countLabel = new TextLabel(30,25, ScaleMode.KeepRatio).setFont("spopa.ttf").setTextSize(18).setAlignment(Alignment.CENTER); 
		
		dimmed = false;
	}
	
	public ItemButton(int itemId, float x, float y, byte unused) {
		this(itemId, x, y);
	}
	
	public boolean hitTest(float x, float y) {
		return bounds.contains(x, y);
	}
	
	public void draw(GL10 gl) {
		// The frame is drawn from the rectangle's top-left corner, and the overlay is drawn after
		// it so it sits on top.
		gl.glPushMatrix();
		gl.glTranslatef(bounds.left, bounds.top, 0);
		{
			if(dimmed) {
				dimmedFrame.draw(gl);
			}
			else {
				frameImage.draw(gl);
			}
			
			if(overlayShown) {
				overlayImage.draw(gl);
			}
		}
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.scaleX(centerX), ScreenScale.scaleY(centerY), 0);
		{
			// Scaling comes before the half-size shift, so the shift is in scaled units and the
			// icon stays centred for both 0.6 and 0.9.
			gl.glScalef(scale, scale, 0);
			gl.glTranslatef(-mainImage.getWidth()/2.0f, -mainImage.getHeight()/2.0f, 0);
			if(dimmed) {
				// GL colour is global state, so the black tint also covers the icon drawn below;
				// the white reset after it keeps later draws untinted.
				gl.glColor4f(0, 0, 0, 1);
			}
			
			if(alternateImage != null && (GameState.character == 1)) {
				alternateImage.draw(gl);
			}
			else {
				mainImage.draw(gl);
			}
			gl.glColor4f(1, 1, 1, 1);
		}
		gl.glPopMatrix();
		
		// The badge shows only for a positive count on an undimmed button. A zero or negative
		// count hides it.
		if(count > 0 && !dimmed) {
			
			gl.glPushMatrix();
			// The badge sits 35 design units off the centre on each axis, converted through
			// ScreenScale.
			gl.glTranslatef(ScreenScale.scaleX(centerX+35), ScreenScale.scaleY(centerY-35), 0);
		
				// The inner push confines the 0.9 scale and centring to the badge, so the label is
				// placed from the unscaled badge anchor.
				gl.glPushMatrix();
					gl.glScalef(0.9f, 0.9f, 0);
					gl.glTranslatef(-badgeImage.getWidth()/2.0f, -badgeImage.getHeight()/2.0f,0);
					badgeImage.draw(gl);
				gl.glPopMatrix();
				
				// The label moves left by a bit more than half its width and by 7 uniformly scaled
				// units vertically.
				gl.glTranslatef(- countLabel.getWidth()/1.8f, -ScreenScale.scaleUniform(7), 0);
				countLabel.draw(gl);
			
			gl.glPopMatrix();
		}
	}
	
	public int getCount() {
		return count;
	}
	
	public int getItemId() {
		return itemId;
	}

	public boolean isDimmed() {
		return dimmed;
	}

	public void showOverlay() {
		overlayShown = true;
	}
	
	public void hideOverlay() {
		overlayShown = false;
	}
	
	public ItemButton setCount(int count) {
		this.count = count;
		// The label is cleared and then given the decimal text, so a count of 12 shows "12".
		countLabel.reset();
		countLabel.setText(""+this.count);
		return this;
	}

	public ItemButton setDimmed(boolean dimmed) {
		this.dimmed = dimmed;
		return this;
	}
	
}
