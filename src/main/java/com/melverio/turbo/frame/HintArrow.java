/*
 * Draws a hint made of a fixed base picture plus a two-frame animated picture at a target point,
 * flipping frames as draw is called. show places the base on a five-column grid around the screen
 * centre and activates the hint. hide stops both drawing and animation, and reset restores the
 * start position and timer.
 */
package com.melverio.turbo.frame;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.turbo.GameActivity;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.TextureManifest;

import javax.microedition.khronos.opengles.GL10;

public final class HintArrow {
	private TextureQuad baseImage;
	private TextureQuad frameB;
	private TextureQuad frameA;
	private TextureQuad currentFrame;
	/**
	 * Grid steps for the base picture; they must be set before show, because reset reads both.
	 */
	public float spacingX;
	public float spacingY;
	private float drawX;
	private float drawY;
	private float targetX;
	private float targetY;
	private long elapsed;
	private int phase;
	private boolean active;

	public HintArrow(TextureManifest m) {
		baseImage = new TextureQuad(m, 570, ScaleMode.KeepRatio);
		frameB = new TextureQuad(m, 571, ScaleMode.KeepRatio);
		frameA = new TextureQuad(m, 572, ScaleMode.KeepRatio);
		currentFrame = frameA;
	}

	public final void draw(GL10 gl) {
		if (active) {
			gl.glPushMatrix();
			gl.glTranslatef(drawX, drawY + spacingY * 0.15F, 0.0F);
			baseImage.draw(gl);
			gl.glPopMatrix();
			gl.glPushMatrix();
			gl.glTranslatef(targetX, targetY - spacingY / 2F, 0.0F);
			currentFrame.draw(gl);
			gl.glPopMatrix();
		}

		if (active) {
			// A frame flips once more than 120 ms of frame deltas have built up. Since reset
			// starts the timer at 120, the first draw after show flips at once, given any positive
			// delta.
			elapsed += GameRenderer.getFrameDelta();
			if (elapsed > 120L) {
				elapsed = 0L;
				if (phase == 0) {
					phase++;
					currentFrame = frameA;
				} else {
					phase = 0;
					currentFrame = frameB;
				}
			}
		}
	}

	public final void reset() {
		drawX = (GameActivity.viewWidth - baseImage.getHeight()) / 2F - spacingX * 2;
		drawY = (GameActivity.viewHeight - baseImage.getWidth()) / 2F + spacingY;

		active = false;
		elapsed = 120L;
		phase = 0;
	}

	/**
	 * Ignored while already shown. Example: index 7 is column 2, row 1, so drawX moves from two
	 * steps left of centre to the centre and drawY moves back by one spacingY.
	 */
	public final void show(float x, float y, int index) {
		if (!active) {
			reset();
			active = true;

			targetX = x;
			targetY = y;

			drawX += spacingX * (index % 5);
			drawY -= spacingY * (index / 5);
		}
	}

	public final void hide() {
		if (active)
			active = false;
	}
}
