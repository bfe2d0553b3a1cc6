/*
 * Loads one image from the app's assets into a GL texture and describes it as a quad. load first
 * releases the listed sibling textures, then decodes the file under the manager's folder path for
 * this type, uploads it with linear or nearest filtering and sets loaded. glId must be set through
 * setTextureId before load binds it. release deletes the GL texture, while invalidate only clears
 * the flag so the next load uploads again. Reported sizes and vertices are multiplied by scaleX
 * and scaleY, which useDoubleScale sets to 2.
 */
package com.melverio.game.opengl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.game.app.AppContext;
import com.melverio.game.opengl.scale.ScaleByMode;
import com.melverio.game.opengl.scale.ScaleMode;

public final class ImageTexture extends BaseTexture {

    /**
     * Stops load from uploading twice and release from deleting a texture that was never uploaded.
     */
    public boolean loaded = false;

    /**
     * Size of the GL texture in pixels, which can be larger than the image; getBounds uses it to
     * place the image within texture space.
     */
    private final int texWidth;
    private final int texHeight;
    private final String path;
    public int glId;

    float scaleX = 1.0f;
    float scaleY = 1.0f;

    private int width;
    private int height;

    /**
     * Manager ids whose textures are released at the start of each load; an entry that resolves to
     * this texture is skipped.
     */
    private int[] subTextures;

    /**
     * Chooses GL_LINEAR for both filters when true and GL_NEAREST when false.
     */
    private boolean linear = true;

    public ImageTexture(int type, String path, int width, int height,
            int texWidth, int texHeight) {
        super(1, type);
        this.path = path;
        this.width = width;
        this.height = height;
        this.texWidth = texWidth;
        this.texHeight = texHeight;
    }

    public void setSubTextures(int[] textures) {
        this.subTextures = textures;
    }

    @Override
    public void load(GL10 g) {
        // A negative index skips loading entirely, and so does an already loaded texture.
        int textureIndex = index;
        try {
            if (textureIndex >= 0 && !(this.loaded)) {
                // Release the listed textures before uploading this one
                if (this.subTextures != null) {
                    for (int i = 0; i < this.subTextures.length; i++) {
                        ImageAsset image = this.manager.getTexture(this.subTextures[i]);
                        if (image != this) {
                            image.release(g);
                        }
                    }
                }
                AssetManager assets = AppContext.getAssets();
                String fullPath = this.manager.getFolderPath(super.type) + this.path;
                InputStream in = assets.open(fullPath);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                // decodeStream returns null for data it cannot decode, and that becomes an Error
                // naming the full path.
                if (bitmap == null) {
                    throw new Error("Bitmap decode failed " + fullPath);
                }
                g.glBindTexture(GL10.GL_TEXTURE_2D, this.glId);
                if (this.linear) {
                    g.glTexParameterx(GL10.GL_TEXTURE_2D,
                            GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
                    g.glTexParameterx(GL10.GL_TEXTURE_2D,
                            GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
                } else {
                    g.glTexParameterx(GL10.GL_TEXTURE_2D,
                            GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
                    g.glTexParameterx(GL10.GL_TEXTURE_2D,
                            GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
                }
                // Uploads at mip level 0 with no border, and the bitmap's own format decides the
                // GL format.
                GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

                // Reads and discards the GL error flag, which clears it, so an upload error does
                // not show up at a later, unrelated check.
                g.glGetError();
                // The pixels are now in GL memory, so the bitmap's native memory is freed at once.
                bitmap.recycle();
                this.loaded = true;
            }
        } catch (IOException e) {
            // IO failures while opening the asset become an unchecked Error.
            throw new Error(e);
        }

    }

    @Override
    public void release(GL10 g) {
        if (loaded) {
            // Deletes the GL name and clears loaded so that a later load uploads again.
            g.glDeleteTextures(1, new int[] { this.glId }, 0);
            this.loaded = false;
        }
    }

    @Override
    public float[] getBounds() {
        // The pixel rectangle covers the whole image from the origin, and texWidth and texHeight
        // let QuadGeometry express it relative to the full texture.
        float left = 0f;
        float top = 0f;
        float right = width;
        float bottom = height;

        return QuadGeometry.createTexCoords(left, right, top, bottom, texWidth, texHeight);
    }

    @Override
    public int getTextureId() {
        return glId;
    }

    @Override
    public void setTextureId(int glId) {
        // Unlike PlainImageAsset, a new id always replaces the previous one.
        this.glId = glId;
    }

    @Override
    public float[] getVertices(float cx, float cy, ScaleMode scaleMode) {
        ScaleByMode scale = ScaleByMode.instance;
        // Example: with scaleX 2 and a scale mode that returns 100 for the width, x1 is 200, so
        // with cx 10 the quad spans x 10 to 210.
        float x1 = scaleX
                * scale.scaleXByMode(width, scaleMode);
        float y1 = scaleY
                * scale.scaleYByMode(height, scaleMode);
        return QuadGeometry.createVertices(cx, cx + x1, cy + y1, cy);
    }

    @Override
    public int getWidth() {
        // Both sizes are scaled, so after useDoubleScale a 100 by 50 image reports getWidth 200 and
        // getHeight 100.
        return (int) (width * scaleX);
    }

    @Override
    public int getHeight() {
        return (int) (height * scaleY);
    }

    /**
     * Scaled like getWidth, so a 128-wide texture reports 256 after useDoubleScale.
     */
    public int getTextureWidth() {
        return (int) (texWidth * scaleX);
    }

    public int getTextureHeight() {
        return (int) (texHeight * scaleY);
    }

    @Override
    public void invalidate() {
        // Only clears the flag and makes no GL call, so the next load uploads again under the same
        // glId.
        this.loaded = false;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ImageTexture useDoubleScale() {
        scaleX = 2;
        scaleY = 2;
        return this;
    }
}
