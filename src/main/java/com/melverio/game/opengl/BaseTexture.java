/*
 * Shared base for image assets. It holds the asset index and the type code that TextureManager
 * checks to decide what to load or release, and it keeps the manager reference set during
 * registration. The one-argument getVertices uses zero offsets.
 */
package com.melverio.game.opengl;

import com.melverio.game.opengl.scale.ScaleMode;

public abstract class BaseTexture implements ImageAsset {
    protected final int index;
    protected TextureManager manager;
    protected final int type;

    public BaseTexture(int index, int type) {
        this.type = type;
        this.index = index;
    }

    public int getType() {
        return this.type;
    }

    public final float[] getVertices(ScaleMode mode) {
        return getVertices(0.0f, 0.0f, mode);
    }

    public void setManager(TextureManager man) {
        this.manager = man;
    }
}
