/*
 * Builds a textured triangle fan with a center vertex, one rim vertex per degree and a closing
 * vertex. Each vertex gets a texture coordinate from where it falls inside the image. setProgress
 * clamps a 0–1000 value and turns it into a count of degrees. draw renders only that many fan
 * segments, so the ring fills in from its start angle.
 */
package com.melverio.game.ui;

import android.util.FloatMath;

import com.melverio.game.opengl.BufferHelper;
import com.melverio.game.opengl.ImageAsset;
import com.melverio.game.opengl.ImageTexture;
import com.melverio.game.opengl.TextureManager;
import com.melverio.game.opengl.scale.ScaleByMode;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class ProgressRing extends Placement
{
	private FloatBuffer vertexBuffer;
	private FloatBuffer uvBuffer;
	private float scaleX2, scaleY2;
	private ImageTexture texture;
	public int maxAngle = 0;
	public int progress = 0;

	public ProgressRing(TextureManager textures)
	{
		this.vertexBuffer = null;		
		ImageAsset img = textures.getTexture(302);
		maxAngle = 360;		
		this.texture = (ImageTexture) img;
		float quadX = img.getHeight() / 2;
		float quadY = img.getWidth() / 2;
		float radius = img.getHeight() / 2;
		float u = (float) img.getHeight() / this.texture.getTextureWidth();
		float v = (float) img.getWidth() / this.texture.getTextureHeight();
		// 360 rim vertices plus the center and a closing vertex, three floats each, gives 1086
		// floats; z stays zero from array initialization.
		float[] vertices = new float[360 * 3 + 6];
		// Starts at 3 so indices 0–2 stay the center vertex at (0, 0, 0).
		int arrayPtr = 3;
		// One vertex per degree, starting at 90 degrees; the first vertex stays at the center.
		for (int i = 0; i < 360; i++)
		{
			// At i = 0 the angle is pi/2, giving (0, radius); at i = 90 it is pi, and the negated
			// cosine gives (radius, 0).
			float radianAngle = (float) (i * 0.017453291666666666 + 1.570796);
			vertices[arrayPtr] = (-FloatMath.cos(radianAngle) * radius);
			vertices[(arrayPtr + 1)] = (FloatMath.sin(radianAngle) * radius);
			arrayPtr += 3;
		}
		// Repeats the first rim vertex so a full fan closes the circle.
		vertices[arrayPtr] = 0.0F;
		vertices[(arrayPtr + 1)] = radius;

		this.vertexBuffer = BufferHelper.newFloatBuffer(vertices.length);
		this.vertexBuffer.put(vertices);
		((Buffer) this.vertexBuffer).position(0);

		double uFactor = 1.0F / img.getHeight();
		double vFactor = 1.0F / img.getWidth();

		float imgHeight = img.getWidth();
		// Texture coordinates overwrite the vertices array in place: 362 vertices need 724 floats.
		// Writing two floats per vertex never passes reading three, so each vertex is read before
		// it is overwritten.
		int texcoordArrayLength = vertices.length / 3 * 2;
		int vertexPtr = 0;
		int texPtr = 0;
		while (texPtr < texcoordArrayLength)
		{
			// Shifts the center to the image middle, normalizes by the image size, then scales by
			// u and v to the used part of the texture, flipping y.
			float x = vertices[vertexPtr] + quadX;
			float y = vertices[(vertexPtr + 1)] + quadY;

			vertices[texPtr] = ((float) (x * uFactor * u));

			vertices[(texPtr + 1)] = ((float) ((imgHeight - y) * vFactor * v));

			vertexPtr += 3;
			texPtr += 2;
		}
		this.uvBuffer = BufferHelper.newFloatBuffer(texcoordArrayLength);
		this.uvBuffer.put(vertices, 0, texcoordArrayLength);
		((Buffer) this.uvBuffer).position(0);

		this.progress = 0;
		ScaleByMode scaler = ScaleByMode.instance;
		this.scaleX2 = scaler
				.scaleXByMode(img.getHeight(), ScaleMode.KeepRatio);
		this.scaleY2 = scaler
				.scaleYByMode(img.getWidth(), ScaleMode.KeepRatio);
	}

	public final void draw(GL10 gl)
	{
		// Adds the center and the first rim vertex; progress 0 gives 2, which is too few for a
		// fan, so nothing is drawn.
		int count =  this.progress + 2;
		if (count < 3)
		{
			return;
		}
		this.texture.load(gl);
		// Scales the current matrix with no push or pop, so callers that need their matrix back
		// must save it around draw.
		gl.glScalef(ScreenScale.scaleUniform(1), ScreenScale.scaleUniform(1), 0.0F);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.texture.glId);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.uvBuffer);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, count);
	}

	public final void setProgress(int progressValue)
	{
		if(progressValue > 1000)
		{
			progressValue = 1000;
		}
		else if(progressValue < 0)
		{
			progressValue = 0;
		}
		// Integer math: 500 gives 360 * 500 / 1000 = 180 segments, half the ring, and 1 rounds
		// down to 0.
		this.progress = (this.maxAngle * progressValue / 1000);
	}
}
