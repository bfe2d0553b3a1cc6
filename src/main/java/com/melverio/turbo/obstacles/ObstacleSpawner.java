package com.melverio.turbo.obstacles;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.turbo.GameRenderer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Fixed pool of six obstacles, so no more than six can be active at once.
 */
public final class ObstacleSpawner {
	private TextureQuad[] templates;
	private Obstacle[] obstacles;
	private int mode;
	private float scrollX;
	
	public ObstacleSpawner(int mode) {
		this.mode = mode;
		this.obstacles = new Obstacle[6];
		
		for(int i=0; i<obstacles.length; i++) {
			this.obstacles[i] = new Obstacle();
		}
	}

	public final void draw(GL10 g) {
		for(int i=0; i<this.obstacles.length; i++) {
			this.obstacles[i].draw(g);
		}
	}
	
	public final void reset(TextureQuad[] tex) {
		this.templates = tex;
		scrollX = 0.0f;
		for(int i=0; i<this.obstacles.length; i++) {
			this.obstacles[i].deactivate();
		}
	}

	public final void update(float ascendRate) {
		//mode 1 scrolls by elapsed time instead of the given rate
		if(this.mode == 1) {
			// The given rate is ignored here; e.g. a 16 ms frame scrolls 0.16 units.
			ascendRate = GameRenderer.getFrameDelta() / 100f;
		}
		
		for(int i=0; i<obstacles.length; i++) {
			obstacles[i].move(ascendRate);
		}
		
		// scrollX is the spawn cursor. It scrolls left with the obstacles, then steps past each
		// new one until it reaches the right edge.
		scrollX -= ascendRate;
		while(scrollX < ScreenScale.scaleX(1.0f) * 800f / ScreenScale.scaleUniform(1.0f)) {
			float scrollStart = scrollX;
			for(int i=0; i<obstacles.length; i++) {
				if(!obstacles[i].isActive()) {
					// templates must be set by reset() and be non-empty, since nextInt(0) throws.
					TextureQuad q = templates[GameRenderer.getRandom().nextInt(templates.length)];
					switch(this.mode) {
					case 0:
						obstacles[i].activate(q, scrollX, 0);
						// Obstacles are packed edge to edge, overlapping by one unit.
						scrollX += q.getHeight() / ScreenScale.scaleUniform(1.0f) + -1f;
						break;
					case 1:
						int y = 200 + GameRenderer.getRandom().nextInt(200);
						obstacles[i].activate(q, scrollX, y);
						scrollX += q.getHeight() + 100f + GameRenderer.getRandom().nextInt(400);
						break;
					case 2:
						obstacles[i].activate(q, scrollX, 0);
						scrollX += q.getHeight() + 400f + GameRenderer.getRandom().nextInt(2000);
						break;
					case 3:
						obstacles[i].activate(q, scrollX, 0);
						scrollX += q.getHeight() + 400f + GameRenderer.getRandom().nextInt(3000);
						break;
					}
					// Only one slot is filled per pass of the outer loop.
					break;
				}
			}
			
			//No more obstacle slots
			if(scrollX == scrollStart) {
				return;
			}
		}
	}
}
