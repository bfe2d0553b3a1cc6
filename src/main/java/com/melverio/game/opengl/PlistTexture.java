/*
 * Holds the sheet-wide data parsed from one plist (image path, manager index, folder, size and GL
 * load state) that its frames share.
 */
package com.melverio.game.opengl;

public final class PlistTexture {
    final TextureBinder owner;
    public String name;
    public int index;
    public int folder;
    public int width;
    public int height;
    public boolean loaded;
    public int glId;

    public PlistTexture(TextureBinder owner) {
        this.owner = owner;
    }
}
