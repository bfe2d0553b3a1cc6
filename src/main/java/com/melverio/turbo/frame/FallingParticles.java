/*
 * Animates screen-wide particles in three depth layers (near, mid, far) for one of four styles:
 * two sprite styles that spin per particle, rain tilted by a shared angle, and depth-faded bokeh.
 * The constructor calls init to scatter points over an 840 by 480 field. Then update moves each
 * point by the frame delta and wraps it back inside the field, and draw renders each layer from
 * far to near. The speeds, tiltAngle and textures are static and shared by every instance.
 */
package com.melverio.turbo.frame;

import android.graphics.Point;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.turbo.GameRenderer;

import javax.microedition.khronos.opengles.GL10;

public final class FallingParticles {

	// Particle types
	private static final int LEAVES     = 0;
	private static final int LEAVES_RAIN = 1;
	private static final int SCRAPS     = 2;
	private static final int BOKEH      = 3;

	/**
	 * Should be one of the four constants above; for any other value init builds empty layers and
	 * update moves nothing.
	 */
	public int type;

	// Movement speeds of the leaf/scrap and rain particles
	public  static int fallSpeed;
	public  static int windSpeed;

	// Movement speed of the drifting particles and the shared tilt angle in degrees
	public  static int driftSpeed;
	/**
	 * update recomputes this from the device tilt on each call, and the falling pass then forces
	 * it to 30 for non-bokeh types; rain drawing and the drift pass read it.
	 */
	public  static int tiltAngle;

	// Texture references for different particle types
	public static TextureQuad flowerSprite;
	public static TextureQuad leafSprite;
	public static TextureQuad rainSprite;
	public static TextureQuad snowSprite;
	/**
	 * init copies this from flowerSprite or leafSprite, so those statics must be set before
	 * construction; rain and bokeh never assign it.
	 */
	public TextureQuad sprite;

	// Layer points and angles arrays
	public Point[]   nearPoints, midPoints, farPoints;
	/**
	 * Index 0 is near, 1 is mid and 2 is far; angles (degrees) and angularSpeeds (degrees per 1000
	 * delta units) have the same shape.
	 */
	public Point[][] layers;
	public int[][]   angles;
	public int[][]   angularSpeeds;

	public FallingParticles(int particleType) {
		type = particleType;
		init();
	}

	public final void draw(GL10 gl) {
		boolean isLeafParticle = (type == LEAVES || type == SCRAPS);
		boolean isLeafRain     = (type == LEAVES_RAIN);
		boolean isBokeh        = (type == BOKEH);

		// Leaf / scrap particles -------------------------------------------
		if (isLeafParticle) {
			// Far layer first so that nearer layers paint over it; push/pop keeps each particle's
			// transform from leaking into the next one.
			for (int layer = layers.length - 1; layer >= 0; layer--) {
				float scale = (layer == 1) ? 1.0F : (layer == 0) ? 1.2F : 0.8F;
				for (int i = 0; i < layers[layer].length; i++) {
					gl.glPushMatrix();
					gl.glTranslatef(
							ScreenScale.scaleUniform(layers[layer][i].x),
							ScreenScale.scaleUniform(layers[layer][i].y), 0f);
					gl.glRotatef(angles[layer][i], 0f, 0f, 1f);
					gl.glScalef(scale, scale, 1f);
					// Shifting by half the sprite size makes the rotation and scale pivot on the
					// sprite centre.
					gl.glTranslatef(-sprite.getWidth() / 2.0F, -sprite.getHeight() / 2.0F, 0f);
					sprite.draw(gl);
					gl.glPopMatrix();
				}
			}
		}

		// Rain leaf particles -----------------------------------------------
		if (isLeafRain) {
			for (int layer = layers.length - 1; layer >= 0; layer--) {
				float scale = (layer == 1) ? 1.0F : (layer == 0) ? 1.2F : 0.8F;
				for (int i = 0; i < layers[layer].length; i++) {
					gl.glPushMatrix();
					gl.glTranslatef(
							ScreenScale.scaleUniform(layers[layer][i].x),
							ScreenScale.scaleUniform(layers[layer][i].y), 0f);
					gl.glRotatef(tiltAngle, 0f, 0f, 1f);
					gl.glScalef(scale, scale, 1f);
					gl.glTranslatef(-rainSprite.getWidth() / 2.0F, -rainSprite.getHeight() / 2.0F, 0f);
					rainSprite.draw(gl);
					gl.glPopMatrix();
				}
			}
		}

		// Bokeh particles ---------------------------------------------------
		if (isBokeh) {
			for (int layer = layers.length - 1; layer >= 0; layer--) {
				float scale = (layer == 1) ? 1.0F : (layer == 0) ? 1.5F : 0.66F;
				// Tint and alpha are 1/scale: near (1.5) gets about 0.67, mid 1.0 and far (0.66)
				// about 1.52.
				gl.glColor4f(1F/scale, 1F/scale, 1F/scale, 1F/scale);
				for (int i = 0; i < layers[layer].length; i++) {
					gl.glPushMatrix();
					gl.glTranslatef(
							ScreenScale.scaleUniform(layers[layer][i].x),
							ScreenScale.scaleUniform(layers[layer][i].y), 0f);
					gl.glScalef(scale, scale, 0f);
					gl.glTranslatef(-snowSprite.getWidth() / 2.0F, -snowSprite.getHeight() / 2.0F, 0f);
					snowSprite.draw(gl);
					gl.glPopMatrix();
				}
			}
			// Restores opaque white so that the tint does not carry into later draws.
			gl.glColor4f(1f, 1f, 1f, 1f);
		}
	}

