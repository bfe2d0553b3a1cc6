/*
 * Draws and animates a round HUD button showing a character portrait at the design point (600,
 * 45). It adds a progress ring, a glow when progress is exactly 1000, a pulsing red overlay while
 * not enabled, and a burst of rings. setState drives the ring and arms the one-shot ready sound
 * and burst, update advances the pulse and burst timers each frame, and draw renders the layers.
 * reset must run before the first draw, because reset is what assigns the portrait texture.
 */
package com.melverio.turbo.hud;

import android.graphics.RectF;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.ProgressRing;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SoundEffects;
import com.melverio.turbo.TextureManifest;

import javax.microedition.khronos.opengles.GL10;

public final class IconButton {
	private TextureQuad boyTexture;
	private TextureQuad girlTexture;
	/**
	 * Set only in reset, from GameState.character: 0 picks boyTexture and any other value picks
	 * girlTexture.
	 */
	private TextureQuad activeTexture;
	private TextureQuad glowTexture;
	private TextureQuad disabledTexture;
	
	private float centerX;
	private float centerY;
	
	private RectF bounds;

	private ProgressRing progressRing;
	private boolean pending;
	private long elapsed;
	private float[] bounceScales;
	private float pulse;
	private int state;
	/**
	 * Starts false, so the button draws dimmed with the overlay until setEnabled(true) is called.
	 */
	private boolean enabled;
	
	public IconButton(TextureManifest texturecache) {
		boyTexture = new TextureQuad(texturecache, 300, ScaleMode.KeepRatio);
		girlTexture = new TextureQuad(texturecache, 301, ScaleMode.KeepRatio);
		progressRing = new ProgressRing(texturecache);
		glowTexture = new TextureQuad(texturecache, 304, ScaleMode.KeepRatio);
		disabledTexture = new TextureQuad(texturecache, 303, ScaleMode.KeepRatio);
		progressRing.setProgress(0);
		
		centerX = 600;
		centerY = 45;

		bounceScales  = new float[4];
		
		// touch area is the glow texture centered on the button
		bounds = new RectF(ScreenScale.scaleX(600) - glowTexture.getWidth() / 2, ScreenScale.scaleY(45) - glowTexture.getHeight() / 2,
				ScreenScale.scaleX(600)+ glowTexture.getWidth() / 2, ScreenScale.scaleY(45) + glowTexture.getHeight() / 2);
	}

	public boolean containsPoint(float x, float y) {
		return bounds.contains(x, y);
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();

		gl.glTranslatef(ScreenScale.scaleX(centerX), ScreenScale.scaleY(centerY), 0);
		
		// The grey tint covers only the portrait, because colour is reset to white right after it.
		if(!enabled) {
			gl.glColor4f(0.5f, 0.5f, 0.5f, 1f);
		}
		
		// texture circle, base
		gl.glPushMatrix();
		gl.glTranslatef(-activeTexture.getWidth() / 2, -activeTexture.getHeight() / 2, 0);
		activeTexture.draw(gl);
		gl.glPopMatrix();
		gl.glColor4f(1f, 1f, 1f, 1f);

		// progress
		gl.glPushMatrix();
		progressRing.draw(gl);
		gl.glPopMatrix();
		
		// ready to rush
		if (state == 1000) {
			gl.glPushMatrix();
			gl.glScalef(0.9f, 0.9f, 0);
			gl.glTranslatef(-glowTexture.getWidth() / 2, -glowTexture.getHeight() / 2, 0);
			gl.glColor4f(pulse, pulse, pulse, pulse);
			glowTexture.draw(gl);
			gl.glColor4f(1f, 1f, 1f, 1f);
			gl.glPopMatrix();
		}
		
		if(!enabled) {//draw red
			gl.glPushMatrix();
			gl.glTranslatef(-disabledTexture.getWidth() /2, - disabledTexture.getHeight() / 2, 0);
			// Green and blue follow pulse, so the overlay moves between red-tinted and its own
			// colours.
			gl.glColor4f(1f, pulse, pulse, 1f);
			disabledTexture.draw(gl);
			gl.glColor4f(1f, 1f, 1f, 1f);
			gl.glPopMatrix();
		}

		// pulsing rings
		if (elapsed < 1000) {
			for (int i = 0; i < bounceScales.length; i++) {
				gl.glPushMatrix();
				gl.glScalef(0.9f + bounceScales[i] * 0.3f, 0.9f + bounceScales[i]
						* 0.3f, 0);
				gl.glTranslatef(-glowTexture.getWidth() / 2, -glowTexture.getHeight() / 2, 0);
				gl.glColor4f(1f - bounceScales[i], 1f - bounceScales[i], 1f - bounceScales[i], 1f - bounceScales[i]);
				glowTexture.draw(gl);
				gl.glColor4f(1f, 1f, 1f, 1f);
				gl.glPopMatrix();
			}
		}
		
		gl.glPopMatrix();
	}

	public void reset() {
		pending = false;
		elapsed = 1000;
		activeTexture = (GameState.character == 0) ? boyTexture : girlTexture;
	}

	public void setEnabled(boolean flag) {
		this.enabled = flag;
	}

	/**
	 * A value below 1000 sets pending. The next value of 1000 or more clears it, restarts the
	 * burst and plays the ready sound.
	 */
	public void setState(int p) {
		state = p;

		if (p < 1000) {
			pending = true;
		} else if (pending) {
			pending = false;
			elapsed = 0;

			GameRenderer.musicPlayer.play(SoundEffects.rushReadySound);
		}
		progressRing.setProgress(p);
	}

	public void update() {
		pulse = Math.abs((GameRenderer.getTotalTime() % 1000) - 500) / 500f;

		if (elapsed < 1000) {
			elapsed += GameRenderer.getFrameDelta();
			
			for (int i = 0; i < bounceScales.length; i++) {
				// Each ring starts 160 ms after the one before it and takes 500 ms to reach 1. The
				// last ring starts at 480 ms and finishes at 980 ms, inside the 1000 ms window.
				bounceScales[i] = (elapsed - 160 * i) / 500f;

				if (bounceScales[i] < 0)
					bounceScales[i] = 0;
				else if (bounceScales[i] > 1)
					bounceScales[i] = 1;
			}
		}
	}
}
