/*
 * Draws an integer as a row of digit quads cut from one texture whose width holds ten equal slots,
 * where slot i shows digit i. The constructor precomputes each slot's offset, the scaled digit
 * size, and an index buffer for ten quads. setValue splits the number into decimal digits, pads it
 * with leading zeros up to minDigits, and rewrites the texture-coordinate and vertex buffers. draw
 * then renders digitCount quads from those buffers.
 */
package com.melverio.game.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.game.opengl.scale.ScaleByMode;
import com.melverio.game.opengl.scale.ScaleMode;

public final class NumberDisplay extends QuadBase {
    private int digitCount;
    private int[] digits;
    private int minDigits;
	private int slotCount;
	private float[] slotOffsets;
    protected ByteBuffer texCoordBytes = null;
    protected ByteBuffer vertexBytes = null;
    protected ByteBuffer digitIndexBytes = null;
    protected FloatBuffer texCoordBuffer = null;
    protected FloatBuffer vertexBuffer = null;
    protected ShortBuffer indexBuffer = null;

    private float[] quadTexCoords = new float[8];
    private float[] quadVertices = new float[12];

    private float digitHeight;
    private float digitWidth;
    private ImageTexture texture;

    public NumberDisplay(TextureManager manager, int textureIndex) {
        this(manager, textureIndex, 0);
    }

    public NumberDisplay(TextureManager manager, int textureIndex, int minDigits) {
        this.texture = (ImageTexture) manager.getTexture(textureIndex);
        // slotCount is both the number of slots and the decimal base that setValue divides by.
        this.slotCount = 10;
        this.slotOffsets = new float[this.slotCount];
        this.slotOffsets[0] = 0.0f;
        for (int l = 1; l < this.slotCount; l++) {
            // Slot i starts i tenths along the texture width. For example, width 200 gives
            // offsets 0, 20, 40 … 180.
            this.slotOffsets[l] = this.slotOffsets[l - 1] + (this.texture.getWidth() / this.slotCount);
        }
        this.digitHeight = ScaleByMode.instance.scaleYByMode(this.texture.getHeight(), ScaleMode.KeepRatio);
        // Spreads the texture width minus 20 across ten digits, which equals each slot minus 2; a
        // 200-wide texture gives 18 before scaling. getTotalWidth multiplies this value by
        // digitCount.
        this.digitWidth = (1.0f * ScaleByMode.instance.scaleXByMode(this.texture.getWidth() - 20, ScaleMode.KeepRatio)) / 10.0f;
        this.minDigits = minDigits;
        // Each buffer is sized for ten quads: 32 bytes of texture coordinates, 48 bytes of
        // vertices and 12 bytes (six shorts) of indices per quad, so at most ten digits fit.
        this.texCoordBytes = BufferHelper.allocate(this.slotCount * 32);
        this.vertexBytes = BufferHelper.allocate(this.slotCount * 48);
        this.digitIndexBytes = BufferHelper.allocate(this.slotCount * 12);
        this.vertexBuffer = BufferHelper.toFloatBuffer(this.vertexBytes);
        this.texCoordBuffer = BufferHelper.toFloatBuffer(this.texCoordBytes);
        this.indexBuffer = BufferHelper.toShortBuffer(this.digitIndexBytes);
        // Quad k uses vertices 4k to 4k+3, so its copy of the shared pattern is shifted by 4k; the
        // third quad gets 8,9,11,9,10,11.
        for (int slotId = 0; slotId < this.slotCount; slotId++) {
            short[] adjusted = new short[indices.length];
            for (int i = 0; i < indices.length; i++) {
                adjusted[i] = (short) (indices[i] + (slotId * 4));
            }
            this.indexBuffer.put(adjusted);
        }
        this.indexBuffer.position(0);
    }

