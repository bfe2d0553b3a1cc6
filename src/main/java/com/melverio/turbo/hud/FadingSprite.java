/*
 * Shows one number that pops in, holds and shrinks away over two seconds. TextSwapper.spacing sets
 * its horizontal position and the start height sets its vertical one. start resets the clock and
 * picks the size, update advances the time and the scale factor, and draw renders only while time
 * is below 2000.
 */
package com.melverio.turbo.hud;

import com.melverio.game.opengl.NumberDisplay;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.effects.Scroller;

import javax.microedition.khronos.opengles.GL10;

public final class FadingSprite {
	private float scale;
	private int time;
	private NumberDisplay texture;
	private float alpha;
	private float y;
	final TextSwapper owner;

	public FadingSprite(TextSwapper swapper, TextureManifest texturecache) {
		owner = swapper;

		texture = new NumberDisplay(texturecache, 305);
		// A time of 3000 marks the sprite idle, so update and draw both skip it until start is
		// called.
		time = 3000;
	}

	public void reset() {
		time = 3000;
	}

	public void draw(GL10 gl) {
		if (time < 2000) {
			gl.glPushMatrix();

			gl.glTranslatef(ScreenScale.scaleX(TextSwapper.spacing - 3),
					ScreenScale.scaleUniform(y), 0);
			gl.glScalef(alpha * scale, alpha * scale, 0);
			gl.glTranslatef(-texture.getTotalWidth() / 2, 0, 0);
			texture.draw(gl);

			gl.glPopMatrix();
		}
	}

	public void start(int count, int displayCount, float startY) {
		y = startY
				- Scroller.velocity;
		// Capped at 4, so scale reaches at most 1.5; for example, 2 gives 0.9 + 0.3 = 1.2.
		displayCount = displayCount > 4 ? 4 : displayCount;
		scale = 0.9f + 0.15f * displayCount;

		texture.setValue(count);

		time = 0;
		alpha = 0;
	}

	public void update() {
		if (time < 2000) {
			time +=  GameRenderer.getFrameDelta();

			// alpha multiplies the size. It overshoots to about 1.24 by 200 ms, eases back to 1 by
			// 280 ms, holds until 1500 ms, then shrinks to 0 at 1700 ms.
			if (time < 200) {
				// grow in
				alpha = time / 160f;
			} else if (time < 280) {
				// settle back from overshoot
				alpha = 1.25f - (time - 200) / 320f;
			} else if (time < 1500) {
				alpha = 1;
			} else {
				// shrink out
				alpha = (1700 - time) / 200f;

				if (alpha < 0) {
					alpha = 0;
				}
			}
		}
	}
}
