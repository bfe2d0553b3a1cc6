/*
 * Draws one season panel for a season chooser: a background quad, the season's icon and badge, and
 * then either an unlock message when locked or a best-result title, a value and a star count when
 * not. loadTextures must run first, because the constructor reads the panel texture's size and
 * draw indexes the seasonIcons and seasonBadges arrays by season, which is valid only for 0 to 3.
 * The constructor fills the labels with per-season placeholder text, and refreshText replaces the
 * result and number with saved values from GameState. scale starts at zero, so setScale has to be
 * called before draw shows anything.
 */
package com.melverio.turbo.frame;

import android.graphics.Color;
import android.graphics.RectF;
import android.util.Log;

import com.melverio.game.align.Alignment;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.TextLabel;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TextureManifest;

import javax.microedition.khronos.opengles.GL10;

public final class SeasonResultPanel
{

	/**
	 * Created in loadTextures and shared by all panels; this class never draws it.
	 */
	public static TextLabel rewardLabel;
	private RectF bounds;	
	
	private float centerY, centerX, scale;
	private TextLabel bestLabel, resultText, numberText, completeText;
	
	private int season;
	private boolean selected;
	private boolean locked;
	
	public SeasonResultPanel(int index, int screenCenterX)
	{
		this.centerX = ScreenScale.scaleX(screenCenterX);
		// Every panel uses the same vertical centre of 245 screen units; only the horizontal
		// centre differs.
		this.centerY = ScreenScale.scaleY(245);
		
		// The hit box takes the panel texture's height as its width and its width as its height,
		// matching the offset used in draw.
		this.bounds = new RectF(this.centerX - panelTexture.getHeight()/2, this.centerY - panelTexture.getWidth()/2,
								this.centerX + panelTexture.getHeight()/2, this.centerY + panelTexture.getWidth()/2);
		
		this.season = index;
		
		// create the labels used by the panel, their text will be dynamically adjusted
		this.bestLabel = new TextLabel(130, 25, ScaleMode.KeepRatio);
		bestLabel.setFont("normal.ttf").setColor(0xff555555).setTextSize(20);
		
		this.resultText = new TextLabel(130, 25, ScaleMode.KeepRatio);
		resultText.setFont("normal.ttf").setColor(Color.rgb(50, 0, 0)).setTextSize(24).setBold(true).setPadding(-4);
	
		this.numberText = new TextLabel(130, 30, ScaleMode.KeepRatio);
		numberText.setFont("spopa.ttf").setColor(Color.rgb(50, 0, 0)).setTextSize(24).setPadding(-4);
		
		this.completeText = new TextLabel(130, 100, ScaleMode.KeepRatio);
		completeText.setFont("normal.ttf").setColor(Color.rgb(50, 0, 0)).setAlignment(Alignment.CENTER);
		completeText.setBold(true).setTextSize(22).setText("完成\n");
		completeText.setTextSize(28);
		
		// change the label text to the specific season
		switch(this.season)
		{
			case 0:
				completeText.setShadow(3.0f, Color.BLACK).setColor(Color.GREEN).setText("\"春天\"\n");
				bestLabel.setText("最佳名次：");
				resultText.setText("第 2 名");
				numberText.setText("8");
				break;
			case 1:
				completeText.setShadow(3.0f, Color.WHITE).setColor(Color.rgb(254, 84, 87)).setText("\"夏天\"\n");
				bestLabel.setText("最佳接棒次数：");
				resultText.setText("接棒 5 次");
				numberText.setText("3");
				break;
			case 2:
				completeText.setShadow(3.0f, Color.rgb(87, 41, 5)).setColor(Color.rgb(250, 198, 0)).setText("\"秋天\"\n");
				bestLabel.setText("最佳距离：");
				resultText.setText("1253 米");
				numberText.setText("15");
				break;
			case 3:
				completeText.setShadow(3.0f, Color.WHITE).setColor(Color.rgb(50, 160, 217)).setText("\"冬天\"\n");
				bestLabel.setText("最佳时间：");
				resultText.setText("142.6 秒");
				numberText.setText("27");
				break;
		}
		completeText.setBold(false).setTextSize(20).setColor(Color.rgb(50, 0, 0)).enableShadow(false).setPadding(2).setText("以解锁");
	}
	
