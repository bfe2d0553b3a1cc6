/*
 * Draws one foreground ScrollingLayer over the scene. loadLevel picks its texture for
 * GameState.season, and scale advances it by 1.1 times the given amount, so 10 moves it 11.
 */
package com.melverio.turbo.effects;

import com.melverio.turbo.GameState;
import com.melverio.turbo.obstacles.ScrollingLayer;
import com.melverio.turbo.assets.SceneryTextures;

import javax.microedition.khronos.opengles.GL10;

public final class Overlay {
	private ScrollingLayer layer;
	private int level;

	public Overlay() {
		this.layer = new ScrollingLayer(3);
	}

	public final void draw(GL10 gl) {
		layer.draw(gl);
	}

	public final void loadLevel() {
		level = GameState.season;
		layer.reset(SceneryTextures.getForeground(level));

	}

	public final void scale(float scale) {
		layer.update(1.1f * scale);
	}
}
