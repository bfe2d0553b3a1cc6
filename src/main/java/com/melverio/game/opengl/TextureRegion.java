package com.melverio.game.opengl;

/**
 * One atlas of the texture table: the folder it is loaded from (an index into CacheModes.modeNames)
 * and the names of its image and its plist inside that folder's plist/ directory.
 */
public final class TextureRegion {
    public final int folder;
    public final String image;
    public final String plist;

    public TextureRegion(int folder, String image, String plist) {
        this.folder = folder;
        this.image = image;
        this.plist = plist;
    }
}