	public final void init() {
		int nearCount = 0, midCount = 0, farCount = 0;

		// Determine particle counts per type
		boolean isLeafParticle = (type == LEAVES || type == SCRAPS);
		boolean isLeafRain     = (type == LEAVES_RAIN);
		boolean isBokeh        = (type == BOKEH);

		// Leaf and scrap types use few particles (2, 3 and 5 from near to far), while rain and
		// bokeh use 15, 25 and 40.
		if (isLeafParticle) { nearCount = 2; midCount = 3; farCount = 5; }
		if (isLeafRain)     { nearCount = 15; midCount = 25; farCount = 40; }
		if (isBokeh)        { nearCount = 15; midCount = 25; farCount = 40; }

		nearPoints = new Point[nearCount];
		midPoints  = new Point[midCount];
		farPoints  = new Point[farCount];

		angles        = new int[][] { new int[nearCount], new int[midCount], new int[farCount] };
		angularSpeeds = new int[][] { new int[nearCount], new int[midCount], new int[farCount] };
		layers        = new Point[][] { nearPoints, midPoints, farPoints };

		// Initialise positions and angles randomly
		for (int layer = 0; layer < layers.length; layer++) {
			for (int i = 0; i < layers[layer].length; i++) {
				int x = GameRenderer.getRandom().nextInt(840);
				int y = GameRenderer.getRandom().nextInt(480);
				// One value in [-360, 359] seeds both the start angle and the spin speed, so a
				// particle starting at 200 also spins at 200.
				int a = GameRenderer.getRandom().nextInt(720) - 360;

				layers[layer][i] = new Point(x, y);
				angles[layer][i] = a;
				angularSpeeds[layer][i] = a;
			}
		}

		// Assign sprite for this type
		if (type == LEAVES) sprite = flowerSprite;
		else if (type == SCRAPS) sprite = leafSprite;
	}

