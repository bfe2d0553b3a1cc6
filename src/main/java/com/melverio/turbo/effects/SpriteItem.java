/*
 * Models one pooled shot. spawn sets a type-dependent horizontal speed and lifetime. update moves
 * it along x, ends it when its time runs out, and either spins it (types 1 and 2) or bobs it and
 * pulses its alpha (type 3). draw renders it centered at its position with that spin, offset and
 * alpha.
 */
package com.melverio.turbo.effects;

import android.graphics.Point;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.effect.Runner;
import com.melverio.turbo.assets.BallTextures;

import javax.microedition.khronos.opengles.GL10;

/**
 * Pooled shot. Type 0 means inactive, and both update and consumeType can set it to 0.
 */
public final class SpriteItem {
    private Point position;
    private TextureQuad texture;
    private int type;
    private int speedX;
    /**
     * Remaining lifetime in frame-delta units; when it reaches zero, update sets the type to 0.
     */
    private int duration;
    private int angle;
    private int bobOffset;
    private Runner owner;
    private float alpha;

    public SpriteItem() {
        this.type = 0;
        this.position = new Point();
    }

    public final SpriteItem spawn(final int x, final int y, final int type, final int speedX, final Runner owner) {
        this.position.x = x;
        this.position.y = y;
        this.owner = owner;
        this.angle = (this.bobOffset = 0);
        this.alpha = 0.0f;
        this.type = type;
        this.texture = BallTextures.get(this.type);
        // Type 2 lives 2500 units and types 1 and 2 use the given speed; every other type stays
        // still for 10000 units.
        if (this.type == 2) {
            this.speedX = speedX;
            this.duration = 2500;
        }
        else if (this.type == 1) {
            this.speedX = speedX;
            this.duration = 10000;
        }
        else {
            this.speedX = 0;
            this.duration = 10000;
        }
        return this;
    }

    public final void draw(final GL10 gl10) {
        if (this.type != 0 && Scroller.isVisible(this.position.x)) {
            gl10.glPushMatrix();
            gl10.glTranslatef(ScreenScale.scaleUniform(this.position.x), ScreenScale.scaleUniform(this.position.y + this.bobOffset), 0.0f);
            // Rotation comes before centering, so the shot spins about its own middle.
            gl10.glRotatef(this.angle, 0.0f, 0.0f, -1.0f);
            gl10.glTranslatef(-this.texture.getWidth() / 2.0f, -this.texture.getHeight() / 2.0f, 0.0f);
            if (this.type == 3) {
                // Only type 3 is tinted; its alpha runs from 0.5 to 1.0.
                gl10.glColor4f(1.0f, 1.0f, 1.0f, this.alpha + 0.5f);
            }
            this.texture.draw(gl10);
            gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            gl10.glPopMatrix();
        }
    }

    public final Runner getOwner() {
        return this.owner;
    }

    public final Point getPosition() {
        return this.position;
    }

    public final int getType() {
        return this.type;
    }

    /**
     * Returns the type and frees the slot in one step; checkCollisions and ShotManager.reset both
     * rely on this.
     */
    public final int consumeType() {
        final int type = this.type;
        this.type = 0;
        return type;
    }

    public final boolean isInactive() {
        return this.type == 0;
    }

    public final void update() {
        if (this.type != 0) {
            if (this.duration > 0) {
                this.duration = (int)(this.duration - GameRenderer.getFrameDelta());
                if (this.duration <= 0) {
                    // Expired shots still move this frame but stop being drawn or hit from now on.
                    this.type = 0;
                }
            }
            this.position.x = (int)(this.position.x + this.speedX * GameRenderer.getFrameDelta() / 1000L);
            if (this.type == 1 || this.type == 2) {
                // One degree per time unit, wrapped to 0..359.
                this.angle = (int)(this.angle + GameRenderer.getFrameDelta());
                this.angle %= 360;
            }
            else if (this.type == 3) {
                // Bob up and down and pulse the alpha
                this.bobOffset = (int)(Math.sin((float)(GameRenderer.getTotalTime() % 1080L * 3.141593 / 540.0)) * 3.0);
                // A triangle wave from 0 to 1, halved to 0..0.5: total time 0 gives 0.5 and 500
                // gives 0, so draw uses 1.0 and 0.5.
                this.alpha = Math.abs(GameRenderer.getTotalTime() % 1000L - 500L) / 500.0f;
                this.alpha /= 2.0f;
            }
        }
    }
}
