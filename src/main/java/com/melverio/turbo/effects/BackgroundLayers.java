/*
 * Draws the parallax background: a fixed sky quad and three ScrollingLayers. Each layer is offset
 * vertically by Scroller.velocity and scrolled by Scroller.delta, both divided by one factor per
 * layer (30, 9 or 4), so a smaller divisor makes that layer move more. loadLevel replaces the
 * layer textures with the ones for GameState.season.
 */
package com.melverio.turbo.effects;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.turbo.GameState;
import com.melverio.turbo.obstacles.ScrollingLayer;
import com.melverio.turbo.assets.SceneryTextures;

import javax.microedition.khronos.opengles.GL10;

public final class BackgroundLayers {
	private TextureQuad skyLayer;
	private ScrollingLayer groundLayer;
	private ScrollingLayer cloudLayer;
	private ScrollingLayer hillLayer;
	private Scroller scene;
	private int level;

	public BackgroundLayers(Scroller scene) {
		this.scene = scene;
		// Uses level 0 textures until loadLevel picks the ones for GameState.season.
		this.skyLayer = SceneryTextures.getSky(0);
		this.groundLayer = new ScrollingLayer(0);
		this.cloudLayer = new ScrollingLayer(0);
		this.hillLayer = new ScrollingLayer(1);
	}

	/**
	 * Each layer gets its own push/pop so its offset does not carry into the next layer. The sky
	 * is drawn first, with no offset, and stays put.
	 */
	public final void draw(GL10 gl) {

		gl.glPushMatrix();
		skyLayer.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(0, (-Scroller.velocity / 30), 0);
		hillLayer.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(0, -Scroller.velocity / 9, 0);
		groundLayer.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(0, (-Scroller.velocity / 4), 0);
		cloudLayer.draw(gl);
		gl.glPopMatrix();
	}

	public final void loadLevel() {
		level = GameState.season;

		this.skyLayer = SceneryTextures.getSky(level);
		this.groundLayer.reset(SceneryTextures.getFarBackdrop(level));
		this.cloudLayer.reset(SceneryTextures.getNearBackdrop(level));
		this.hillLayer.reset(SceneryTextures.getClouds(level));
	}

	public final void scrollLayers() {
		// Delta is truncated to an int before the division, so 2.7 becomes 2 and the hills advance
		// 2/30 of a unit.
		int velocity = (int) Scroller.delta;
		hillLayer.update(velocity / 30f);
		groundLayer.update(velocity / 9f);
		cloudLayer.update(velocity / 4f);
	}
}
