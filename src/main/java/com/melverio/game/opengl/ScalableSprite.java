/*
 * Draws a texture quad whose texture coordinates and vertices are rebuilt with an extra factor.
 * The rebuild happens only when setScale has changed the scale since the last draw, and drawing is
 * then left to TextureQuad.draw.
 */
package com.melverio.game.opengl;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.game.opengl.scale.ScaleMode;

public final class ScalableSprite extends TextureQuad {
    private boolean dirty;
    private float scale;

    public ScalableSprite(TextureManager t, int layer, ScaleMode scaleMode) {
        super(t, layer, scaleMode);
        dirty = false;
        scale = 1.0f;
    }

    public void setScale(float scale) {
        // Setting the same scale again leaves dirty false, so no rebuild happens.
        if (this.scale != scale) {
            this.scale = scale;
            dirty = true;
        }
    }

    private int extra = 0;

    @Override
    public void draw(GL10 gl) {
        if (dirty) {
            float [] textCoords = texture.getBounds();
            // Only entries 4 and 6 are multiplied, so scale 0.5 halves those two coordinates and
            // keeps the rest as getBounds gave them.
            textCoords[4] *= scale;
            textCoords[6] *= scale;
            // Rewinding after put lets super.draw read the buffer from its start.
            this.textureBuffer.put(textCoords);
            ((Buffer) this.textureBuffer).position(0);
            
            float [] v = texture.getVertices(scaleMode);
            // Likewise, only vertex entries 6 and 9 are scaled.
            v[6] *= scale;
            v[9] *= scale;
            this.vertexBuffer.put(v);
            ((Buffer) this.vertexBuffer).position(0);
            
            
            dirty = false;
        }
        super.draw(gl);
    }

}
