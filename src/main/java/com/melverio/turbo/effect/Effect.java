/*
 * Animates one effect tied to a Runner, where type 0 marks it idle so a pool can reuse it. setType
 * resets the fade and position and picks the images for the type, update advances frames or fades
 * the effect and sets type back to 0 when it finishes, and draw renders the current type with
 * GL10. Types 3 and 5 stay where they were spawned, while types 1, 2, 4 and 6 read the owner's
 * position again on every draw.
 */
package com.melverio.turbo.effect;

import com.melverio.game.opengl.AlignedAnimQuad;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.assets.RunnerTextures;

import javax.microedition.khronos.opengles.GL10;

public final class Effect {
    private Runner owner;
    private int frame;
    private int type;
    private int elapsed;
    private float alpha;
    private float scale;
    private float x;
    private float y;
    private float rotation;
    private AlignedAnimQuad image;
    private TextureQuad texture;
    
    public Effect(Runner owner) {
        this.owner = owner;
        type = 0;
        elapsed = 0;
    }
    
    /**
     * Position is captured from the owner here, but only types 3 and 5 keep it, since draw
     * overwrites x and y for the rest. Types with no case, 0 included, keep the previous image and
     * texture. Returns this so it can be chained after the constructor.
     */
    public final Effect setType(int type) {
        elapsed = 0;
        frame = 0;
        rotation = 0;
        alpha = 1f;
        scale = 1f;
        this.x = owner.getX();
        this.y = owner.getY();
        
        switch (type) {
        case 1:
            image = RunnerTextures.getBornEffect();
            break;
        case 2:
            image = RunnerTextures.getShotEffect();
            break;
        case 4:
            image = RunnerTextures.getLandEffect();
            break;
        case 3:
        case 5:
            alpha = 1f;
            scale = 0.9f;
            // Copies the owner's current frame; a value of -1 makes draw use the run sprite
            // texture instead of a frame of the idle sprite.
            frame = owner.getFrame();
            texture = owner.getRunSprite();
            image = owner.getIdleSprite();
            break;
        case 6:
            image = RunnerTextures.getTurboFire();
            break;
        }
        
        this.type = type;
        
        return this;
    }
    
    public final void draw(GL10 gl) {
        float offset;
        if (this.type != 0) {
            switch (this.type) {
            case 1:
            case 4:
                offset = 0f; break;
            case 2:
                offset = 6f; break;
            case 3:
            case 5:
                gl.glPushMatrix();
                gl.glTranslatef(ScreenScale.scaleUniform(x), ScreenScale.scaleUniform(y), 0f);
                // Shifts left by half of getMaxWidth, the horizontal extent of these quads.
                gl.glTranslatef(-image.getMaxWidth() / 2, 0, 0f);
                
                // Type 3 is tinted grey-white and type 5 green, both at two thirds of the fade
                // alpha.
                if (type == 3) {
                    gl.glColor4f(alpha, alpha, alpha, alpha / 1.5f);
                } else {
                    gl.glColor4f(alpha / 5f, alpha, alpha / 5f, alpha / 1.5f);
                }
                
                if (frame == -1) {
                    texture.draw(gl);
                } else {
                    image.setFrame(frame);
                    image.draw(gl);
                }
                
                // The colour set above stays in the GL state, so it is reset to opaque white
                // before anything else is drawn.
                gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                gl.glPopMatrix();
                return;
            case 6:
                x = owner.getX() + 25f;
                y = owner.getY() - 5f;
                gl.glPushMatrix();
                // Shifts left by the whole max width, where types 1, 2 and 4 shift by half, with
                // the point 25 right and 5 above the owner's y.
                gl.glTranslatef(ScreenScale.scaleUniform(x) - image.getMaxWidth(), ScreenScale.scaleUniform(y), 0f);
                
                image.setFrame(frame);
                image.draw(gl);
                gl.glPopMatrix();
                return;
            default:
                return;
            }
            
            // Types 1, 2 and 4 follow the owner, and type 2 sits 6 units further right.
            x = owner.getX() + offset;
            y = owner.getY();
            gl.glPushMatrix();
            gl.glTranslatef(ScreenScale.scaleUniform(x) - image.getMaxWidth() / 2f, ScreenScale.scaleUniform(y), 0f);
            
            image.setFrame(frame);
            image.draw(gl);
            gl.glPopMatrix();
        }
    }
    
    public final int getType() {
        return type;
    }
    
    public final void update() {
        if (type != 0) {
            elapsed += GameRenderer.getFrameDelta();
            switch (type) {
            case 2:
                updatePanelEffect();
                break;
            case 6:
                updateTimerEffect();
                break;
            case 3:
            case 5:
                updateDashEffect();
                break;
            case 1:
            case 4:
                // One frame per 60 units of elapsed time, so with 5 textures the effect goes idle
                // once elapsed reaches 300.
                if ((frame = elapsed / 60) >= image.getTextureCount()) {
                    type = 0;
                    break;
                }
                break;
            case 0: default:
                return;
            }
        }
    }
    
    private void updatePanelEffect() {
        if ((frame = elapsed / 60) >= image.getTextureCount()) {
            type = 0;
        }
    }
    
    /**
     * Each update fades by delta/600, plus delta/1200 more for type 3 and delta/800 more when the
     * owner is not tracked. From alpha 1, a tracked type 5 reaches 0.1 after 540 units of delta
     * and a tracked type 3 after 360.
     */
    private void updateDashEffect() {
        if (type == 3) {
            alpha -= GameRenderer.getFrameDelta() / 1200f;
        }
        
        alpha -= GameRenderer.getFrameDelta() / 600f;
        if (!owner.isTracked()) {
            alpha -= GameRenderer.getFrameDelta() / 800f;
        }
        scale -= GameRenderer.getFrameDelta() / 1000f;
        
        if (alpha > 0.1f) {
        } else {
            type = 0;
        }
    }
    
    private void updateTimerEffect() {
        // Frame comes from the total game time, not elapsed, and this type never returns to 0 on
        // its own.
        frame = (int)(GameRenderer.getTotalTime() / 60L);
    }
}
