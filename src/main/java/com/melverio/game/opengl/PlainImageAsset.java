/*
 * Draws one named frame of a plist atlas. setManager looks the frame up through TextureBinder and
 * keeps the frame's PlistTexture, so it must run before any other method, which all read frame or
 * info. Geometry comes from the frame's pixel rectangle and trim offset; the GL texture, its id
 * and its loaded flag live in the shared PlistTexture, so every frame of one atlas shares a single
 * upload.
 */
package com.melverio.game.opengl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.game.app.AppContext;
import com.melverio.game.opengl.scale.ScaleByMode;
import com.melverio.game.opengl.scale.ScaleMode;

public final class PlainImageAsset extends BaseTexture {
    private boolean linear;
    private String name;
    private PlistFrame frame;
    private PlistTexture info;

    public PlainImageAsset(String name) {
        super(-1, -1);
        this.linear = true;
        this.name = name;
    }

    @Override
    public void setManager(TextureManager manager) {
        super.setManager(manager);
        // Frame and info are only set here, never in the constructor.
        frame = TextureBinder.INSTANCE.getFrame(name);
        if (frame == null) {
            System.err.println("get " + name + " is null");
        }
        info = frame.texture;
    }

    @Override
    public float[] getVertices(float cx, float cy, ScaleMode scaleMode) {
        ScaleByMode scale = ScaleByMode.instance;
        float x1 = scale.scaleXByMode(frame.frameWidth, scaleMode);
        float y1 = scale.scaleYByMode(frame.frameHeight, scaleMode);

        // Moves the trimmed frame's centre to where it sat in the untrimmed source: with offsetX
        // 5, sourceWidth 100 and frameWidth 60, offsetX becomes 5 + 50 - 30 = 25, before scaling.
        float offsetX = frame.offsetX + frame.sourceWidth / 2.0f - frame.frameWidth / 2.0f;
        float offsetY = frame.offsetY + frame.sourceHeight / 2.0f - frame.frameHeight / 2.0f;
        offsetX = scale.scaleXByMode(offsetX, scaleMode);
        offsetY = scale.scaleYByMode(offsetY, scaleMode);

        // Passes left, right, then cy plus offset plus scaled height, then cy plus offset, all in
        // scaled units.
        return QuadGeometry.createVertices(cx + offsetX, x1 + (offsetX + cx),
                y1 + (cy + offsetY), offsetY + cy);
    }

    @Override
    public int getType() {
        // The type is the folder index the plist was loaded under.
        return info.folder;
    }

    @Override
    public int getWidth() {
        return frame.sourceWidth;
    }

    @Override
    public int getHeight() {
        return frame.sourceHeight;
    }

    @Override
    public float[] getBounds() {
        float left = frame.x;
        float right = frame.x + frame.frameWidth;
        float top = frame.y;
        float bottom = frame.y + frame.frameHeight;
        // The frame's pixel rectangle inside the atlas, with the atlas size, so the coordinates
        // select just this frame.
        return QuadGeometry.createTexCoords(left, right, top, bottom, info.width, info.height);
    }

    @Override
    public int getTextureId() {
        return info.glId;
    }

    @Override
    public void setTextureId(int glId) {
        // Only the first id stays: once an atlas has a GL id, later frames of the same atlas keep
        // using it.
        if (info.glId == 0) {
            info.glId = glId;
        }
    }

    @Override
    public void invalidate() {
        // Clears the shared flag, so the next load of any frame of this atlas decodes and uploads
        // the image again.
        info.loaded = false;
    }

    @Override
    public void load(GL10 g) {
        int index = this.info.index;
        try {
            // A negative index or an atlas already uploaded skips the work, so calling load for
            // each frame uploads each atlas once.
            if (index >= 0 && !this.info.loaded) {
                InputStream in = AppContext.getAssets().open(info.name);
                Bitmap image = BitmapFactory.decodeStream(in);
                in.close();
                if (image == null) {
                    // A decode failure or an IOException ends in an Error, not a quiet skip.
                    throw new Error("Bitmap decode failed " + info.name);
                }
                g.glBindTexture(GL10.GL_TEXTURE_2D, this.info.glId);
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
                GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, image, 0);
                // Reads, and so clears, any pending GL error flag.
                g.glGetError();
                // The pixels now sit in GL, so the bitmap's memory is freed at once.
                image.recycle();
                this.info.loaded = true;
            }
        } catch (IOException e) {
            throw new Error(e);
        }
    }

    @Override
    public void release(GL10 g) {
        // Deletes only an uploaded texture; the glId stays in info, so a later load binds the same
        // id again.
        if (this.info.loaded) {
            g.glDeleteTextures(1, new int[] { this.info.glId }, 0);
            this.info.loaded = false;
        }
    }
}