	public final void update() {
		// Tilt angle in degrees from GameRenderer.tiltX
		tiltAngle = (int)(Math.asin(GameRenderer.tiltX) * 180.0 / 3.141593);

		// Unknown types do not move
		if (type < LEAVES || type > BOKEH) {
			return;
		}

		// Rain leaf physics -------------------------------------------------
		if (type == LEAVES_RAIN) {
			for (int layer = 0; layer < layers.length; layer++) {
				// Larger divisors slow the deeper layers: near 800, mid 1000, far 1500.
				int speedDivisor = (layer == 1) ? 1000 : (layer == 2) ? 1500 : 800;
				for (int i = 0; i < layers[layer].length; i++) {
					// Point fields are int, so each compound assignment truncates. Example:
					// windSpeed 400, tilt 0, delta 16, near layer: y drops by 400*16/800 = 8.
					layers[layer][i].x += windSpeed * Math.sin(3.141593 * tiltAngle / 180.0) * GameRenderer.getFrameDelta() / speedDivisor;
					layers[layer][i].y -= windSpeed * Math.cos(3.141593 * tiltAngle / 180.0) * GameRenderer.getFrameDelta() / speedDivisor;

					// A particle that leaves the bottom re-enters at the top with a random x, and
					// one that leaves a side re-enters at the opposite side with a random y.
					if (layers[layer][i].y < 0) { layers[layer][i].y = 475; layers[layer][i].x = GameRenderer.getRandom().nextInt(840); }
					if (layers[layer][i].x < 0) { layers[layer][i].x = 840; layers[layer][i].y = GameRenderer.getRandom().nextInt(480); }
					if (layers[layer][i].x > 840) { layers[layer][i].x = 0; layers[layer][i].y = GameRenderer.getRandom().nextInt(480); }
				}
			}
		}

		// Falling physics, applied to every type except bokeh --------------
		if (type != BOKEH) {
			// Rain also takes this pass, so it gets both wind and fall movement.
			tiltAngle = 30;
			for (int layer = 0; layer < layers.length; layer++) {
				int speedDivisor = (layer == 1) ? 1500 : (layer == 2) ? 2000 : 1200;
				for (int i = 0; i < layers[layer].length; i++) {
					layers[layer][i].y -= fallSpeed * GameRenderer.getFrameDelta() / speedDivisor;
					// Sideways sway uses half the angle in radians (angle*π/360), so x swings as
					// the particle spins.
					layers[layer][i].x -= fallSpeed * Math.sin(angles[layer][i] * 3.141593 / 360.0) * GameRenderer.getFrameDelta() / speedDivisor;

					if (layers[layer][i].y < 0) { layers[layer][i].y = 475; layers[layer][i].x = GameRenderer.getRandom().nextInt(840); }
					if (layers[layer][i].x < 0) { layers[layer][i].x = 840; layers[layer][i].y = GameRenderer.getRandom().nextInt(480); }
					if (layers[layer][i].x > 840) { layers[layer][i].x = 0; layers[layer][i].y = GameRenderer.getRandom().nextInt(480); }

					angles[layer][i] += angularSpeeds[layer][i] * GameRenderer.getFrameDelta() / 1000f;
					// The int cast drops fractions, and % 360 keeps the angle within (-360, 360).
					angles[layer][i] %= 360;
				}
			}
		}

		// Drifting physics, applied to every type ---------------------------
		for (int layer = 0; layer < layers.length; layer++) {
			int speedDivisor = (layer == 1) ? 2000 : (layer == 2) ? 3000 : 1500;
			for (int i = 0; i < layers[layer].length; i++) {
				// The absolute speed means bokeh angles only grow; non-bokeh angles turn a second
				// time in each update.
				int a = (int)(angles[layer][i] + Math.abs(angularSpeeds[layer][i]) * GameRenderer.getFrameDelta() / 1000F) % 360;
				angles[layer][i] = a;

				// Maps the angle to a sideways swing of -30 to 30: a=0 gives (180-90)/3 = 30, a=90
				// gives 0, and a=180 gives -30.
				int vSpread = (Math.abs(Math.abs(a) - 180) - 90) / 3;

				// Drift divisors are 1500, 2000 and 3000 from near to far; vertical drift follows
				// tiltAngle alone.
				layers[layer][i].y -= Math.cos(3.141593 * tiltAngle / 180.0) * driftSpeed * GameRenderer.getFrameDelta() / speedDivisor;
				layers[layer][i].x += Math.sin(3.141593 * (vSpread + tiltAngle) / 180.0) * driftSpeed * GameRenderer.getFrameDelta() / speedDivisor;

				if (layers[layer][i].y < 0) { layers[layer][i].y = 475; layers[layer][i].x = GameRenderer.getRandom().nextInt(840); }
				if (layers[layer][i].x < 0) { layers[layer][i].x = 840; layers[layer][i].y = GameRenderer.getRandom().nextInt(480); }
				if (layers[layer][i].x > 840) { layers[layer][i].x = 0; layers[layer][i].y = GameRenderer.getRandom().nextInt(480); }
			}
		}
	}
}
