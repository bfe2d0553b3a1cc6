/*
 * Stands in wherever an ImageAsset is needed but there is no image: the shared EMPTY_ASSET answers
 * every query with null or 0 and ignores every setter, load, release and invalidate.
 */
package com.melverio.game.opengl;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.game.opengl.scale.ScaleMode;

public final class AssetConstants implements ImageAsset {

    /**
     * One shared instance is enough, as the object holds no state.
     */
    public static AssetConstants EMPTY_ASSET = new AssetConstants();

    @Override
    public void setManager(TextureManager manager) {

    }

    @Override
    public float[] getVertices(ScaleMode mode) {
        // Null vertices and bounds, and a texture id of 0, are all it offers, so a caller has
        // nothing to draw from it.
        return null;
    }

    @Override
    public float[] getBounds() {
        return null;
    }

    @Override
    public float[] getVertices(float cx, float cy, ScaleMode scaleMode) {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public void setTextureId(int glId) {

    }

    @Override
    public int getTextureId() {
        return 0;
    }

    @Override
    public void load(GL10 g) {

    }

    @Override
    public void release(GL10 g) {

    }

    @Override
    public void invalidate() {

    }
}
