/*
 * Models one short-lived trail particle. spawn places it at a point with a random launch velocity
 * and size. update moves it under a constant vertical pull and drains its life by the frame delta.
 * draw renders it centered and fading once life drops below 100. ShotManager reuses any instance
 * whose isDead is true, and spawn overwrites every field, so a reused particle carries nothing
 * over.
 */
package com.melverio.turbo.effects;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.assets.BallTextures;

import javax.microedition.khronos.opengles.GL10;

public final class Particle {
    private float velocityX;
    private float velocityY;
    private float posX;
    private float posY;
    private float scale;
    private TextureQuad texture;
    /**
     * Remaining life in frame-delta units; zero or less means dead, and a new instance starts at 0
     * so it is free for reuse at once.
     */
    private int life;

    public Particle() {
        this.life = 0;
    }

    public final Particle spawn(final int x, final int y, final int type) {
        this.posX = x;
        this.posY = y;
        this.texture = BallTextures.get(type);
        if (type == 3) {
            // Type 3 drifts either way with an x speed from -100 to 99, while other types move
            // toward positive x at 200 to 299.
            this.velocityX = GameRenderer.getRandom().nextInt(200) - 100;
        }
        else {
            this.velocityX = GameRenderer.getRandom().nextInt(100) + 200;
        }
        this.velocityY = GameRenderer.getRandom().nextInt(200);
        // A random 20 to 49, divided by 100 on the next line, gives a scale of 0.20 to 0.49.
        this.scale = GameRenderer.getRandom().nextInt(30) + 20;
        this.scale /= 100.0f;
        this.life = 500;
        return this;
    }

    public final void draw(final GL10 gl10) {
        if (Scroller.isVisible(this.posX) && this.life > 0) {
            // Fade out during the last 100 ms of life
            float fade = this.life / 100.0f;
            // Capped at 1 so the particle draws at full strength until life falls under 100; at
            // life 50 the color is (0.5, 0.5, 0.5, 0.25).
            if (fade > 1.0f) {
                fade = 1.0f;
            }
            gl10.glPushMatrix();
            gl10.glTranslatef(ScreenScale.scaleUniform(this.posX), ScreenScale.scaleUniform(this.posY), 0.0f);
            gl10.glScalef(this.scale, this.scale, 0.0f);
            gl10.glColor4f(fade, fade, fade, fade / 2.0f);
            // Centering comes after the scale, so the texture is scaled about its own middle.
            gl10.glTranslatef(-this.texture.getWidth() / 2.0f, -this.texture.getHeight() / 2.0f, 0.0f);
            this.texture.draw(gl10);
            // Restore opaque white so later draws that share the GL color are not tinted.
            gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            gl10.glPopMatrix();
        }
    }

    public final boolean isDead() {
        return this.life <= 0;
    }

    public final void update() {
        if (this.life > 0) {
            this.posX += this.velocityX * GameRenderer.getFrameDelta() / 1000.0f;
            this.posY += this.velocityY * GameRenderer.getFrameDelta() / 1000.0f;
            // Rates are per 1000 time units: at frame delta 16, a velocityX of 250 moves x by 4
            // and velocityY drops by 16.
            this.velocityY -= 1000L * GameRenderer.getFrameDelta() / 1000.0f;
            this.life = (int)(this.life - GameRenderer.getFrameDelta());
        }
    }
}
