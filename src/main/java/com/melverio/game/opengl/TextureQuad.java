/*
 * A single textured rectangle. The constructor fetches one asset, copies its texture bounds and
 * its vertices for the chosen ScaleMode into fixed buffers, and records the scaled width and
 * height. draw calls load on the asset, binds it, and draws two triangles using QuadBase's shared
 * indices.
 */
package com.melverio.game.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.game.opengl.scale.ScaleByMode;
import com.melverio.game.opengl.scale.ScaleMode;

public class TextureQuad extends QuadBase {
    protected ByteBuffer texCoordBytes;
    protected ByteBuffer normalBB;
    protected ByteBuffer normalBB2;
    protected FloatBuffer normalFB;
    protected FloatBuffer normalFB2;
    protected FloatBuffer textureBuffer;
    protected ImageAsset texture;
    protected FloatBuffer vertexBuffer;
    protected ScaleMode scaleMode;
    protected ByteBuffer vertexBytes;
    protected float width;
    protected float height;

    public TextureQuad(TextureManager textureManager, int textureIndex) {
		// Defaults to FitScreen scaling.
		this(textureManager, textureIndex, ScaleMode.FitScreen);
	}
	
	public TextureQuad(TextureManager textureManager, int textureIndex, ScaleMode scaleMode) {
	    this.texCoordBytes = null;
	    this.normalBB = null;
	    this.normalBB2 = null;
	    this.textureBuffer = null;
	    this.vertexBuffer = null;
	    this.normalFB = null;
	    this.normalFB2 = null;
	    this.texture = textureManager.getTexture(textureIndex);
	    this.scaleMode = scaleMode;
	    // 32 bytes hold four u,v pairs.
	    this.texCoordBytes = BufferHelper.allocate(32);
	    
	    // 48 bytes hold four x,y,z vertices.
	    this.vertexBytes = BufferHelper.allocate(48);
	    vertexBuffer = BufferHelper.toFloatBuffer(this.vertexBytes);
	    this.textureBuffer = BufferHelper.toFloatBuffer(this.texCoordBytes);
	    ScaleByMode sm = ScaleByMode.instance;
	    textureBuffer.put(this.texture.getBounds());
	    textureBuffer.position(0);
	    // width and height are scaled with the same ScaleMode as the vertices that get drawn.
	    width = sm.scaleXByMode(this.texture.getWidth(), this.scaleMode);
	    height = sm.scaleYByMode(this.texture.getHeight(), this.scaleMode);
	    vertexBuffer.put(this.texture.getVertices(this.scaleMode));
	    vertexBuffer.position(0);
	}

	public void draw(GL10 gl) {
	    // Each draw sets its own texture and both array pointers, so quads can be drawn in any
	    // order.
	    this.texture.load(gl);
	    gl.glBindTexture(GL10.GL_TEXTURE_2D, this.texture.getTextureId());
	    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBytes);
	    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBytes);
	    gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_SHORT, indexBytes);
	}

	/**
	 * @return the width
	 */
	public final float getWidth() {
		return width;
	}

	/**
	 * @return the height
	 */
	public final float getHeight() {
		return height;
	}
}
