package com.melverio.game.opengl;

/**
 * One frame of a plist atlas: where it lies inside the atlas image (x, y from the top, frame size),
 * the size of the untrimmed source image and the trimmed frame's offset from that source's centre.
 */
public final class PlistFrame {
    final TextureBinder owner;
    public PlistTexture texture;
    public String name;
    public int x;
    public int y;
    public int frameWidth;
    public int frameHeight;
    public int sourceWidth;
    public int sourceHeight;
    public float offsetX;
    public float offsetY;

    public PlistFrame(TextureBinder owner) {
        this.owner = owner;
    }
}
