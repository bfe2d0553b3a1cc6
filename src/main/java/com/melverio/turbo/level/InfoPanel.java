/*
 * Shows a character preview around design x 660: an icon, a running animation and a fixed
 * description, all chosen by index. reset loads that content only on its first call and advances
 * the animation on every call, so it must run before the first draw.
 */
package com.melverio.turbo.level;

import com.melverio.game.opengl.AlignedAnimQuad;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.TextLabel;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.assets.WordTextures;
import com.melverio.turbo.assets.RunnerTextures;

import javax.microedition.khronos.opengles.GL10;

public final class InfoPanel extends BasePanel {

	private TextureQuad levelIcon;
	private AlignedAnimQuad animation;

	private boolean selected;
	private TextLabel description;

	/**
	 * Cleared after the first reset, so a later change of index does not reload the icon,
	 * animation or text.
	 */
	private boolean needsText = true;

	public InfoPanel() {
		description = new TextLabel(220, 190).setFont("normal.ttf").setTextSize(20).setBold(true);
	}

	@Override
	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.scaleX(660) - levelIcon.getWidth() / 2f, ScreenScale.scaleY(365)
				- levelIcon.getHeight() / 2f, 0);
		levelIcon.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.scaleX(660), ScreenScale.scaleY(280), 0);
		gl.glScalef(1.1f, 1.1f, 0);
		gl.glTranslatef(-animation.getMaxWidth() / 2f, -animation.getMaxHeight() / 2f, 0);
		// Selected state multiplies the animation's colour to black. The white reset on the next
		// line stops that tint reaching later draws.
		if (selected) {
			gl.glColor4f(0, 0, 0, 1);
		}
		animation.draw(gl);
		gl.glColor4f(1, 1, 1, 1);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.scaleX(660) - description.getWidth() / 2f, ScreenScale.scaleY(200)
				- description.getHeight(), 0);
		description.draw(gl);
		gl.glPopMatrix();

	}

	@Override
	public void reset() {
		if (needsText) {
			levelIcon = WordTextures.counterFrames[index];
			// Index 0 uses run animation 4; any other index uses animation 2.
			animation = index == 0 ? RunnerTextures.getRunAnimation(4) : RunnerTextures.getRunAnimation(2);

			description.reset();
			// Index 0 gets the first description; any other index gets the second.
			if (index == 0) {
				description.setText("尼尔有更多的能量，并且奔跑更迅速。");
			} else {
				description.setText("温妮能携带更多子弹，并且受伤后恢复更快。");
			}
			needsText = false;
		}
		// Advances one frame per 100 units of total time; for example 2350 gives frame 23.
		animation.setFrame((int) (GameRenderer.getTotalTime() / 100));
	}

}
