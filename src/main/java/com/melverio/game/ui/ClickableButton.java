/*
 * Draws a button from an up image and a down image and keeps a rectangle used for touch hit tests.
 * press and release swap which image is drawn. hitTest and draw do nothing while the button is
 * disabled. The position is stored already scaled to device pixels, and updateBounds rebuilds the
 * hit rectangle from it. That rectangle must be rebuilt after any move, which setCenter does.
 */
package com.melverio.game.ui;

import android.graphics.RectF;

import com.melverio.game.align.Alignment;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.turbo.TextureManifest;

import javax.microedition.khronos.opengles.GL10;

public final class ClickableButton {
	private TextureQuad currentImage;
	private TextureQuad downImage;
	private boolean enabled;
	private boolean pressed;
	private TextureQuad upImage;

	private float centerX;
	private float centerY;
	private float width;
	private float height;
	private float scale;
	private RectF bounds;
	private Alignment anchor;

	public ClickableButton(TextureManifest manifest, ScaleMode scaleMode) {
		// Passes the same texture id for both states, so pressing does not change how the button
		// looks.
		this(manifest, 90, 90, scaleMode, 720, 420);
	}

	public ClickableButton(TextureManifest manifest, int upId, int downId,
			ScaleMode scaleMode, float x, float y) {
		// Defaults the anchor to Left, so x and y name the rectangle's minimum corner rather than
		// its center.
		this(manifest, upId, downId, scaleMode, Alignment.Left, x, y);
	}

	public ClickableButton(TextureManifest manifest, int upId, int downId,
			ScaleMode scaleMode, Alignment anchor, float x, float y) {
		this.pressed = false;
		this.enabled = true;
		this.bounds = new RectF();

		this.anchor = anchor;

		this.upImage = new TextureQuad(manifest, upId, scaleMode);
		this.downImage = new TextureQuad(manifest, downId, scaleMode);
		this.currentImage = this.upImage;

		// Stored in device pixels, so bounds and hitTest both work in scaled coordinates; callers
		// must scale touch points the same way.
		this.centerX = ScreenScale.scaleX(x);
		this.centerY = ScreenScale.scaleY(y);

		// The hit size comes from the up image alone, so the down image's size never affects
		// bounds.
		this.width = upImage.getWidth();
		this.height = upImage.getHeight();

		this.scale = 1;

		// Bounds must be filled here or hitTest would test against an empty rectangle.
		updateBounds();
	}

	/*
	 * Check whether the provided coordinates are within the bounds of this
	 * button. Note that these coordinates must be pre-scaled for the current
	 * device resolution.
	 */
	public final boolean hitTest(float x, float y) {
		return enabled ? bounds.contains(x, y) : false;
	}

	public final void draw(GL10 gl) {
		if (enabled) {
			gl.glPushMatrix();
			// Moves to the image center so the scale pivots there; a Left-anchored 60x40 image at
			// (100, 50) gets its pivot at (130, 70).
			if (this.anchor == Alignment.Left) {
				gl.glTranslatef(centerX + currentImage.getWidth() / 2f,
						centerY + currentImage.getHeight() / 2f, 0);
			} else {
				gl.glTranslatef(centerX, centerY, 0);
			}
			gl.glScalef(scale, scale, 1);
			// Shifts back by half the size so the quad, drawn from its own origin, ends up
			// centered on the pivot.
			gl.glTranslatef(-currentImage.getWidth() / 2f,
					-currentImage.getHeight() / 2f, 0);
			currentImage.draw(gl);
			gl.glPopMatrix();
		}
	}

	public final boolean isPressed() {
		return pressed;
	}

	public final void press() {
		if (enabled) {
			pressed = true;
			currentImage = downImage;
		}
	}

	public final void release() {
		if (enabled) {
			pressed = false;
			currentImage = upImage;
		}
	}

	public final void shrink() {
		// Changes only the drawn scale; bounds keep the full unscaled size for hit tests.
		scale = 0.7f;
	}

	/*
	 * Set the position of this button's on-screen representation. The
	 * coordinates are scaled here for the current device resolution.
	 */
	public final void setCenter(float x, float y) {
		this.centerX = ScreenScale.scaleX(x);
		this.centerY = ScreenScale.scaleY(y);
		updateBounds();
	}

	/**
	 * With Center anchoring, a point (200, 100) and an 80x40 size give left 160, right 240, top 80
	 * and bottom 120.
	 */
	private void updateBounds() {
		if (this.anchor == Alignment.Left) {
			this.bounds.left = centerX;
			this.bounds.right = centerX + width;
			this.bounds.top = centerY;
			this.bounds.bottom = centerY + height;
		} else {
			this.bounds.left = centerX - width / 2f;
			this.bounds.right = centerX + width / 2f;
			this.bounds.top = centerY - height / 2f;
			this.bounds.bottom = centerY + height / 2f;
		}
	}
}