	public final boolean isHit(float x, float y)
	{
		return this.bounds.contains(x, y);
	}
	
	
	public final void draw(GL10 gl)
	{	
		gl.glPushMatrix();
		gl.glTranslatef(this.centerX, this.centerY, 0);
		gl.glScalef(this.scale, this.scale, 0);
			
		gl.glTranslatef(-panelTexture.getHeight()/2, -panelTexture.getWidth()/2, 0);
		
		// A selected panel is drawn at half alpha, and the colour is reset right after so the
		// quads that follow are not tinted.
		if(this.selected)
			gl.glColor4f(1, 1, 1, .5f);
		
		panelTexture.draw(gl);			
		gl.glColor4f(1, 1, 1, 1);
		
		// draw icon
		gl.glPushMatrix();

		// The icon is centred 85 by 260 uniform units from the panel's corner.
		gl.glTranslatef(ScreenScale.scaleUniform(85) - seasonIcons[season].getHeight()/2, 
							ScreenScale.scaleUniform(260) - seasonIcons[season].getWidth() /2, 
							0);
		// A locked season's icon is dimmed, and the lock is drawn over it at full colour in the
		// same translated frame.
		if(this.locked)
		{
			gl.glColor4f(.5f, .5f, .5f, .5f);
			seasonIcons[season].draw(gl);
			gl.glColor4f(1, 1, 1, 1);
			lockTexture.draw(gl);
		}
		else
			seasonIcons[season].draw(gl);
		gl.glPopMatrix();
		
		// draw badge
		gl.glPushMatrix();
		// The badge is centred 85 by 175 uniform units from the corner, below the icon.
		gl.glTranslatef(ScreenScale.scaleUniform(85) - seasonBadges[season].getHeight()/2, 
						ScreenScale.scaleUniform(175) - seasonBadges[season].getWidth()/2, 
						0);
		seasonBadges[season].draw(gl);		
		gl.glPopMatrix();
		
		// A locked panel shows only the season text. Otherwise it shows the best-result title,
		// the value and the star count.
		if(this.locked)
		{
			// draw season name
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScale.scaleUniform(85) - completeText.getWidth()/2, 
							ScreenScale.scaleUniform(70) - completeText.getHeight()/2, 
							0);
			completeText.draw(gl);
			gl.glPopMatrix();
		}
		else
		{
			// best result title
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScale.scaleUniform(85) - this.bestLabel.getWidth()/2, 
							ScreenScale.scaleUniform(70) - this.bestLabel.getHeight()/2,
							0);
			this.bestLabel.draw(gl);	
			
			gl.glPopMatrix();
			
