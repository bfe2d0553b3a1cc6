/*
 * Draws one level-select button with OpenGL ES: a background quad chosen by the locked and pressed
 * flags, a row of three stars, the level number, and either a time or a rank readout. The static
 * textures and labels are shared by every button, so loadTextures must run before any button is
 * built, because the constructor already reads the normal texture's size. setLevel pulls the
 * level's saved data from GameState, turns it into a star count, and ends by calling setTimeMode,
 * which rebuilds this button's value text and the shared title label. Touch code tests isHit
 * against bounds fixed at construction, and toggles the pressed state with press and release.
 */
package com.melverio.turbo.frame;

import android.graphics.Color;
import android.graphics.RectF;

import com.melverio.game.align.Alignment;
import com.melverio.game.opengl.NumberDisplay;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.TextLabel;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TextureManifest;

import javax.microedition.khronos.opengles.GL10;

public final class LevelButton
{	
	public LevelButton(int screenCenterX, int screenCenterY)
	{	
		this.valueText = new TextLabel(55, 20, ScaleMode.KeepRatio);
		this.valueText.setTextSize(16).setColor(Color.rgb(22, 50, 1)).setAlignment(Alignment.Right).setPadding(-1);
		this.centerX = ScreenScale.scaleX(screenCenterX);
		this.centerY = ScreenScale.scaleY(screenCenterY);
		this.scale = 1;
		
		// The hit box uses the normal texture's height as its horizontal extent and its width as
		// its vertical extent, the same offsets draw uses, and it ignores any later setScale
		// value.
		this.bounds = new RectF(this.centerX - normalTexture.getHeight()/2, this.centerY - normalTexture.getWidth()/2,
				this.centerX + normalTexture.getHeight()/2, this.centerY + normalTexture.getWidth()/2);
	}

	public final boolean isHit(float x, float y)
	{
		return this.bounds.contains(x, y);
	}
	
	/**
	 * Both branches read the locked texture; the flag only picks which of its two dimensions is
	 * returned.
	 */
	public static float getIconWidth(boolean unlocked)
	{
		if(unlocked)
			return lockedTexture.getHeight();
		else
			return lockedTexture.getWidth();
	}
	
	public final void draw(GL10 gl)
	{
		// The outer matrix moves to the button centre and scales there, so a scale change grows
		// the button in place.
		gl.glPushMatrix();
			gl.glTranslatef(this.centerX, this.centerY, 0);
			gl.glScalef(this.scale, this.scale, 0);
			
			gl.glPushMatrix();
			
				// Shifts the origin to the quad's corner, so textures drawn from the origin end up
				// centred on the button.
				gl.glTranslatef(-normalTexture.getHeight()/2, -normalTexture.getWidth()/2, 0);
				
				if(!this.locked)
				{
					if(this.pressed)
						pressedTexture.draw(gl);
					else
						normalTexture.draw(gl);
					
					// Moves to the centre of the first star slot, 18 by 63 uniform units from the
					// corner plus half a star.
					gl.glTranslatef(ScreenScale.scaleUniform(18) + starFilled.getHeight()/2, ScreenScale.scaleUniform(63) + starFilled.getWidth()/2, 0);
					
					// Filled slots come first: a starCount of 2 fills slots one and two and leaves
					// the third empty, and any count above 3 still fills only three slots.
					int starCounter = this.starCount;
					for(int i = 0; i < 3; i++)
					{					
						boolean hit;
						if(starCounter > 0)
						{
							hit = true;	
							--starCounter;
						}
						else
							hit = false;
						if(hit)
						{
							gl.glPushMatrix();					
							
							// Only filled stars spin, about their own centre, because the rotation
							// is applied before the half-star shift.
							gl.glRotatef(this.rotation, 0, 0, 1);
							gl.glTranslatef(-starFilled.getHeight()/2, -starFilled.getWidth()/2, 0);
							
							starFilled.draw(gl);								
							
							gl.glPopMatrix();
						}
						else
						{
							gl.glPushMatrix();					
							gl.glTranslatef(-starFilled.getHeight()/2, -starFilled.getWidth()/2, 0);
							starEmpty.draw(gl);
							gl.glPopMatrix();
						}
							
						// Steps one star height to the next slot's centre.
						gl.glTranslatef(starFilled.getHeight(), 0, 0);
					}
					// Pops the corner-shifted matrix pushed before the stars, so the labels below
					// are placed relative to the button centre; the locked branch pops the same
					// matrix.
					gl.glPopMatrix();
					
					// With rank zero, only the level label and number are drawn, at different
					// offsets from the ranked layout, and there is no value line.
					if(this.unranked)
					{	
						gl.glPushMatrix();					
						gl.glTranslatef(-ScreenScale.scaleUniform(50), -ScreenScale.scaleUniform(14), 0);
						levelLabel.draw(gl);
						gl.glPopMatrix();
					
						gl.glPushMatrix();						
							gl.glTranslatef(ScreenScale.scaleUniform(28), -ScreenScale.scaleUniform(3), 0);
							// The level is shown one-based, so level 0 displays as 1; the number
							// is set right before drawing because all buttons share this
							// NumberDisplay.
							levelNumber.setValue(this.level + 1);
							gl.glTranslatef(-levelNumber.getTotalWidth()/2, -levelNumber.getDigitHeight()/2, 0);
							levelNumber.draw(gl);
					
						gl.glPopMatrix();
					}
					else
					{						
						gl.glPushMatrix();					
							gl.glTranslatef(-ScreenScale.scaleUniform(50), -ScreenScale.scaleUniform(3), 0);
							levelLabel.draw(gl);
							// The time or rank title sits 25 units below the level label, inside
							// the same push.
							gl.glTranslatef(0,-ScreenScale.scaleUniform(25), 0);
							timeLabel.draw(gl);
						gl.glPopMatrix();
						
						gl.glPushMatrix();						
							gl.glTranslatef(ScreenScale.scaleUniform(28), ScreenScale.scaleUniform(8), 0);
							levelNumber.setValue(this.level + 1);
							
							gl.glTranslatef(-levelNumber.getTotalWidth()/2, -levelNumber.getDigitHeight()/2, 0);
							levelNumber.draw(gl);
						gl.glPopMatrix();
					
						gl.glPushMatrix();					
							gl.glTranslatef(-ScreenScale.scaleUniform(5), -ScreenScale.scaleUniform(27), 0);
							valueText.draw(gl);
						gl.glPopMatrix();
					}
					
				}
				else
				{
					lockedTexture.draw(gl);
					gl.glPopMatrix();
				}
			gl.glPopMatrix();
	}
	
