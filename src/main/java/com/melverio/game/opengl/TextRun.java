package com.melverio.game.opengl;

import android.graphics.Paint;

public final class TextRun {
	private Paint paint;
	private String text;
	public float width;
	public float lineHeight;
	public int lineIndex;

	public TextRun(Paint paint, String text, float x, float y, int align) {
		this.text = "";
		this.paint = new Paint();
		set(paint, text, x, y, align);
	}

	public void set(Paint paint, String text, float x, float y,
			int align) {
		// The paint is copied into this run's own instance, so later changes to the caller's paint
		// do not reach it.
		this.paint.set(paint);
		this.text = text;
		this.width = x;
		this.lineHeight = y;
		this.lineIndex = align;
	}

	public final Paint getPaint() {
		return this.paint;
	}

	public final String getText() {
		return this.text;
	}
}
