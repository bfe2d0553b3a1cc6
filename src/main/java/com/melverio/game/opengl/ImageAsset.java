/*
 * Defines what a texture-backed image offers: a manager link, loading and releasing on a GL10
 * context, its size and GL texture id, and quad geometry under a scale mode.
 */
package com.melverio.game.opengl;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.game.opengl.scale.ScaleMode;

public interface ImageAsset {
    void setManager(TextureManager manager);

    void load(GL10 g);

    void release(GL10 g);

    void invalidate();

    float[] getBounds();

    float[] getVertices(float cx, float cy, ScaleMode scaleMode);

    float[] getVertices(ScaleMode mode);

    int getWidth();

    int getHeight();

    void setTextureId(int glId);

    int getTextureId();

    int getType();
}
