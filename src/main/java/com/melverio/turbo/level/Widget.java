/*
 * Base for screen widgets driven through reset, update, onTouch and draw. The default draw renders
 * a frame sprite, which subclasses may replace by assigning sprite.
 */
package com.melverio.turbo.level;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.TextureManifest;

import javax.microedition.khronos.opengles.GL10;

public abstract class Widget {
	protected TextureQuad sprite;

	public Widget(TextureManifest resource) {
		sprite = new TextureQuad(resource, 386);
	}

	public abstract void reset();
	public abstract void update();
	public abstract boolean onTouch(TouchInput input);

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		// Only x is shifted, by the scaled design value 3; y stays at 0.
		gl.glTranslatef(ScreenScale.scaleX(3), 0, 0);
		sprite.draw(gl);
		gl.glPopMatrix();
	}

}
