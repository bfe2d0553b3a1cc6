/*
 * Base for GL-drawn panels that refresh on reset, keyed by index.
 */
package com.melverio.turbo.level;

import javax.microedition.khronos.opengles.GL10;

public abstract class BasePanel {
	protected int index;

	public abstract void draw(GL10 gl);

	public abstract void reset();
	
}
