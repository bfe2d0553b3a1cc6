/*
 * Holds the single index list that every quad shares: triangles 0-1-3 and 1-2-3 over four corners,
 * stored both as a short array and as a buffer for glDrawElements.
 */
package com.melverio.game.opengl;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class QuadBase {
	protected static ByteBuffer indexBytes = null;
    protected static short[] indices = null;
	static {
		indices = new short[] {
			0, 1, 3,
			1, 2, 3	
		};
		indexBytes = BufferHelper.allocate(indices.length * 2);
		ShortBuffer ib = BufferHelper.toShortBuffer(indexBytes);
		ib.put(indices);
		ib.position(0);
	}
}
