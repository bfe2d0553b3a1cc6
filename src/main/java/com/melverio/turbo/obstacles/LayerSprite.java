/*
 * A reusable sprite slot positioned in unscaled units. activate() fills the slot and marks it
 * active. move() shifts it left and frees it once it has scrolled past the left limit. draw()
 * renders it only while active.
 */
package com.melverio.turbo.obstacles;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScreenScale;

import javax.microedition.khronos.opengles.GL10;

public final class LayerSprite {
	private TextureQuad sprite;
	private boolean active = false;
	private float x, y;

	/**
	 * Holds the given quad by reference, so several slots can share one template.
	 */
	public final void activate(TextureQuad sprite, float posx, float posy) {
		this.sprite = sprite;
		this.x = posx;
		this.y = posy;
		this.active = true;
	}
	
	public final void draw(GL10 g) {
		if (this.active) {
			g.glPushMatrix();
			// x and y stay unscaled; they are converted at draw time.
			g.glTranslatef(ScreenScale.scaleUniform(this.x), ScreenScale.scaleUniform(this.y), 0.0f);
			this.sprite.draw(g);
			g.glPopMatrix();
		}
	}

	public final boolean isActive() {
		return this.active;
	}
	
	public final void move(float f) {
		if(this.active) {
			this.x = this.x - f;
			
			// Frees the slot once the sprite's far edge is past -800 scaled units.
			if(this.x + this.sprite.getWidth() < -ScreenScale.scaleUniform(800.0f)) {
				this.active = false;
			}
		}
	}

	public final void deactivate() {
		this.active = false;
	}
}