			// best result
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScale.scaleUniform(86) - this.resultText.getWidth()/2, 
					ScreenScale.scaleUniform(40) - this.resultText.getHeight()/2,
					0);
			this.resultText.draw(gl);
			gl.glPopMatrix();
			
			// star icon
			gl.glPushMatrix();
			// Offsets are written as differences, giving 20 by 80 units for the star and 70 by 83
			// for its value.
			gl.glTranslatef(ScreenScale.scaleUniform(130 - 110), 
							ScreenScale.scaleUniform(163 - 83), 
							0);
			starIcon.draw(gl);
			gl.glPopMatrix();
			
			// value next to the icon
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScale.scaleUniform(130 - 60), 
							ScreenScale.scaleUniform(163 - 80), 
							0);
			this.numberText.draw(gl);
			
			gl.glPopMatrix();

		}		
			
		gl.glPopMatrix();
	}
	
	public final static void loadTextures(TextureManifest assets)
	{
		panelTexture = new TextureQuad(assets, 375, ScaleMode.KeepRatio);
		
		timeIcon = new TextureQuad(assets, 380, ScaleMode.KeepRatio);
		timeBadge = new TextureQuad(assets, 381, ScaleMode.KeepRatio);
		
		relayIcon = new TextureQuad(assets, 378, ScaleMode.KeepRatio);
		relayBadge = new TextureQuad(assets, 379, ScaleMode.KeepRatio);
		
		chaseIcon = new TextureQuad(assets, 372, ScaleMode.KeepRatio);
		chaseBadge = new TextureQuad(assets, 373, ScaleMode.KeepRatio);

		regularIcon = new TextureQuad(assets, 376, ScaleMode.KeepRatio);
		regularBadge = new TextureQuad(assets, 377, ScaleMode.KeepRatio);
		
		lockTexture = new TextureQuad(assets, 374, ScaleMode.KeepRatio);
		
		// indexed by season, each showing the logo of its tournament's race (gameMode = season + 1):
		// spring the regular race, summer the relay, autumn the timed run, winter the chase
		seasonIcons = new TextureQuad[] { regularIcon, relayIcon, timeIcon, chaseIcon };
		seasonBadges = new TextureQuad[] { regularBadge, relayBadge, timeBadge, chaseBadge };

		rewardLabel = new TextLabel(130, 25, ScaleMode.KeepRatio);
		rewardLabel.setFont("normal.ttf").setColor(0xff555555).setTextSize(20).setText("获得：");

		starIcon = new TextureQuad(assets, 383);
	}
	
	private static TextureQuad panelTexture;
	
	private static TextureQuad timeIcon;
	private static TextureQuad timeBadge;
	private static TextureQuad relayIcon;
	private static TextureQuad relayBadge;
	private static TextureQuad chaseIcon;
	private static TextureQuad chaseBadge;
	private static TextureQuad regularIcon;
	private static TextureQuad regularBadge;
	private static TextureQuad lockTexture;
	private static TextureQuad starIcon;
	
	private static TextureQuad[] seasonIcons;
	private static TextureQuad[] seasonBadges;

	public final boolean isSelected() { return this.selected; }
	public final void select()
	{
		// A locked panel can never become selected; the request is only logged.
		if(!this.locked)
			this.selected = true;
		else
			Log.i("xiao ming", "season = "+season);
	}
	public final void deselect() { this.selected = false; }
	/**
	 * Season k reads GameState slot k+1, and the star figure is half of rowHeights: for season 3,
	 * a rowWidths[4] of 1426 shows as 142.6 seconds and a rowHeights[4] of 54 shows as 27.
	 */
	public final void refreshText()
	{
		resultText.reset();
		numberText.reset();
		
		switch(this.season)
		{
			case 3:
				resultText.setText(GameState.rowWidths[4] / 10 + "." + GameState.rowWidths[4]%10 + " 秒");
				numberText.setText("" + GameState.rowHeights[4] / 2);
				break;
				
			case 2:
				resultText.setText(GameState.rowWidths[3] + " 米");
				numberText.setText("" + GameState.rowHeights[3] / 2);
				break;
				
			case 1:
				resultText.setText(GameState.rowWidths[2] + " 次接棒");
				numberText.setText("" + GameState.rowHeights[2] / 2);
				break;
				
			case 0:
				String s;
				// Ranks 1 to 3 and 0 have fixed strings, where 0 means no result; any other rank
				// is shown as the number followed by the rank word.
				switch(GameState.rowWidths[1])
				{
					case 1:
						s = "第 1 名";
						break;
					case 2:
						s = "第 2 名";
						break;
					case 3:
						s = "第 3 名";
						break;
					case 0:
						s = "无";
						break;
					default:
						s = GameState.rowWidths[1] + " 名";
				}
				resultText.setText(s);
				
				numberText.setText( "" + GameState.rowHeights[1] / 2);
				break;
		}
	}

	/**
	 * Only changes what draw and select do; a panel that is already selected stays selected.
	 */
	public final void setLocked(boolean locked) { this.locked = locked; }
	public final void setScale(float scale) { this.scale = scale; }
}
