/*
 * Shows a timed HUD panel whose countdown is started by show() and ticked by update(). show()
 * picks an icon for the phase and sets both the remaining and the full time. update() subtracts
 * the frame delta and rewrites the seconds text. While time remains, draw() renders the
 * background, the icon, a bar that shrinks with the fraction left and, for most phases, the text.
 * hide() zeroes the time, so draw() and update() do nothing until the next show(); the icon is
 * only ever set by show(), so show() must come first.
 */
package com.melverio.turbo.hud;

import com.melverio.game.align.Alignment;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.TextLabel;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.assets.ItemTextures;

import javax.microedition.khronos.opengles.GL10;

public final class CountdownHud {
	private float x, y;
	
	/**
	 * Milliseconds remaining; zero or below means the panel is not drawn.
	 */
	private int timeLeft;
	/**
	 * Duration given to the last show(); a show() with zero time leaves timeLeft at 0, so draw()
	 * never divides by it.
	 */
	private int maxTime;
	private int phase;

	private TextureQuad background;
	private TextureQuad icon;
	private TextureQuad bar;
	private TextureQuad boyIcon;
	private TextureQuad girlIcon;
	
	private TextLabel timerText;
	
	public CountdownHud(TextureManifest manifest) {
		background = new TextureQuad(manifest, 440, ScaleMode.KeepRatio);
		bar = new TextureQuad(manifest, 441, ScaleMode.KeepRatio);
		
		x = ScreenScale.scaleX(400f);
		y = ScreenScale.scaleY(100f);
		
		timerText = new TextLabel(220, 16, ScaleMode.KeepRatio);
		timerText.setAlignment(Alignment.CENTER).setTextSize(12).setColor(0xFF000000);
		
		boyIcon = new TextureQuad(manifest, 193, ScaleMode.KeepRatio);
		girlIcon = new TextureQuad(manifest, 194, ScaleMode.KeepRatio);
	}
	
	public final void draw(GL10 g) {
		if(this.timeLeft > 0) {
			g.glPushMatrix();
			g.glTranslatef(x, y, 0f);
			
			// Centers the background on (x, y); the offsets below are measured from its top-left
			// corner.
			g.glTranslatef(-(background.getWidth()/2f), -(background.getHeight()/2f), 0f);
			
			background.draw(g);
			
			//phase icon
			float iconX = 32f;
			float iconY = 30f;
			g.glPushMatrix();
			g.glTranslatef(ScreenScale.scaleUniform(iconX), ScreenScale.scaleUniform(iconY), 0f);
			g.glTranslatef(-(icon.getWidth()/2f), -(icon.getHeight()/2f), 0f);
			icon.draw(g);
			g.glPopMatrix();
			
			//timer bar
			float timerX = 65f;
			float timerY = 24f;
			// This translate is not popped, so the timer text below is drawn from the bar's
			// origin.
			g.glTranslatef(ScreenScale.scaleUniform(timerX), ScreenScale.scaleUniform(timerY), 0f);
			g.glPushMatrix();
			// Fraction of time left, e.g. 1500 of 3000 ms gives 0.5 and a horizontal scale of 55.
			float barSize = this.timeLeft / (this.maxTime * 1.0f);
			g.glScalef(110f * barSize, 1f, 0f);
			bar.draw(g);
			g.glPopMatrix();
			
			//timer text
			if(phase != 3) {
				timerText.draw(g);
			}
			
			g.glPopMatrix();
		}
	}
	
	public final void hide() {
		this.timeLeft = 0;
	}
	
	public final void show(int phase, int remainingTime) {
		this.phase = phase;
		
		// Phases 2 and 3 take item icons 3 and 2, crossed relative to their numbers; phase 4 takes
		// the icon for the current character, and any other phase keeps the previous icon.
		switch(phase) {
		case 0:
			icon = ItemTextures.getItemIcon(0);
			break;
		case 1:
			icon = ItemTextures.getItemIcon(1);
			break;
		case 2:
			icon = ItemTextures.getItemIcon(3);
			break;
		case 3:
			icon = ItemTextures.getItemIcon(2);
			break;
		case 4:
			if(GameState.character == 0) {
				icon = boyIcon;
			} else {
				icon = girlIcon;
			}
			break;
		}
		
		this.maxTime = remainingTime;
		this.timeLeft = remainingTime;
	}
	
	public final void update() {
		if(timeLeft > 0) {
			timeLeft -= GameRenderer.getFrameDelta();
			timerText.reset();
			// Seconds with one decimal, e.g. 2345 ms gives "2.3".
			timerText.setText("" + (timeLeft / 1000) + "." + ((timeLeft % 1000) / 100));
		}
	}
}
