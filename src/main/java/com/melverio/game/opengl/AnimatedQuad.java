/*
 * Base for sprites that cycle through several textures. The constructor fetches one asset per id
 * from the TextureManager. buildBuffers creates one texture-coordinate buffer per frame from each
 * asset's bounds, and setFrame chooses which frame subclasses draw.
 */
package com.melverio.game.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public abstract class AnimatedQuad extends QuadBase {
	protected float maxHeight;
	protected float maxWidth;
	protected FloatBuffer[] texCoordBuffers = null;
	protected ByteBuffer[] texCoordBytes = null;
	protected ImageAsset[] textures;
	protected int frame;

	public AnimatedQuad(TextureManager manager, int[] textureIds) {
		textures = new ImageAsset[textureIds.length];
		for (int i = 0; i < textureIds.length; i++) {
			
			textures[i] = manager.getTexture(textureIds[i]);
		}
	}

	public final float getMaxWidth() {
		return maxWidth;
	}
	
	public final int getTextureCount(){
		return textures.length;
	}

	public final float getMaxHeight() {
		return maxHeight;
	}

	protected void buildBuffers() {
		texCoordBuffers = new FloatBuffer[textures.length];
		texCoordBytes = new ByteBuffer[textures.length];
		for (int i = 0; i < textures.length; i++) {
			ImageAsset texture = textures[i];
			// 32 bytes hold eight floats, one u,v pair per corner.
			texCoordBytes[i] = BufferHelper.allocate(32);
			texCoordBuffers[i] = BufferHelper
					.toFloatBuffer(texCoordBytes[i]);
			texCoordBuffers[i].put(texture.getBounds());
			texCoordBuffers[i].position(0);
		}
	}
	
	public final void setFrame(int frame){
		// Negative input snaps to frame 0 and larger values wrap; with 4 textures, setFrame(6)
		// selects frame 2. A non-negative frame with an empty textures array makes the modulo
		// throw ArithmeticException.
		this.frame = frame < 0 ? 0 : frame % textures.length;
	}
}
