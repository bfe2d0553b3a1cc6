/*
 * Stores one measured line of text with its own copy of the paint, plus its width, line height and
 * line index, and can be refilled through set.
 */
package com.melverio.game.opengl;

import android.graphics.Paint;

public final class TextRun {
	private Paint paint;
	private String text;
	public float width;
	public float lineHeight;
	public int lineIndex;

	public TextRun(Paint paint, String text, float width, float lineHeight, int lineIndex) {
		this.text = "";
		// The run owns this Paint and set copies into it, so later changes to the caller's paint
		// do not reach the run.
		this.paint = new Paint();
		set(paint, text, width, lineHeight, lineIndex);
	}

	public void set(Paint paint, String text, float width, float lineHeight,
			int lineIndex) {
		this.paint.set(paint);
		this.text = text;
		this.width = width;
		this.lineHeight = lineHeight;
		this.lineIndex = lineIndex;
	}

	public final Paint getPaint() {
		return this.paint;
	}

	public final String getText() {
		return this.text;
	}
}
