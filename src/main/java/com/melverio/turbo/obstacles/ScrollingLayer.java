package com.melverio.turbo.obstacles;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.turbo.GameRenderer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Fixed pool of six sprites, so no more than six can be active at once.
 */
public final class ScrollingLayer {
	private TextureQuad[] templates;
	private LayerSprite[] sprites;
	private int mode;
	private float scrollX;
	
	public ScrollingLayer(int mode) {
		this.mode = mode;
		this.sprites = new LayerSprite[6];
		
		for(int i=0; i<sprites.length; i++) {
			this.sprites[i] = new LayerSprite();
		}
	}

	public final void draw(GL10 g) {
		for(int i=0; i<this.sprites.length; i++) {
			this.sprites[i].draw(g);
		}
	}
	
	public final void reset(TextureQuad[] tex) {
		this.templates = tex;
		scrollX = 0.0f;
		for(int i=0; i<this.sprites.length; i++) {
			this.sprites[i].deactivate();
		}
	}

	public final void update(float distance) {
		//mode 1 scrolls by elapsed time instead of the given rate
		if(this.mode == 1) {
			// The given rate is ignored here; e.g. a 16 ms frame scrolls 0.16 units.
			distance = GameRenderer.getFrameDelta() / 100f;
		}
		
		for(int i=0; i<sprites.length; i++) {
			sprites[i].move(distance);
		}
		
		// scrollX is the spawn cursor. It scrolls left with the sprites, then steps past each
		// new one until it reaches the right edge.
		scrollX -= distance;
		while(scrollX < ScreenScale.scaleX(1.0f) * 800f / ScreenScale.scaleUniform(1.0f)) {
			float scrollStart = scrollX;
			for(int i=0; i<sprites.length; i++) {
				if(!sprites[i].isActive()) {
					// templates must be set by reset() and be non-empty, since nextInt(0) throws.
					TextureQuad q = templates[GameRenderer.getRandom().nextInt(templates.length)];
					switch(this.mode) {
					case 0:
						sprites[i].activate(q, scrollX, 0);
						// Sprites are packed edge to edge, overlapping by one unit.
						scrollX += q.getWidth() / ScreenScale.scaleUniform(1.0f) + -1f;
						break;
					case 1:
						int y = 200 + GameRenderer.getRandom().nextInt(200);
						sprites[i].activate(q, scrollX, y);
						scrollX += q.getWidth() + 100f + GameRenderer.getRandom().nextInt(400);
						break;
					case 2:
						sprites[i].activate(q, scrollX, 0);
						scrollX += q.getWidth() + 400f + GameRenderer.getRandom().nextInt(2000);
						break;
					case 3:
						sprites[i].activate(q, scrollX, 0);
						scrollX += q.getWidth() + 400f + GameRenderer.getRandom().nextInt(3000);
						break;
					}
					// Only one slot is filled per pass of the outer loop.
					break;
				}
			}
			
			//No more sprite slots
			if(scrollX == scrollStart) {
				return;
			}
		}
	}
}