    public final void draw(GL10 gl) {
        this.texture.load(gl);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.texture.glId);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBytes);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBytes);
        // Six indices are drawn per visible digit, so only the first digitCount of the ten
        // prepared quads are drawn.
        gl.glDrawElements(GL10.GL_TRIANGLES, this.digitCount * 6, GL10.GL_UNSIGNED_SHORT, this.digitIndexBytes);
    }

    public final float getDigitHeight() {
        return this.digitHeight;
    }

    public final float getTotalWidth() {
        return this.digitWidth * this.digitCount;
    }

    public final void setMinDigits(int minDigits) {
        this.minDigits = minDigits;
    }

    /**
     * Digits are written into tmp from the right. For 407: tmp[9]=7, then 400%100 gives 0 for
     * tmp[8], then 400%1000/100 gives 4 for tmp[7]. The loop stops once what remains falls below
     * factor. A value of 0 yields a single digit.
     */
    public final void setValue(int value) {
        int count;
        int[] tmp = new int[10];
        int index = tmp.length;
        int factor = 1;
        int tmpValue = value;
        tmpValue %= this.slotCount;

        tmp[index - 1] = tmpValue;
		// Removing the units digit leaves a multiple of ten. Each pass takes the remainder modulo
		// the next power of ten and divides it by the current power to get one digit.
		tmpValue = value - tmpValue;
		factor *= this.slotCount;
        int idx = index - 2;
		for (; idx >= 0;) {
			if (tmpValue < factor) {
				break;
			}
			// The long cast keeps factor*10 from overflowing int when factor reaches 1,000,000,000
			// for ten-digit values.
			index = (int) (tmpValue % ((long) factor * this.slotCount));
			tmp[idx] = index / factor;
			tmpValue -= index;
			idx--;
			factor *= this.slotCount;
		}
        idx++;
        count = tmp.length - idx;
        // Padding moves the start left over zeros that are already in the fresh tmp array; with
        // minDigits 5, the value 407 becomes 00407. minDigits must stay at most 10, or idx turns
        // negative and arraycopy throws.
        if (this.minDigits > 0 && count < this.minDigits) {
            idx -= this.minDigits - count;
            count = this.minDigits;
        }
        // Shifts the used digits to the front, so digits[0] through digits[digitCount-1] run from
        // most significant to least significant.
        System.arraycopy(tmp, idx, tmp, 0, count);

        this.digits = tmp;
        this.digitCount = count;

        // Rewinding before the puts overwrites the buffers from the start. The second rewind after
        // the loop leaves them ready for draw.
        this.texCoordBuffer.position(0);
        this.vertexBuffer.position(0);
        index = 0;
        float xPos = 0.0f;
		// xPos advances by each digit's scaled width, so the quads sit edge to edge starting at x
		// 0.
		while (index < this.digitCount) {
			int digitValue = this.digits[index];
			float slotSize = this.texture.getWidth() / this.slotCount;
			// Each digit samples its slot inset by one texel at both ends, which keeps
			// neighbouring digits from bleeding in. For example, slot 3 of a 200-wide texture
			// spans 61 to 79.
			float coordOffset = this.slotOffsets[digitValue] + 1.0f;
			float coordEnd = (this.slotOffsets[digitValue] + slotSize) - 1.0f;
			// fillTexCoords divides these pixel bounds by getTextureWidth and getTextureHeight to
			// turn them into 0..1 coordinates.
			QuadGeometry.fillTexCoords(coordOffset, coordEnd, 0.0f, this.texture.getHeight(), this.texture.getTextureWidth(), this.texture.getTextureHeight(), this.quadTexCoords);
            texCoordBuffer.put(quadTexCoords);
			float digitWidth = ScaleByMode.instance.scaleYByMode(slotSize - 2, ScaleMode.KeepRatio);
            QuadGeometry.fillVertices(xPos, xPos + digitWidth, this.digitHeight, 0.0f, this.quadVertices);
            this.vertexBuffer.put(this.quadVertices);
            xPos += digitWidth;
            index++;
        }
        this.texCoordBuffer.position(0);
        this.vertexBuffer.position(0);
    }
}
