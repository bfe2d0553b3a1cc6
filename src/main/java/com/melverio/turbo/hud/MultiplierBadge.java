/*
 * Shows a badge at the right edge with an item icon and a multiplier number, fading in and out.
 * activate() sets the value, icon, number scale and a 5000 ms lifetime. update() raises alpha over
 * 200 ms while active, then lowers it over 200 ms once the timer ends or releaseSlot() matches the
 * slot. draw() renders only while alpha is above zero. A new activation while the badge is more
 * than half visible also starts a pulse, which draws an enlarged, fading second copy of the
 * number.
 */
package com.melverio.turbo.hud;

import com.melverio.game.opengl.NumberDisplay;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.assets.ItemTextures;

import javax.microedition.khronos.opengles.GL10;

public final class MultiplierBadge {
	private NumberDisplay multiplierIcon;
	private TextureQuad badge;
	private TextureQuad ribbon;
	
	private int timeLeft;
	private boolean active;
	/**
	 * Opacity from 0 to 1; draw() also uses it to shift the badge left from 90% to 100% of its
	 * width.
	 */
	private float alpha;
	/**
	 * Starts at 1 and decays by frame time over 300 ms; it sets both the size and the opacity of
	 * the pulse copy.
	 */
	private float pulse;
	/**
	 * 0.5 plus a tenth of the multiplier, capped at 5, e.g. 2x gives 0.7 and 8x gives 1.0.
	 */
	private float scale;
	
	private int multiplier;
	private int slot;
	
	public MultiplierBadge(TextureManifest res) {
		multiplierIcon = new NumberDisplay(res, 272);
		badge = new TextureQuad(res, 162, ScaleMode.KeepRatio);
	}
	
	/**
	 * Hides the badge only if it was last activated for this slot; the fade-out happens in
	 * update().
	 */
	public final void releaseSlot(int index) {
		if(slot == index) {
			active = false;
		}
	}
	
	public final void draw(GL10 g) {
		if(alpha > 0f) {
			g.glPushMatrix();
			float x = 800f;
			float y = 325f;
			g.glTranslatef(ScreenScale.scaleX(x), ScreenScale.scaleY(y), 0f);
			
			// At alpha 0.5 the badge sits 0.95 of its width left of the anchor.
			g.glTranslatef(-(badge.getWidth() * (0.9f + 0.1f * alpha)), 0f, 0f);
			g.glColor4f(alpha, alpha, alpha, alpha);
			badge.draw(g);
			
			float iconX = 33f;
			float iconY = 34f;
			g.glPushMatrix();
			g.glTranslatef(ScreenScale.scaleUniform(iconX) - (ribbon.getWidth() / 2f), ScreenScale.scaleUniform(iconY) - (ribbon.getHeight() / 2f), 0f);
			ribbon.draw(g);
			g.glPopMatrix();
			
			//offsets
			float valueX = 100f;
			float valueY = 7f;
			g.glTranslatef(ScreenScale.scaleUniform(valueX), ScreenScale.scaleUniform(valueY), 0f);
			
			//number size
			g.glPushMatrix();
			g.glScalef(scale, scale, 0f);
			g.glTranslatef(-(multiplierIcon.getTotalWidth() / 2f), 0f, 0f);
			multiplierIcon.draw(g);
			g.glPopMatrix();
			
			//number pulse
			float s2 = scale + ((1f - pulse) / 2f);
			g.glScalef(s2, s2, 0f);
			g.glColor4f(pulse, pulse, pulse, pulse);
			g.glTranslatef(-(multiplierIcon.getTotalWidth() / 2f), 0f, 0f);
			multiplierIcon.draw(g);
			
			g.glColor4f(1f, 1f, 1f, 1f);
			g.glPopMatrix();
		}
	}
	
	public final void reset() {
		active = false;
		alpha = 0f;
	}
	
	public final void activate(int slotIndex, int multiplier) {
		// Values below 2 are ignored and leave any current badge unchanged.
		if(multiplier >= 2) {
			this.multiplier = multiplier;
			multiplierIcon.setValue(multiplier);
			this.slot = slotIndex;
			ribbon = ItemTextures.getItemIcon(slotIndex);
			
			// A first appearance only fades in; only an already mostly visible badge pulses.
			if(alpha > 0.5f) {
				pulse = 1f;
			}
			
			int scaleStart = multiplier;
			if(scaleStart > 5) {
				scaleStart = 5;
			}
			this.scale = 0.5f + ((float)scaleStart * 0.1f);
			
			this.active = true;
			this.timeLeft = 5000;
		}
	}
	
	public final void update() {
		if(active) {
			if(timeLeft > 0) {
				timeLeft -= GameRenderer.getFrameDelta();
				if(timeLeft <= 0) {
					timeLeft = 0;
					active = false;
				}
			}
			
			if(alpha < 1f) {
				float fadeIn = 200f;
				alpha += (float)GameRenderer.getFrameDelta() / fadeIn;
				
				// Clamps overshoot, e.g. 0.95 plus a 16 ms step of 0.08 becomes 1.
				if(!(alpha <= 1f)) {
					alpha = 1f;
				}
			}	
			
			if(!(pulse <= 0f)) {
				float pulseDecay = 300f;
				pulse -= (float)GameRenderer.getFrameDelta() / pulseDecay;
			}	
		} else {
			// Alpha can end slightly below zero; draw() treats any value not above zero as hidden.
			if(alpha > 0f) {
				float fadeOut = 200f;
				alpha -= (float)GameRenderer.getFrameDelta() / fadeOut;
			}
		}
	}
}
