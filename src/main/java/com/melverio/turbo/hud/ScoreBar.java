/*
 * Renders an energy gauge near the top center that flips between two faces by scaling vertically.
 * update() derives a blink value from total time and steps the displayed number toward the
 * Runner's energy, or toward its turbo percent in turbo. It also moves slide toward 1 when energy
 * is full and toward -1 otherwise. When slide is negative, draw() shows the gauge with its scaled
 * fill and number; otherwise it shows the full-bar sprite. contains() hit-tests against the
 * full-bar sprite's rectangle.
 */
package com.melverio.turbo.hud;

import android.graphics.RectF;

import com.melverio.game.align.Alignment;
import com.melverio.game.opengl.ScalableSprite;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.TextLabel;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.effect.Runner;

import javax.microedition.khronos.opengles.GL10;

public final class ScoreBar {
	private float x, y;
	private float alpha;
	private float pulse;
	private TextureQuad background;
	private TextureQuad barSprite;
	private ScalableSprite numberSprite;
	private Runner model;
	/**
	 * Value shown on the label and fill; update() moves it toward target in steps instead of
	 * jumping.
	 */
	private int displayed;
	private int target;
	private TextLabel label;
	private boolean visible;
	/**
	 * Runs from -1 to 1, and its magnitude is the vertical scale, so crossing 0 looks like a card
	 * flip between the two faces.
	 */
	private float slide;
	private RectF bounds;
	
	public ScoreBar(TextureManifest manifest, Runner focus) {
		x = ScreenScale.scaleX(400f);
		y = ScreenScale.scaleY(30f);
		
		model = focus;
		
		background = new TextureQuad(manifest, 191, ScaleMode.KeepRatio);
		barSprite = new TextureQuad(manifest, 74, ScaleMode.KeepRatio);
		numberSprite = new ScalableSprite(manifest, 192, ScaleMode.KeepRatio);
		
		label = new TextLabel(100, 30, ScaleMode.KeepRatio).setFont("spopa.ttf").setTextSize(16).setAlignment(Alignment.CENTER).setShadow(1.0f, 0xff000000);
		
		// The rectangle is fixed at construction and centered on (x, y).
		bounds = new RectF(x - (barSprite.getWidth() / 2f), y - (barSprite.getHeight() / 2f), x + (barSprite.getWidth() / 2f), y + (barSprite.getHeight() / 2f));
	}
	
	public final boolean contains(float graphicX, float graphicY) {
		return bounds.contains(graphicX, graphicY);
	}
	
	public final void draw(GL10 g) {
		g.glPushMatrix();
		g.glTranslatef(x, y, 0f);
		if(slide < 0f) {
			// -slide is positive here, so the gauge squashes to nothing as slide nears 0.
			g.glScalef(1f, -slide, 0f);
			g.glTranslatef(-(background.getWidth() / 2f), -(background.getHeight() / 2f), 0f);
			// In turbo, the bar blinks with alpha. Below 10 energy, it pulses red by dropping
			// green and blue.
			if(model.isTurbo()) {
				g.glColor4f(1f, 1f, 1f, alpha);
			} else if(model.getEnergy() < 10) {
				g.glColor4f(1f, pulse, pulse, 1f);
			}
			
			g.glPushMatrix();
			background.draw(g);	
			g.glTranslatef(ScreenScale.scaleUniform(48f), ScreenScale.scaleUniform(6f), 0f);
			numberSprite.draw(g);
			g.glPopMatrix();
			
			float percentX = 145f;
			g.glTranslatef(ScreenScale.scaleX(percentX) - (label.getWidth() / 2f), -ScreenScale.scaleUniform(1f), 0f);
			// Resets the color so the label is not tinted by the turbo or low-energy color.
			g.glColor4f(1f, 1f, 1f, 1f);
			label.draw(g);
		} else {
			g.glScalef(1f, slide, 0f);
			g.glTranslatef(-(barSprite.getWidth() / 2f), -(barSprite.getHeight() / 2f), 0f);
			g.glColor4f(1f, 1f, 1f, alpha);
			barSprite.draw(g);	
			g.glColor4f(1f, 1f, 1f, 1f);
		}
		
		g.glPopMatrix();
	}
	
	public final void reset() {
		this.displayed = 0;
		this.visible = false;
		this.slide = -1f;
	}
	
	public final void show() {
		//display full bar instantly
		this.displayed = 100;
	}
	
	public final void update() {
		//pulse
		alpha = ((float)Math.abs((GameRenderer.getTotalTime() % 1000) - 500) / 1000f) + 0.5f;
		pulse = (alpha - 0.5f) * 2f;
		
		this.target = model.getEnergy();
		this.visible = model.hasFullEnergy();
		
		if(model.isTurbo()) {
			// In turbo, the bar tracks the turbo percent instead of energy.
			this.target = model.getTurboPercent();
		}
		
		if(displayed != target) {
			int delta = this.target - displayed;
			// Steps a tenth of the gap plus one toward target, so it never overshoots, e.g. from 0
			// to 100 the steps are 11, 9, 9 and so on; the block runs only when delta is nonzero,
			// so the division is safe from zero.
			displayed += ((Math.abs(delta) / 10) + 1) * delta / Math.abs(delta);
			
			// Treats 100 as a full fill, e.g. 45 gives scale 0.45.
			numberSprite.setScale(displayed / 100f);
			label.reset();
			label.setText("" + displayed);
		}
		
		if(visible) {
			// At 1/100 per ms, slide crosses from -1 to 1 in 200 ms.
			this.slide += (float)GameRenderer.getFrameDelta() / 100f;
			if(this.slide > 1f) {
				this.slide  = 1f;
			}
		} else {
			this.slide -= (float)GameRenderer.getFrameDelta() / 100f;
			if(this.slide < -1f) {
				this.slide  = -1f;
			}
		}
	}
}
