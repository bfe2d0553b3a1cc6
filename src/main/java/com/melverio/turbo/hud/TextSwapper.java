/*
 * Alternates two fading number sprites, so a new value can start while the previous one finishes,
 * and passes the new level to the scene.
 */
package com.melverio.turbo.hud;

import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.effects.GameScene;
import com.melverio.turbo.effects.Scroller;

import javax.microedition.khronos.opengles.GL10;

public final class TextSwapper {
	/**
	 * Package-visible, because FadingSprite reads it for its horizontal position.
	 */
	static float spacing = 200;

	
	private Scroller source;
	
	private FadingSprite previous;
	private FadingSprite current;
	
	private GameScene listener;
	
	
	public TextSwapper(TextureManifest texturecache, Scroller progress, GameScene listener) {
		this.listener = listener;
		
		current = new FadingSprite(this, texturecache);
		previous = new FadingSprite(this, texturecache);
		
		source = progress;
	}
	
	
	public void update() {
		current.update();
		
		previous.update();
	}
	
	public void draw(GL10 gl) {
		// The previous sprite is drawn first, so the newest number sits on top.
		previous.draw(gl);
		current.draw(gl);
	}
	
	public void swapAndStart(int level, int count, float startY) {
		// The swap reuses the older sprite, and the sprite just replaced keeps running its own
		// timer.
		FadingSprite temp = previous;
		previous = current;
		current = temp;
		
		current.start(level, count, startY);
		listener.setLevelIndex(level);
	}
	
	
	public void reset() {
		current.reset();
		previous.reset();
	}
}
