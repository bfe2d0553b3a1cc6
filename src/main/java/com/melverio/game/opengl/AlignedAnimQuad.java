/*
 * Draws one frame of a multi-frame sprite, offsetting frames of different sizes so they sit
 * aligned inside the largest frame's box. buildBuffers runs from the constructor: it finds the
 * largest width and height, builds one vertex buffer per frame using an offset chosen by the
 * alignment fields, and then converts the maxima to scaled units. draw uses the current frame's
 * buffers together with QuadBase's shared indices.
 */
package com.melverio.game.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.game.align.Alignment;
import com.melverio.game.opengl.scale.ScaleByMode;
import com.melverio.game.opengl.scale.ScaleMode;

public final class AlignedAnimQuad extends AnimatedQuad {
	private ScaleMode scaleMode;
	private Alignment verticalAlign;
	private Alignment horizontalAlign;
	
	protected ByteBuffer[] vertexBytes;
	protected FloatBuffer[] vertexBuffers;

	public AlignedAnimQuad(TextureManager manager, int[] textureIds,ScaleMode mode) {
		this(manager, textureIds, mode, Alignment.CENTER, Alignment.CENTER);
	}

	/**
	 * Only the public constructor calls this one, and it passes CENTER for both alignments.
	 */
	private AlignedAnimQuad(TextureManager manager, int[] textureIds,ScaleMode scaleMode, Alignment horizontalAlign,Alignment verticalAlign) {
		super(manager, textureIds);
		this.scaleMode = scaleMode;
		this.verticalAlign = verticalAlign;
		this.horizontalAlign = horizontalAlign;
		buildBuffers();
	}

	public final void draw(GL10 gl) {
		// frame is read once, so the bind and both pointers all refer to the same frame.
		int currentFrame = this.frame;
		textures[currentFrame].load(gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[currentFrame].getTextureId());
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBytes[currentFrame]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0,	vertexBytes[currentFrame]);
		gl.glDrawElements(GL10.GL_TRIANGLES, indices.length,
				GL10.GL_UNSIGNED_SHORT, indexBytes);
	}

	protected final void buildBuffers() {
		// The parent call fills the per-frame texture-coordinate buffers that draw also reads.
		super.buildBuffers();
		int textureCount = textures.length;
		ImageAsset texture;
		for (int i = 0; i < textureCount; i++) {
			texture = textures[i];
			// At this point maxWidth and maxHeight are raw texture sizes; they are scaled only at
			// the end of buildBuffers.
			if (maxWidth < texture.getWidth()) {
				maxWidth = texture.getWidth();
			}
			if (maxHeight < texture.getHeight()) {
				maxHeight = texture.getHeight();
			}
		}
		vertexBuffers = new FloatBuffer[textureCount];
		vertexBytes = new ByteBuffer[textureCount];

		ScaleByMode sm = ScaleByMode.instance;
		float offsetY = 0;
		float offsetX = 0;

		for (int i = 0; i < textures.length; i++) {
			// 48 bytes hold twelve floats, that is, four vertices of x, y and z.
			vertexBytes[i] = BufferHelper.allocate(48);
			vertexBuffers[i] = BufferHelper
					.toFloatBuffer(vertexBytes[i]);
			texture = textures[i];
			// Left shifts by the full width difference. Every value other than CENTER and Left
			// falls into the default half-difference offset.
			switch (horizontalAlign) {
			case CENTER:
				offsetX = 0;
				break;
			case Left:
				offsetX = sm.scaleXByMode(maxWidth - texture.getWidth(),
						scaleMode);
				break;
			default:
				offsetX = sm.scaleXByMode(
						(maxWidth - texture.getWidth()) / 2, scaleMode);
				break;
			}
			// Right shifts by the full height difference and Top by none; CENTER and Bottom take
			// the default. For example, maxHeight 64 and a 48-high frame give an unscaled offset
			// of 8.
			switch (verticalAlign) {
			case Right:
				offsetY = sm.scaleXByMode(maxHeight - texture.getHeight(),
						scaleMode);
				break;
			case Top:
				offsetY = 0;
				break;
			default:
				offsetY = sm
						.scaleXByMode((maxHeight - texture.getHeight()) / 2,
								scaleMode);
				break;
			}
			vertexBuffers[i].put(texture.getVertices(offsetX, offsetY,
					scaleMode));
			vertexBuffers[i].position(0);
		}

		// From here on, getMaxWidth and getMaxHeight report scaled sizes rather than texture
		// pixels.
		maxWidth = sm.scaleXByMode(maxWidth, scaleMode);
		maxHeight = sm.scaleYByMode(maxHeight, scaleMode);

	}
}
