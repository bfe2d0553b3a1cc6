/*
 * Draws and animates a round HUD button at the design point (700, 45), with a progress ring, a
 * tinted outline, an icon and a burst of expanding rings. A caller passes progress through
 * setState, calls update once per frame to advance the pulse, ring and glow timers from
 * GameRenderer's clock, then calls draw with the GL context. setState and update share elapsed and
 * bounceScales, and the pressed and disabled flags choose which layers draw. containsPoint tests
 * touches against a rectangle fixed when the object is built.
 */
package com.melverio.turbo.hud;

import android.graphics.RectF;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.ProgressRing;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.SoundEffects;
import com.melverio.turbo.TextureManifest;

import javax.microedition.khronos.opengles.GL10;

public final class ActionButton {
	private TextureQuad normalTexture;
	private TextureQuad pressedTexture;
	private TextureQuad hoverTexture;
	private TextureQuad outline;
	private TextureQuad icon;

	private float centerX;
	private float centerY;
	
	private RectF bounds;

	private ProgressRing progressRing;
	/**
	 * True once a value below 1000 has been seen, so that reaching 1000 triggers the rings and the
	 * sound only once per rise.
	 */
	private boolean wasBelow;
	/**
	 * Milliseconds since the ring burst started; at 1000 or more the rings stop updating and
	 * drawing.
	 */
	private long elapsed;
	private float[] bounceScales;
	/**
	 * Triangle wave between 0 and 1 with a one-second period, used for the tints.
	 */
	private float pulse;
	
	private boolean pressed;
	private boolean disabled;
	private float glowOffset;
	private float glowAlpha;
	private boolean glowing;

	private int state;
	
	public ActionButton(TextureManifest texturecache) {
		normalTexture = new TextureQuad(texturecache, 526, ScaleMode.KeepRatio);
		progressRing = new ProgressRing(texturecache);
		pressedTexture = new TextureQuad(texturecache, 304, ScaleMode.KeepRatio);
		outline = new TextureQuad(texturecache, 535, ScaleMode.KeepRatio);
		hoverTexture = new TextureQuad(texturecache, 300, ScaleMode.KeepRatio);
		icon = new TextureQuad(texturecache, 527, ScaleMode.KeepRatio);
		progressRing.setProgress(0);
		
		centerX = 700;
		centerY = 45;

		bounceScales  = new float[4];
		
		// touch area is the pressed texture centered on the button
		bounds = new RectF(ScreenScale.scaleX(700) - pressedTexture.getWidth() / 2, ScreenScale.scaleY(45) - pressedTexture.getHeight() / 2,
				ScreenScale.scaleX(700)+ pressedTexture.getWidth() / 2, ScreenScale.scaleY(45) + pressedTexture.getHeight() / 2);
	}