	public final int getLevel()
	{
		return this.level;
	}
	
	public final float getCenterX()
	{
		return this.centerX;
	}
	
	public final float getCenterY()
	{
		return this.centerY;
	}
	
	public final static void loadTextures(TextureManifest assets)
	{
		// These are static, so calling this again replaces the textures for every button.
		normalTexture = new TextureQuad(assets, 370, ScaleMode.KeepRatio);
		pressedTexture = new TextureQuad(assets, 368, ScaleMode.KeepRatio);
		lockedTexture = new TextureQuad(assets, 369, ScaleMode.KeepRatio);
		starFilled = new TextureQuad(assets, 383, ScaleMode.KeepRatio);
		starEmpty = new TextureQuad(assets, 382, ScaleMode.KeepRatio);
		levelLabel = new TextLabel(60, 22,ScaleMode.KeepRatio);
		levelLabel.setFont("spopa.ttf").setTextSize(15).setPadding(-1).setText("关卡.");
		
		timeLabel = new TextLabel(60, 22,ScaleMode.KeepRatio);
		timeLabel.setFont("spopa.ttf").setTextSize(15).setPadding(-1).setText("时间");
		levelNumber = new NumberDisplay(assets, 252);
	}
	
	private float centerY, centerX, scale, rotation;
	private RectF bounds;
	
	public boolean locked;
	private boolean pressed, unranked;
	private int level, score, rank, starCount;
	public boolean isPressed() { return this.pressed; }
	
	private TextLabel valueText;
	private int wholeSeconds, fractionPart;
	public boolean timeMode;
	private static TextLabel levelLabel, timeLabel;
	
	private static TextureQuad normalTexture, lockedTexture, pressedTexture, starFilled, starEmpty;
	private static NumberDisplay levelNumber;
	
	public final void press()
	{
		if(!this.locked)
			this.pressed = true;
	}
	public final void release() { this.pressed = false; }
	
	public final void setLevel(int level)
	{
		this.level = level;
		this.score = GameState.runFrameIds[this.level];
		this.rank = GameState.deathFrameIds[this.level];
		
		int starCounter = GameState.hitCounts[this.level];
		int originalCount = 0;
		
		// one star per set bit
		while(starCounter > 0)
		{
			// For a hitCounts value of 5 (binary 101) the loop counts 2 stars; zero or a negative
			// value gives none.
			if(starCounter % 2 == 1)
				++originalCount;
			
			starCounter /= 2;
		}			
		this.starCount = originalCount;
		
		// The score is read as tenths of a second: 1234 splits into 123 and 4 and is shown as
		// 123.4.
		this.wholeSeconds = this.score / 10;
		this.fractionPart = this.score % 10;
		this.locked = GameState.collectedItems[this.level] == 0; 
		this.pressed = false;
		
		// Always resets to time mode, so the value text and the shared title match the newly
		// loaded data.
		this.setTimeMode(true);
		
		
	}
	public final void setRotation(float rotation) { this.rotation = rotation; }
	public final void setScale(float scale) { this.scale = scale; }
	public final void setTimeMode(boolean timeMode) 
	{ 
		this.timeMode = timeMode; 
		
		String s = "名次";
		if(timeMode)
		{	
			s = "时间";
			valueText.reset();
			valueText.setAlignment(Alignment.Right).setText(wholeSeconds + "." + fractionPart + " 秒");
		}
		else
		{
			valueText.reset();
			valueText.setAlignment(Alignment.CENTER).setText("" + rank);
		}	
		// unranked follows rank, so this method must run after rank is set, which setLevel
		// ensures.
		unranked = rank == 0;
		
		// timeLabel is static, so the last button to call this sets the title that every button
		// draws.
		timeLabel.reset();
		
		timeLabel.setText(s);
	}
	
}
