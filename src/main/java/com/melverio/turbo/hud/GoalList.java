package com.melverio.turbo.hud;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.TextLabel;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.upgrade.AchievementText;
import com.melverio.turbo.upgrade.LevelTable;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shows up to three achievement rows, each a sprite chosen by states[i] and a text label. Mode 0
 * (gameMode == 0) uses all three slots; every other mode uses only slot 0.
 */
public final class GoalList {

	private TextureQuad  onSprite;
	private TextureQuad  offSprite;
	private TextLabel[]  labels;
	private boolean[]    states;

	private static final int L_X = 435;
	private static final int L_Y = 30;
	private static final int L_PADDING = -3;
	private static final int L_TEXT_SIZE = 20;

	public GoalList(TextureManifest tm) {
		this.offSprite = new TextureQuad(tm, 254);
		this.onSprite = new TextureQuad(tm, 383);
		this.labels =  new TextLabel[3];

		for (int i = 0; i < this.labels.length; i++) {
			this.labels[i] = new TextLabel(L_X, L_Y, ScaleMode.KeepRatio)
					.setFont("spopa.ttf")
					.setTextSize(L_TEXT_SIZE)
					.setColor(0xff000000)
					.setPadding(L_PADDING);
		}
		this.states = new boolean[3];
	}

	/** 绘制显示面板 */
	public final void draw(GL10 gl) {
		gl.glPushMatrix();
		switch (GameState.gameMode) {
		case 0: // 绘制关卡的三项成就
			for (int i = 0; i < 3; i++) {
				gl.glPushMatrix();
				// Rows sit 35 units apart from the top: i=0 at 70, i=1 at 35, i=2 at 0.
				gl.glTranslatef(0, ScreenScale.scaleUniform(70 - i * 35), 0);

				if (states[i]) {
					onSprite.draw(gl);
				} else {
					offSprite.draw(gl);
				}
				gl.glTranslatef(ScreenScale.scaleUniform(40), 0, 0);
				labels[i].draw(gl);
				gl.glPopMatrix();
			}
		break;

		default: // 其他模式只绘制一项成就
			gl.glTranslatef(0, ScreenScale.scaleUniform(35), 0);

			if (this.states[0]) {
				this.onSprite.draw(gl);
			} else {
				this.offSprite.draw(gl);
			}
			gl.glTranslatef(ScreenScale.scaleUniform(40), 0, 0);
			this.labels[0].draw(gl);
		break;
		}
		gl.glPopMatrix();
	}

	public final void refresh() {
		int row, reward;

		if (GameState.gameMode == 0) { // 刷新关卡成就
			for (int slot = 0; slot < 3; slot++) {
				row    = LevelTable.getBonusRow()[slot][0];
				reward = LevelTable.getBonusRow()[slot][1];

				this.labels[slot].reset();
				AchievementText.appendGoal(row, reward, this.labels[slot]);

				// Progress text is appended only to goals not yet achieved.
				if (!(states[slot])) {
					AchievementText.appendProgress(row, reward, this.labels[slot]);
				}
			}
			return;
		}

		// The entry index is rowHeights[gameMode] / 2, the same lookup that loadStates makes.
		row    = LevelTable.lookupEntry(GameState.gameMode, GameState.rowHeights[GameState.gameMode] / 2)[0];
		reward = LevelTable.lookupEntry(GameState.gameMode, GameState.rowHeights[GameState.gameMode] / 2)[1];

		this.labels[0].reset();
		AchievementText.appendGoal(row, reward, this.labels[0]);

		if (!(states[0])) {
			AchievementText.appendProgress(row, reward, this.labels[0]);
		}
	}

	public final void loadStates() {
		int completion;

		if (GameState.gameMode == 0) {
			// hitCounts[levelIndex] is read as a bit mask, bit i giving slot i. For example, 5 (binary
			// 101) marks slots 0 and 2 done and slot 1 not done.
			completion = GameState.hitCounts[GameState.levelIndex];

			for (int i = 0; i < 3; i++) {
				states[i] = (completion % 2 == 1);
				completion /= 2;

				int goalRow = LevelTable.getBonusRow()[i][0];
				int reward  = LevelTable.getBonusRow()[i][1];

				labels[i].reset();
				AchievementText.appendGoal(goalRow, reward, labels[i]);
			}
			return;
		}

		// The low bit of rowHeights[gameMode] is the done flag and the rest selects the entry. For
		// example, 7 means entry 3, done.
		states[0] = (GameState.rowHeights[GameState.gameMode] % 2 == 1);

		int goalRow = LevelTable.lookupEntry(GameState.gameMode, GameState.rowHeights[GameState.gameMode] / 2)[0];
		int reward  = LevelTable.lookupEntry(GameState.gameMode, GameState.rowHeights[GameState.gameMode] / 2)[1];

		labels[0].reset();
		AchievementText.appendGoal(goalRow, reward, labels[0]);

		// Incrementing a value whose low bit is set clears the flag and moves on to the next
		// entry: 7 becomes 8, which is entry 4, not done. The label already built here keeps the
		// old goal until the next refresh.
		if (states[0]) {
			// 已达成时递增对应计数器
			GameState.rowHeights[GameState.gameMode]++;
		}
	}
}