	/**
	 * The bounds come from the scaled design point (700, 45) and the pressed texture size read in
	 * the constructor, so they do not follow centerX or centerY.
	 */
	public boolean containsPoint(float x, float y) {
		return bounds.contains(x, y);
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();

		gl.glTranslatef(ScreenScale.scaleX(centerX), ScreenScale.scaleY(centerY), 0);
		
		if(glowAlpha > 0) {
			gl.glPushMatrix();
			gl.glTranslatef(0, glowOffset , 0);
			gl.glColor4f(glowAlpha, glowAlpha, glowAlpha, glowAlpha);

			gl.glColor4f(1f, 1f, 1f, 1f);
			gl.glPopMatrix();
		}
		
		if(!pressed){//normal state draw

			// texture circle, base
			gl.glPushMatrix();
			gl.glTranslatef(-normalTexture.getWidth() / 2, -normalTexture.getHeight() / 2, 0);
			// When not pressed, the base is drawn at half brightness.
			gl.glColor4f(0.5f, 0.5f, 0.5f, 1f);
			normalTexture.draw(gl);
			gl.glPopMatrix();

			// progress
			gl.glPushMatrix();
			progressRing.draw(gl);
			gl.glPopMatrix();
			
			if(!disabled) {//draw red
				gl.glPushMatrix();
				gl.glTranslatef(-outline.getWidth() /2, - outline.getHeight() / 2, 0);
				// Red stays full while green and blue follow pulse, so the outline moves between
				// red-tinted and untinted.
				gl.glColor4f(1f, pulse, pulse, 1f);
				outline.draw(gl);
				gl.glColor4f(1f, 1f, 1f, 1f);
				gl.glPopMatrix();
			}
			
			gl.glPushMatrix();
			gl.glTranslatef(-normalTexture.getWidth() / 2, -normalTexture.getHeight() / 2, 0);
			gl.glTranslatef(ScreenScale.scaleUniform(54), ScreenScale.scaleUniform(-8), 0);
			icon.draw(gl);
			gl.glColor4f(1f, 1f, 1f, 1f);
			
			gl.glPopMatrix();
		} else { //press state draw

			if(!disabled) {
				gl.glColor4f(0.5f, 0.5f, 0.5f, 1f);
			}
			// texture circle, base
			gl.glPushMatrix();
			gl.glTranslatef(-normalTexture.getWidth() / 2, -normalTexture.getHeight() / 2, 0);
			normalTexture.draw(gl);
			gl.glPopMatrix();
			gl.glColor4f(1f, 1f, 1f, 1f);

			// progress
			gl.glPushMatrix();
			progressRing.draw(gl);
			gl.glPopMatrix();
			
			// ready to rush
			if (state == 1000) {
				// Drawn only when state is exactly 1000; any higher value shows no glow.
				gl.glPushMatrix();
				gl.glScalef(0.9f, 0.9f, 0);
				gl.glTranslatef(-pressedTexture.getWidth() / 2, -pressedTexture.getHeight() / 2, 0);
				gl.glColor4f(pulse, pulse, pulse, pulse);
				pressedTexture.draw(gl);
				gl.glColor4f(1f, 1f, 1f, 1f);
				gl.glPopMatrix();
			}
			
			if(!disabled) 
			{
				gl.glPushMatrix();
				gl.glTranslatef(-outline.getWidth() /2, - outline.getHeight() / 2, 0);
				gl.glColor4f(1f, pulse, pulse, 1f);
				outline.draw(gl);
				gl.glColor4f(1f, 1f, 1f, 1f);
				gl.glPopMatrix();
			}
			
			// pulsing rings
			if (elapsed < 1000) {
				// Each ring grows from 0.9 to 1.2 scale as its bounce value goes from 0 to 1,
				// while its colour and alpha fall from 1 to 0.
				for (int i = 0; i < bounceScales.length; i++) {
					gl.glPushMatrix();
					gl.glScalef(0.9f + bounceScales[i] * 0.3f, 0.9f + bounceScales[i]
							* 0.3f, 0);
					gl.glTranslatef(-pressedTexture.getWidth() / 2, -pressedTexture.getHeight() / 2, 0);
					gl.glColor4f(1f - bounceScales[i], 1f - bounceScales[i], 1f - bounceScales[i], 1f - bounceScales[i]);
					pressedTexture.draw(gl);
					gl.glColor4f(1f, 1f, 1f, 1f);
					gl.glPopMatrix();
				}
			}
			gl.glPushMatrix();
			gl.glTranslatef(-normalTexture.getWidth() / 2, -normalTexture.getHeight() / 2, 0);
			gl.glTranslatef(ScreenScale.scaleUniform(54), ScreenScale.scaleUniform(-8), 0);
			icon.draw(gl);
			gl.glPopMatrix();
		}
		
		gl.glPopMatrix();
	}

	public boolean isPressed() {
		return pressed;
	}
	
	public void setPressed(boolean b) {
		pressed = b;
	}

	/**
	 * Setting elapsed to 1000 keeps the ring burst idle until setState next rises to 1000.
	 */
	public void reset() {
		pressed = false;
		wasBelow = false;
		elapsed = 1000;
		glowing = false;
	}

	public void setDisabled(boolean flag) {
		this.disabled = flag;
	}

	/**
	 * A value below 1000 arms the trigger, and the first value of 1000 or more after that restarts
	 * the burst and plays the ready sound. For example, 900 then 1000 fires once, and a second
	 * 1000 does nothing until a value below 1000 comes again.
	 */
	public void setState(int p) {
		state = p;

		if (p < 1000) {
			wasBelow = true;
		} else if (wasBelow) {
			wasBelow = false;
			elapsed = 0;

			GameRenderer.musicPlayer.play(SoundEffects.rushReadySound);
		}
		progressRing.setProgress(p);
	}

	
	public void startGlow() {
		glowing = true;
		glowAlpha = 1f;
		glowOffset = 0;
	}

	public void update() {
		// With a total time of 1250: 1250 % 1000 = 250, and |250 - 500| / 500 = 0.5. At 0 or 1000
		// the result is 1, and at 500 it is 0.
		pulse = Math.abs((GameRenderer.getTotalTime() % 1000) - 500) / 500f;

		if (elapsed < 1000) {
			elapsed += GameRenderer.getFrameDelta();
			
			for (int i = 0; i < bounceScales.length; i++) {
				// Ring i lags ring 0 by 160 ms. At elapsed 400, ring 0 gets 0.8, ring 1 gets 0.48,
				// ring 2 gets 0.16 and ring 3 clamps to 0.
				bounceScales[i] = (elapsed - 160 * i) / 500f;

				if (bounceScales[i] < 0)
					bounceScales[i] = 0;
				else if (bounceScales[i] > 1)
					bounceScales[i] = 1;
			}
		}
		
		if(glowing) {
			// The glow fades over one second and drifts 30 units per second. A 16 ms frame lowers
			// alpha by 0.016 and moves the glow by 0.48.
			glowAlpha-= GameRenderer.getFrameDelta() / 1000f;
			glowOffset += 30  * GameRenderer.getFrameDelta() / 1000f;
			
			// Clamps alpha at 0 and ends the glow, so draw skips it from then on.
			if(glowAlpha < 0) {
				glowAlpha = 0;
				glowing = false;
			}
		}
	}
}
