package com.melverio.game.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import com.melverio.game.align.Alignment;
import com.melverio.game.app.AppContext;
import com.melverio.game.opengl.BufferHelper;
import com.melverio.game.opengl.QuadBase;
import com.melverio.game.opengl.QuadGeometry;
import com.melverio.game.opengl.TextRun;
import com.melverio.game.opengl.scale.ScaleByMode;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/*
 * A class that represents a single-style block of text.
 */
public final class TextLabel extends QuadBase {

	// Some static Android-specific objects.
	private static int instanceCounter = 0;

	/**
	 * Every label ever created stays in this list, so invalidateAll can reach it.
	 */
	private static ArrayList instances = new ArrayList();
	private static Typeface typeface = null;
	/**
	 * Bitmaps are shared by size. This works because draw renders into the bitmap and uploads it
	 * to GL in one step.
	 */
	private static ArrayList bitmapPool = new ArrayList();

	private float originX;
	private float originY;
	private RectF bounds = new RectF();
	private int width = 0;
	private int height = 0;
	private int texWidth = 0;
	private int texHeight = 0;

	private int lineHeight = 0;
	private int lineCount = 0;
	private int padding = 0;
	private int maxLines = 0;

	private int runCount;
	private ArrayList runs = new ArrayList();
	private Paint paint = new Paint();

	private Alignment alignment;
	private Bitmap bitmap;
	private int textureId;

	private float baseline;

	private int backColor;
	private float offsetX;
	private int shadowOffset;

	private boolean uploaded;

	// Decoded copy of the source image.
	private Bitmap decodedBitmap;

	private byte[] imageBytes;

	private ScaleMode scaleMode;
	private boolean fromBytes = false;

	/**
	 * A constructor for a text block with size set at ScaleMode.FitScreen.
	 */
	public TextLabel(int width, int height) {
		this(width, height, ScaleMode.FitScreen);
		originX = ScreenScale.scaleX(0);
		originY = ScreenScale.scaleY(0);

		bounds.left = originX;
		bounds.right = bounds.left + ScreenScale.scaleX(width);
		bounds.top = originY;
		bounds.bottom = bounds.top + ScreenScale.scaleY(height);
	}

	/**
	 * A constructor for a text block body with a specified scaling mode.
	 */
	public TextLabel(int width, int height, ScaleMode scaleMode) {
		originX = 0;
		originY = 0;

		fromBytes = false;

		this.width = width;
		this.height = height;
		this.scaleMode = scaleMode;

		// The static counter gives each label its own GL texture name, offset by 10000 in draw.
		textureId = instanceCounter;

		/*
		 * The internal bitmap representation will always be power-of-two for
		 * widths and heights.
		 */
		this.texWidth = 2;
		this.texHeight = 2;
		this.shadowOffset = 0;

		// Rounds up to a power of two, starting at 2. A width of 300 gives 512, and a width of 1
		// gives 2.
		while (this.texWidth < width) {
			this.texWidth *= 2;
		}
		while (this.texHeight < height) {
			this.texHeight *= 2;
		}
		bitmap = obtainBitmap(this.texWidth, this.texHeight);

		/*
		 * The TextLabel's static instance count is used as it's unique texture
		 * id.
		 */
		this.instanceCounter++;

		this.backColor = Color.TRANSPARENT;
		this.paint.setTextSize(20);
		this.paint.setColor(0xffffffff);
		this.paint.setFakeBoldText(false);
		this.paint.setAntiAlias(true);
		this.paint.setAlpha(255);
		this.paint.setTypeface(null);
		this.paint.setShadowLayer(0, 0, 0, 0xff000000);
		this.paint.setTextSkewX(0);

		this.alignment = Alignment.Left;
		this.maxLines = 0;

		reset();
		createBuffers();
		instances.add(this);
		// A font set by loadFont applies to labels created after the call, overriding the null
		// typeface set above.
		if (typeface != null) {
			this.paint.setTypeface(typeface);
		}
	}

	public TextLabel(byte[] imageBytes) {
		originX = 0;
		originY = 0;

		fromBytes = true;

		this.imageBytes = imageBytes;
		this.decodedBitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
				imageBytes.length);
		width = decodedBitmap.getWidth();
		height = decodedBitmap.getHeight();

