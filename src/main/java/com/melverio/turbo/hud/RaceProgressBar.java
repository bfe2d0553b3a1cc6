/*
 * Draws the race progress strip near the top of the screen: a track, a finish marker at its right
 * end, and a marker for the player and each opponent. Every marker sits at a fraction of
 * stepWidth, so 0 is the left end and 1 is the finish. reset(distance) must run at race start to
 * pick the target for GameState.gameMode and, in modes 0, 1, 4 and 5, allocate positions. update()
 * then turns the x of the Runner and each Opponent into fractions, and draw() reads them. Mode 2
 * uses setTarget to move to the next segment, and mode 3 shows only the track and finish marker.
 */
package com.melverio.turbo.hud;

import com.melverio.game.opengl.AlignedAnimQuad;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.effect.Opponent;
import com.melverio.turbo.effect.Runner;
import com.melverio.turbo.witch.Witch;
import com.melverio.turbo.upgrade.LevelCost;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class RaceProgressBar {
	/**
	 * One entry per opponent, allocated by reset in modes 0, 1, 4 and 5. It stays null in the
	 * other modes, which never read it.
	 */
	private float[]          positions; // 对手在进度条上的相对位置
	private float            progress;
	/**
	 * In mode 2 progress runs from previousValue to targetValue; in other modes targetValue is the
	 * divisor for distances.
	 */
	private float            targetValue;
	private float            previousValue;
	/**
	 * This is the full bar length in screen pixels, so a fraction of 1 lands on the finish marker.
	 */
	private float            stepWidth;
	private TextureQuad      trackSprite;
	private TextureQuad      markerSprite;
	private TextureQuad      redMarker;
	private TextureQuad      blueMarker;
	private AlignedAnimQuad  witchIcon;
	private Runner           player;
	private ArrayList         opponents;

	/**
	 * The witch icon's two frames, which update alternates while the witch is in state 2.
	 */
	private static int[] frameIds = {522, 523};
	/**
	 * offset and iconScale are set only in mode 5 and place and size the witch icon.
	 */
	private float offset;
	private float iconScale;
	private Witch witch;
	
	public RaceProgressBar(TextureManifest tm, Runner player,
			ArrayList opponentList, Witch witch) {
		this.trackSprite = new TextureQuad(tm, 275);
		this.redMarker = new TextureQuad(tm, 276,
				ScaleMode.KeepRatio);
		this.blueMarker = new TextureQuad(tm, 273,
				ScaleMode.KeepRatio);
		this.witchIcon = new AlignedAnimQuad(tm, frameIds, 
				ScaleMode.KeepRatio);
		this.markerSprite = new TextureQuad(tm, 274,
				ScaleMode.KeepRatio);

		this.player = player;
		this.opponents = opponentList;
		this.witch = witch;
		this.stepWidth = ScreenScale.scaleX(560f);
	}

	/** 绘制竞速赛进度对照表 */
	public final void draw(GL10 gl) {
		gl.glPushMatrix();
		// All marker x offsets below are measured from this track origin at design point (115,
		// 445).
		gl.glTranslatef(ScreenScale.scaleX(115f), ScreenScale.scaleY(445f), 0f);
		this.trackSprite.draw(gl);

		gl.glPushMatrix();
		gl.glTranslatef(this.stepWidth, -ScreenScale.scaleUniform(17f), 0f);
		this.markerSprite.draw(gl);
		gl.glPopMatrix();

		// Racer markers sit 1 unit higher than the track.
		gl.glTranslatef(0f, ScreenScale.scaleUniform(1f), 0f);
		switch (GameState.gameMode) {
		case 0:
		case 1: // 绘制全部对手与玩家
			// Modes 0 and 1 draw every opponent, then the player last, so the player's marker is
			// on top.
			for (int rival = 0; rival < this.positions.length; rival++) {
				gl.glPushMatrix();
				gl.glTranslatef(this.stepWidth * 
						this.positions[rival], 0f, 0f);
				this.drawOpponent(gl);
				gl.glPopMatrix();
			}
			gl.glPushMatrix();
			gl.glTranslatef(this.stepWidth * progress, 0f, 0f);
			this.drawPlayer(gl);
			gl.glPopMatrix();
		break;

		case 2: // 接力赛仅绘制玩家
			gl.glPushMatrix();
			gl.glTranslatef(this.stepWidth * progress,0f, 0f);
			this.drawPlayer(gl);
			gl.glPopMatrix();
		break;

		case 4: // 追逐赛只绘制进度条范围内的对手
			for (int rival = 0; rival < this.positions.length; rival++) {
				// Mode 4 shows only opponents strictly ahead of the player and less than 10000
				// units away, because update divides the gap by 10000.
				if (this.positions[rival] > 0f && this.positions[rival] < 1f) {
					gl.glPushMatrix();
					gl.glTranslatef(this.stepWidth * 
							this.positions[rival], 0f, 0f);
					this.drawOpponent(gl);
					gl.glPopMatrix();
				}
			}
			gl.glPushMatrix();
			gl.glTranslatef(this.stepWidth * progress, 0f, 0f);
			this.drawPlayer(gl);
			gl.glPopMatrix();
		break;

		case 5:
			for (int rival = 0; rival < this.positions.length; rival++) {
				// Mode 5 centres the bar on the player and shows opponents within ±0.5, which is
				// ±2000 units. For example, an opponent 1000 ahead has 0.25 and is drawn at 0.75
				// of stepWidth.
				if (this.positions[rival] > -0.5f && this.positions[rival] < 0.5f) {
					gl.glPushMatrix();
					gl.glTranslatef(this.stepWidth * 0.5f + this.stepWidth * 
							this.positions[rival], 0f, 0f);
					this.drawOpponent(gl);
					gl.glPopMatrix();
				}
			}
			gl.glPushMatrix();
			gl.glTranslatef(this.stepWidth * progress, 0f, 0f);
			this.drawPlayer(gl);
			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(this.stepWidth * 0.5f + this.stepWidth * offset, 0f, 0f);
			// The scale applies after the translate, so the icon shrinks around its own position
			// on the bar.
			gl.glScalef(iconScale, iconScale, 1f);
			this.witchIcon.draw(gl);
			gl.glPopMatrix();
		break;
		}
		gl.glPopMatrix();
	}

	/**
	 * When character is 0 the sprites swap: opponents use redMarker and the player uses
	 * blueMarker. Otherwise the roles are reversed.
	 */
	private void drawOpponent(GL10 gl) {
		if (GameState.character == 0)
			this.redMarker.draw(gl);
		else
			this.blueMarker.draw(gl);
	}


	/**
	 * This mirrors drawOpponent, so the player's colour is always the opposite of the opponents'.
	 */
	private void drawPlayer(GL10 gl) {
		if (GameState.character == 0)
			this.blueMarker.draw(gl);
		else
			this.redMarker.draw(gl);
	}

	public final void reset(int distance) { // 根据模式配置竞速进度条
		this.previousValue = 0f;

		switch (GameState.gameMode) {
		case 0:
		case 1:
			// Modes 0 and 1 measure against the race distance. Modes 2 and 3 allocate no
			// positions, matching the draw and update cases that skip them.
			this.targetValue = distance;
			this.positions = new float[this.opponents.size()];
		break;

		case 2:
			this.targetValue = LevelCost.cumulativeCost(1) * 1000;
		break;

		case 3:
			// A zero target is never used, because neither update nor draw has a case for mode 3.
			this.targetValue = 0f;
		break;

		case 4:
			this.targetValue = 10000f;
			this.positions = new float[this.opponents.size()];
		break;

		case 5:
			this.targetValue = 4000f;
			this.positions = new float[this.opponents.size()];
		break;
		}
	}

	public final void setTarget(int distance) { // 更新目标值，保留上一目标
		// The old target becomes the new start of the mode 2 range. For example, with previous
		// 2000, target 5000 and the player at x 3500, progress is 0.5.
		this.previousValue = this.targetValue;
		this.targetValue = distance;
	}

	public final void update() { // 依照玩家与对手实际进尺，动态更新进度
		switch (GameState.gameMode) {
		case 0:
		case 1:
			for (int rival = 0; rival < this.positions.length; rival++) {
				// The list is a raw ArrayList, so every element must be an Opponent or this cast
				// fails.
				this.positions[rival] = ((Opponent) 
						this.opponents.get(rival)).getX() / this.targetValue;
				// Capping at 1 keeps finished opponents on the finish marker.
				if (this.positions[rival] > 1f)
					this.positions[rival] = 1f;
			}
			this.progress = this.player.getX() / this.targetValue;
		break;

		case 2:
			this.progress = (this.player.getX() - 
					this.previousValue) / (this.targetValue - this.previousValue);
		break;

		case 4:
			// In mode 4 the player is pinned to the left end, and opponents are placed by their
			// lead over the player.
			this.progress = 0;
			for (int rival = 0; rival < this.positions.length; rival++) {
				this.positions[rival] = (((Opponent) this.opponents.get(rival)).getX() 
						- this.player.getX())/this.targetValue;
			}
		break;

		case 5:
			int witchState = this.witch.getState();
			// In witch state 2 the frame flips every 100 ms of total time, otherwise frame 0 is
			// shown.
			int frame = witchState == 2 ? (int)((GameRenderer.getTotalTime() / 100L) % 2) : 0;
			this.witchIcon.setFrame(frame);

			this.progress = 0.5f;  // Player anchored at middle of progress bar
			for (int rival = 0; rival < this.positions.length; rival++) {
				this.positions[rival] = (((Opponent) this.opponents.get(rival)).getX() 
						- this.player.getX())/4000f;
			}

			float distWitch = this.witch.getX(); 
			float distPlayer = this.player.getX(); 
			// A witch more than 2000 behind is pinned to the left end and shrunk to 2000/gap, with
			// a floor of 0.5. A gap of 3000 gives 0.667, and a gap of 5000 gives 0.4, raised to
			// 0.5.
			if (distWitch < distPlayer - 2000f) {
				// Witch far behind
				this.offset = -0.5f;
				this.iconScale = 1f / ((distPlayer - distWitch)/2000f);  // 2000->1, 4000->0.5
				if (!(this.iconScale >= 0.5)) this.iconScale = 0.5f;
			}
			else {
				// Within catching distance
				this.offset = ((distWitch - distPlayer) / 2000f) / 2f; // 0->0, 1000->0.25, 2000->0.5, -2000->-0.5
				this.iconScale = 1f;
			}

			break;
		}
	}
}
