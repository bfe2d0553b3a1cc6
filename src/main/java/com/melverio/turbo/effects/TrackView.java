/*
 * Keeps and draws the track's items. When reset runs, a TrackGenerator fills topItems with
 * Platforms and bottomItems with RectSprites from a RowTable row. update receives an x position
 * each frame and steps two indices, rightIndex over the top list and leftIndex over the bottom
 * list, so draw renders only a few items near that position. draw then adds goal markers by game
 * mode, and the getters hand both lists to other code.
 */
package com.melverio.turbo.effects;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.hud2.AnimationTimer;
import com.melverio.turbo.hud2.TrackGenerator;
import com.melverio.turbo.hud2.Platform;
import com.melverio.turbo.hud2.RectSprite;
import com.melverio.turbo.hud2.Spinner;
import com.melverio.turbo.race.RaceScreen;
import com.melverio.turbo.upgrade.LevelCost;
import com.melverio.turbo.upgrade.RowTable;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class TrackView {
	private ArrayList topItems;
	private ArrayList bottomItems;
	private TrackGenerator generator;
	private int lastTouchX;
	private int baseX;
	/**
	 * Window anchors for drawing: leftIndex points into bottomItems and rightIndex into topItems.
	 * Both start at 0 and move by at most one per update.
	 */
	private int leftIndex;
	private int rightIndex;
	private TextureQuad divider;

	private TextureQuad marker;
	private TextureQuad checkpoint;

	public TrackView(TextureManifest textureManifest) {

		this.topItems = new ArrayList();
		this.bottomItems = new ArrayList();
		this.generator = new TrackGenerator(topItems, bottomItems);

		this.divider = new TextureQuad(textureManifest, 195, ScaleMode.KeepRatio);

		this.marker = new TextureQuad(textureManifest, 508, ScaleMode.KeepRatio);

		this.checkpoint = new TextureQuad(textureManifest, 506,
				ScaleMode.KeepRatio);
	}

	/**
	 * Only calls generator.advance(1); the lists themselves are emptied in reset.
	 */
	public final void clearItems() {
		generator.advance(1);
	}

	public final void draw(GL10 gl) {

		gl.glPushMatrix();
		{
			// Draws top items from rightIndex + 4 down to rightIndex - 2, not below 0, back to
			// front; with rightIndex 3 that is items 7 down to 1. Indices past the end of the list
			// are skipped.
			for (int i = ((rightIndex + 5) - 1); i > (rightIndex - 3)
					&& i >= 0; i--) {
				if (i < topItems.size()) {
					((Platform) topItems.get(i)).draw(gl);
				}
			}
			// The bottom window runs from leftIndex to leftIndex + 4, also drawn from the highest
			// index down. leftIndex is never negative, so there is no lower bound check.
			for (int i = ((leftIndex + 5) - 1); i > (leftIndex - 1); i--) {
				if (i < bottomItems.size())
					((RectSprite) bottomItems.get(i)).draw(gl);
			}
		}
		gl.glPopMatrix();

	
		// Modes 0 and 1 mark baseX with a divider stretched 10 times upward and a marker 20 to the
		// right of it at height 360. Mode 2 marks checkpoints instead, and other modes draw no
		// markers.
		switch (GameState.gameMode) {
		case 0:
		case 1:
			gl.glPushMatrix();
			{
				gl.glTranslatef(ScreenScale.scaleUniform(baseX), 0, 0);
				gl.glScalef(1, 10, 1);
				divider.draw(gl);
			}
			gl.glPopMatrix();
			gl.glPushMatrix();
			{
				gl.glTranslatef(ScreenScale.scaleUniform(baseX + 20),
						ScreenScale.scaleUniform(360), 0);
				marker.draw(gl);
			}
			gl.glPopMatrix();
			break;
		case 2:
			int stage = RaceScreen.getStage();
			int checkpointX;
			// The checkpoint already passed is drawn only after the first stage. Its x is the
			// cumulative cost up to stage times 1000, so a cost of 3 puts it at 3000.
			if (stage > 0) {
				checkpointX = LevelCost.cumulativeCost(stage);
				checkpointX *= 1000;

				gl.glPushMatrix();
				{
					gl.glTranslatef(ScreenScale.scaleUniform(checkpointX), 0, 0);
					gl.glScalef(1, 10, 1);
					this.divider.draw(gl);
				}
				gl.glPopMatrix();

				gl.glPushMatrix();
				{
					gl.glTranslatef(ScreenScale.scaleUniform(checkpointX + 20),
							ScreenScale.scaleUniform(360), 0);
					this.checkpoint.draw(gl);
				}
				gl.glPopMatrix();
			}
			// The next checkpoint, at the cumulative cost through stage + 1, is always drawn in
			// mode 2.
			checkpointX = LevelCost.cumulativeCost(stage + 1);
			checkpointX *= 1000;

			gl.glPushMatrix();
			{
				gl.glTranslatef(ScreenScale.scaleUniform(checkpointX), 0, 0);
				gl.glScalef(1, 10, 1);
				this.divider.draw(gl);
			}
			gl.glPopMatrix();

			gl.glPushMatrix();
			{
				gl.glTranslatef(ScreenScale.scaleUniform(checkpointX + 20),
						ScreenScale.scaleUniform(360), 0);
				this.checkpoint.draw(gl);
			}
			gl.glPopMatrix();
			break;
		}
	}

	public final ArrayList getBottomItems() {
		return this.bottomItems;
	}

	public final int getBaseX() {
		return this.baseX;
	}

	public final ArrayList getTopItems() {
		return this.topItems;
	}

	public final void reset() {
		topItems.clear();
		bottomItems.clear();
		int[] ds;

		if (GameState.gameMode == 0) {
			ds = RowTable.getRow(GameState.levelIndex);
		} else {
			ds = RowTable.getRaceRow(GameState.gameMode);
		}
		// Mode 0 takes the row for the current level, and other modes take the race row for their
		// mode. The row's first entry times 1000 is the goal x, so 5 gives 5000.
		this.baseX = (1000 * ds[0]);

		generator.reset(baseX, GameState.season, ds);

		lastTouchX = 0;
		leftIndex = 0;
		rightIndex = 0;
	}

	/**
	 * AnimationTimer and Spinner advance on every call, even when no index moves.
	 */
	public final void update(int touchValue) {
		AnimationTimer.tick();
		Spinner.update();

		this.lastTouchX = touchValue;

		// An index steps forward once x is more than 50 past its item's right edge, and steps back
		// once x is left of the previous item's right edge; the 50 gap keeps it from flipping
		// every frame. With a right edge of 1200, x 1251 advances. Stepping back stops at 1, and
		// leftIndex only moves while rightIndex is still inside topItems.
		if (rightIndex < topItems.size()) {
			if (lastTouchX > ((Platform) topItems.get(rightIndex)).getBounds().right + 50) {
				rightIndex++;
			} else if (rightIndex > 1
					&& lastTouchX < ((Platform) topItems.get(rightIndex - 1)).getBounds().right) {
				rightIndex--;
			}

			if (leftIndex < bottomItems.size()
					&& lastTouchX > ((RectSprite) bottomItems.get(leftIndex)).getBounds().right + 50) {
				leftIndex++;
			} else if (leftIndex > 1
					&& lastTouchX < ((RectSprite) bottomItems.get(leftIndex - 1)).getBounds().right) {
				leftIndex--;
			}
		}
	}
}