		/*
		 * The internal bitmap representation will always be power-of-two for
		 * widths and heights.
		 */
		this.texWidth = 2;
		this.texHeight = 2;

		while (this.texWidth < width) {
			this.texWidth *= 2;
		}
		while (this.texHeight < height) {
			this.texHeight *= 2;
		}
		// Only the bytes are kept. draw decodes them again each time the texture is uploaded.
		decodedBitmap.recycle();
		bitmap = Bitmap.createBitmap(this.texWidth, this.texHeight,
				Bitmap.Config.ARGB_8888);

		/*
		 * The TextLabel's static instance count is used as it it's unique
		 * texture id.
		 */
		this.textureId = this.instanceCounter;

		this.instanceCounter++;
		this.uploaded = false;
		this.scaleMode = ScaleMode.KeepRatio;

		createBuffers();
		instances.add(this);
	}

	/**
	 * Reuses TextRun objects left from before reset() and only allocates when the list is short.
	 */
	private void addRun(String line, float runWidth, float lineHeight, int lineId) {
		if (runs.size() > runCount) {
			((TextRun) runs.get(runCount)).set(this.paint, line, runWidth,
					lineHeight, lineId);
		} else {
			runs.add(new TextRun(paint, line, runWidth, lineHeight, lineId));
		}
		runCount++;
	}

	/**
	 * Appends runs after any existing ones. Call reset() first to replace the text. offsetX
	 * carries the end of the last line into the next call.
	 */
	public final TextLabel setText(String text) {
		uploaded = false;
		Paint.FontMetrics fmi = paint.getFontMetrics();
		// Line height is the ceiling of the font extent plus padding. An ascent of -18.5 and
		// descent of 4.9 give 24, plus padding 2 gives 26.
		lineHeight = (int) (Math.ceil(fmi.descent - fmi.ascent) + padding);

		int pos = 0;
		int srIdx = 0;
		int srWidth = 0;
		int rCount = text.length();
		int xPos = 0;
		int lastIdx = 0;

		// Runs are added with non-decreasing line indexes, which the early breaks in draw depend
		// on.
		while (pos < rCount) {
			char c = text.charAt(pos);
			float[] widths = new float[1];
			this.paint.getTextWidths(String.valueOf(c), widths);
			if (c == '\n') {
				addRun(text.substring(lastIdx, pos), xPos, lineHeight,
						lineCount);
				lineCount++;
				offsetX = 0;
				xPos = 0;
				srIdx = 0;
				lastIdx = pos + 1;
			} else {
				// srIdx == 0 means no wrap point yet, so a space at index 0 is never used as one.
				if (c == ' ') {
					srWidth = xPos;
					srIdx = pos;
				}
				xPos += (int) Math.ceil(widths[0]);
				if (xPos + offsetX > width) {
					// Wrap at the last space, or before this character if none.
					if (srIdx != 0) {
						// The run ends before the space. Together with pos = srIdx and pos++
						// below, scanning resumes just after the space.
						addRun(text.substring(lastIdx, srIdx), srWidth,
								lineHeight, lineCount);
						pos = srIdx + 1;
					} else {
						addRun(text.substring(lastIdx, pos), xPos
								- (int) Math.ceil(widths[0]), lineHeight,
								lineCount);
						// Together with pos = srIdx and pos++, this rescans the overflowing
						// character as the first one on the new line.
						srIdx = pos - 1;
					}
					lineCount++;
					offsetX = 0;
					lastIdx = pos;
					pos = srIdx;
					xPos = 0;
					srIdx = 0;
				} else if (pos == rCount - 1) {
					// Emits the remaining text at the last character, unless that character forced
					// a wrap.
					addRun(text.substring(lastIdx, rCount), xPos, lineHeight,
							lineCount);
					offsetX += xPos;
					xPos = 0;
				}
			}
			pos++;
		}

		return this;
	}

	public final void draw(GL10 g) {
		// uploaded == false means the bitmap must be redrawn and uploaded. It is set true once the
		// upload is done.
		if (!uploaded) {
			int rows;
			float y = 0;
			float pxWidth = 0;
			// Where the next run is drawn; offsetX stays the carry that setText appends after.
			float x;

			if (!fromBytes) {
				// Taken from the pool at each redraw: recycleBitmaps (a new GameRenderer) frees
				// the bitmaps that labels kept from an earlier scene build.
				bitmap = obtainBitmap(this.texWidth, this.texHeight);
				bitmap.eraseColor(backColor);
				Canvas canvas = new Canvas(bitmap);
				this.baseline = 0;
				rows = this.lineCount;
				if (this.maxLines > 0 && this.maxLines < rows + 1) {
					rows = this.maxLines - 1;
				}

				for (int i = 0; i <= rows; i++) {
					y = 0;
					pxWidth = 0;
					for (int j = 0; j < runCount; j++) {
						if (((TextRun) runs.get(j)).lineIndex == i) {
							if (((TextRun) runs.get(j)).lineHeight > y) {
								y = ((TextRun) runs.get(j)).lineHeight;
							}
							pxWidth += ((TextRun) runs.get(j)).width;
						}
						if (((TextRun) runs.get(j)).lineIndex > i) {
							break;
						}
					}
					// A line index with no runs ends drawing.
					if (y == 0) {
						break;
					}
					// Half of the free width. For width 200 and a 120-pixel line, the slack is 80,
					// centered text starts at 40, and right-aligned text starts at 80 minus
					// shadowOffset.
					pxWidth = (width - pxWidth) / 2;
					if (this.alignment == Alignment.CENTER) {
						x = pxWidth;
					} else if (this.alignment == Alignment.Right) {
						x = pxWidth * 2 - this.shadowOffset;
					} else {
						x = 0;
					}
					// The baseline moves down by the tallest run on each line.
					baseline += y;
					for (int j = 0; j < runCount; j++) {
						if (((TextRun) runs.get(j)).lineIndex == i) {
							canvas.drawText(
									((TextRun) runs.get(j)).getText(),
									x,
									baseline,
									((TextRun) runs.get(j)).getPaint());
							x += ((TextRun) runs.get(j)).width;
						}
						if (((TextRun) runs.get(j)).lineIndex > i) {
							break;
						}
					}
				}
			} else {
				bitmap.eraseColor(Color.TRANSPARENT);
				Canvas canvas = new Canvas(bitmap);
				this.decodedBitmap = BitmapFactory.decodeByteArray(imageBytes,
						0, this.imageBytes.length);
				canvas.drawBitmap(this.decodedBitmap, 0f, 0f, null);
				decodedBitmap.recycle();
			}

			g.glBindTexture(GL10.GL_TEXTURE_2D, textureId + 10000);
			g.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			g.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

			this.uploaded = true;
		}

		g.glPushMatrix();
		g.glTranslatef(originX, originY, 0);
		g.glBindTexture(GL10.GL_TEXTURE_2D, textureId + 10000);
		g.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBytes);
		g.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		g.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, indexBytes);
		g.glPopMatrix();
	}

	private static synchronized Bitmap obtainBitmap(int width, int height) {
		for (int i = 0; i < bitmapPool.size(); i++) {
			Bitmap current = (Bitmap) bitmapPool.get(i);
			if (current.getWidth() == width && current.getHeight() == height) {
				return current;
			}
		}

		// We didn't find a suitable existing instance, so create a new one.
		Bitmap newBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmapPool.add(newBitmap);
		return newBitmap;
	}

	/*
	 * Returns the scaled height of the instance's onscreen representation.
	 */
	public final float getHeight() {
		if (scaleMode == ScaleMode.FitScreen) {
			return ScreenScale.scaleY(height);
		} else {
			return ScreenScale.scaleUniform(height);
		}
	}

	/*
	 * Returns the scaled width of the instance's onscreen representation.
	 */
	public final float getWidth() {
		if (scaleMode == ScaleMode.FitScreen) {
			return ScreenScale.scaleX(width);
		} else {
			return ScreenScale.scaleUniform(width);
		}
	}

	/**
	 * Each label redraws and re-uploads its texture on its next draw.
	 */
	public static void invalidateAll() {
		for (int i = 0; i < instances.size(); i++) {
			TextLabel current = (TextLabel) instances.get(i);
			current.uploaded = false;
		}
	}

	/**
	 * Recycle all pooled backing bitmaps.
	 */
	public static synchronized void recycleBitmaps() {
		// Labels still holding one take a live bitmap from the pool at their next redraw.
		for (Bitmap recycleBitmap : (ArrayList<Bitmap>) bitmapPool) {
			recycleBitmap.recycle();
		}
		bitmapPool.clear();
	}

	/**
	 * Clears the text and layout state and forces a redraw. The runs list itself is kept for
	 * reuse.
	 */
	public final void reset() {
		this.runCount = 0;
		uploaded = false;
		this.offsetX = 0;
		baseline = 0;

		lineHeight = 0;
		lineCount = 0;
	}

	/*
	 * Returns existing TextLabel after setting the alignment of the target
	 * text.
	 */
	public final TextLabel setAlignment(Alignment alignment) {
		this.alignment = alignment;
		return this;
	}

	/*
	 * Returns existing TextLabel after setting the background color of the
	 * instance's onscreen bounds to solid white.
	 */
	public final TextLabel setWhiteBackground() {
		this.backColor = Color.WHITE;
		return this;
	}

	public final TextLabel setBold(boolean isBold) {
		this.paint.setFakeBoldText(isBold);
		return this;
	}

	public static void loadFont(String fontFileName) {
		typeface = Typeface.createFromAsset(AppContext.getAssets(),
				fontFileName);
	}

	public final TextLabel setFont(String fontFileName) {

		// A null file name selects the default typeface.
		Typeface typeface = (fontFileName == null) ? Typeface.DEFAULT : Typeface
				.createFromAsset(AppContext.getAssets(), fontFileName);
		this.paint.setTypeface(typeface);
		return this;
	}

	public final TextLabel setColor(int color) {
		this.paint.setColor(color);
		return this;
	}

	public final TextLabel setTextSize(int textSize) {
		this.paint.setTextSize(textSize);
		return this;
	}

	/*
	 * Adds extra spacing to the height of every line.
	 */
	public final TextLabel setPadding(int padding) {
		this.padding = padding;
		return this;
	}

	public final TextLabel enableShadow(boolean enabled) {
		if (enabled) {
			this.paint.setShadowLayer(2.0f, 1.0f, 2.0f, Color.BLACK);
			// The 3-pixel shadowOffset is subtracted for right-aligned text so the shadow stays
			// inside the width.
			this.shadowOffset = 3;
		} else {
			this.paint.setShadowLayer(0.0f, 0.0f, 0.0f, Color.BLACK);
			this.shadowOffset = 0;
		}
		return this;
	}

	public final TextLabel setShadow(float offset, int color) {
		this.paint.setShadowLayer(offset, 0f, 0f, color);
		// The shadow has no displacement, only the blur radius. The offset is truncated, so 2.7
		// gives shadowOffset 2.
		this.shadowOffset = (int) offset;
		return this;
	}

	protected ByteBuffer texCoordBytes;
	protected ByteBuffer vertexBuffer;
	protected ByteBuffer shadowBuffer;
	protected ByteBuffer texcoordBuffer;
	protected FloatBuffer uvBuffer;
	protected FloatBuffer quadBuffer;
	protected FloatBuffer shadowFloatBuffer;
	protected FloatBuffer texcoordFloatBuffer;

	private void createBuffers() {
		// 32 bytes hold 8 floats and 48 bytes hold 12 floats, enough for a four-corner quad.
		texCoordBytes = BufferHelper.allocate(32);
		vertexBuffer = BufferHelper.allocate(48);
		quadBuffer = BufferHelper.toFloatBuffer(vertexBuffer);
		uvBuffer = BufferHelper.toFloatBuffer(texCoordBytes);
		ScaleByMode scaler = ScaleByMode.instance;
		uvBuffer.put(QuadGeometry.createTexCoords(0, width, 0, height, texWidth,
				texHeight));
		((Buffer) uvBuffer).position(0);
		quadBuffer.put(QuadGeometry.createVertices(0,
				scaler.scaleXByMode(width, scaleMode),
				scaler.scaleYByMode(height, scaleMode), 0));
		((Buffer) quadBuffer).position(0);
	}

}
