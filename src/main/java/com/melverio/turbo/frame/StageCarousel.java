/*
 * Runs a three-page stage selector whose row of badges slides horizontally under finger drags or
 * the arrow buttons, over backgrounds and slower parallax decorations. onTouch turns a drag into
 * dragVelocity, an offset that draw applies on top of scrollX. On release the touch is either a
 * tap on the centre badge or a page switch. Page p is centred when scrollX equals p × scaleX(800).
 * The shared FrameDialog takes every touch while it is open, and badges and currentPage are static
 * so that dialog can unlock the shown page.
 */
package com.melverio.turbo.frame;

import android.graphics.PointF;
import android.graphics.RectF;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.ClickableButton;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.GameContextHolder;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SoundEffects;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.race.SceneManager;
import com.melverio.turbo.race.StageSelectScreen;

import javax.microedition.khronos.opengles.GL10;

public final class StageCarousel {
	public TextureQuad backgrounds[];
	public TextureQuad decorations[];
	private FrameDialog dialog;
	public PointF decorPositions[];
	public int counter;
	/**
	 * Below 1, draw lays the currentPage background over the selectedIndex one, tinted by this
	 * value; enter sets it to 1 and a page switch sets it to 0.
	 */
	public float fadeAlpha;
	public float scrollX;
	public float targetScrollX;
	public float touchStartX;
	/**
	 * Holds the finger's horizontal distance from touchStartX during a drag, or ±200 after an
	 * arrow release; on release it is folded into scrollX and zeroed.
	 */
	public float dragVelocity;
	public float velocityCarry;
	/**
	 * Static, together with currentPage, because FrameDialog.applyReward clears the lock on
	 * the current page's badge.
	 */
	public static StatBadge badges[];
	public ClickableButton backButton;
	public ClickableButton leftArrow;
	public ClickableButton rightArrow;
	public TextureQuad pulseImage;
	public TextureQuad ringImage;
	/**
	 * One scale per page for the indicator row; all start at 0 and selectIndex sets the chosen
	 * page to 1.
	 */
	public float pulseScales[];
	public static int currentPage;
	/**
	 * Set only by enter; swipes choose the neighbouring page relative to this, not to currentPage.
	 */
	public int selectedIndex;
	public StageSelectScreen stageScreen;
	public RectF centerBounds;

	public StageCarousel(TextureManifest m, StageSelectScreen screen) {
		stageScreen = screen;

		// These textures are static on StatBadge, so all badges share them and each new carousel
		// replaces them; the three-entry arrays are indexed by a badge's mode.
		StatBadge.panelImage = new TextureQuad(m, 53, ScaleMode.KeepRatio);
		StatBadge.starIcon = new TextureQuad(m, 54, ScaleMode.KeepRatio);
		StatBadge.lockIcon = new TextureQuad(m, 374, ScaleMode.KeepRatio);
		StatBadge.coverImages = (new TextureQuad[] {
				new TextureQuad(m, 164, ScaleMode.KeepRatio),
				new TextureQuad(m, 525, ScaleMode.KeepRatio),
				new TextureQuad(m, 524, ScaleMode.KeepRatio) });
		StatBadge.lockedCoverImages = (new TextureQuad[] {
				new TextureQuad(m, 170, ScaleMode.KeepRatio),
				new TextureQuad(m, 170, ScaleMode.KeepRatio),
				new TextureQuad(m, 524, ScaleMode.KeepRatio) });
		StatBadge.titleImages = (new TextureQuad[] {
				new TextureQuad(m, 447, ScaleMode.KeepRatio),
				new TextureQuad(m, 532, ScaleMode.KeepRatio),
				new TextureQuad(m, 533, ScaleMode.KeepRatio) });

		centerBounds = new RectF();
		centerBounds.left = ScreenScale.scaleX(175F);
		centerBounds.right = ScreenScale.scaleX(625F);
		centerBounds.top = ScreenScale.scaleY(40F);
		centerBounds.bottom = ScreenScale.scaleY(380F);

		backButton = new ClickableButton(m, 73, 72, ScaleMode.KeepRatio, 30F,
				400F);

		leftArrow = new ClickableButton(m, 537, 537, ScaleMode.KeepRatio, 41F,
				223F);
		rightArrow = new ClickableButton(m, 536, 536, ScaleMode.KeepRatio,
				718F, 223F);

		backgrounds = (new TextureQuad[] { new TextureQuad(m, 490),
				new TextureQuad(m, 364), new TextureQuad(m, 35) });

		badges = (new StatBadge[] { new StatBadge(0), new StatBadge(1),
				new StatBadge(2) });

		decorations = (new TextureQuad[] {
				new TextureQuad(m, 158, ScaleMode.KeepRatio),
				new TextureQuad(m, 159, ScaleMode.KeepRatio),
				new TextureQuad(m, 160, ScaleMode.KeepRatio),
				new TextureQuad(m, 158, ScaleMode.KeepRatio),
				new TextureQuad(m, 159, ScaleMode.KeepRatio) });
		decorPositions = (new PointF[] { new PointF(0.0F, 0.0F),
				new PointF(300F, 300F), new PointF(600F, 100F),
				new PointF(1050F, 300F), new PointF(1200F, 100F) });
		pulseImage = new TextureQuad(m, 306, ScaleMode.KeepRatio);
		ringImage = new TextureQuad(m, 307, ScaleMode.KeepRatio);
		pulseScales = new float[3];
		// Reuses the FrameDialog singleton; if it already exists the witchFrame argument is
		// ignored, which is why onTouch calls setType before open.
		dialog = FrameDialog.getInstance(m, FrameType.witchFrame);
	}

	/**
	 * Always reports the key as handled: it closes an open dialog first, and otherwise leaves for
	 * scene 0.
	 */
	public final boolean handleBack() {
		if (dialog.isOpen())
			dialog.close();
		else
			SceneManager.switchScene(0);
		return true;
	}

	public final void draw(GL10 gl) {
		gl.glPushMatrix();
		backgrounds[selectedIndex].draw(gl);
		if (fadeAlpha < 1.0F) {
			gl.glColor4f(fadeAlpha, fadeAlpha, fadeAlpha, fadeAlpha);
			backgrounds[currentPage].draw(gl);
			gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		}
		// Decorations move at one tenth of the badge speed; with scrollX at 1600 they shift 160 to
		// the left.
		for (int i = 0; i < decorPositions.length; i++) {
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScale.scaleX(decorPositions[i].x)
					- (scrollX - dragVelocity) / 10F,
					ScreenScale.scaleY(decorPositions[i].y), 0.0F);
			decorations[i].draw(gl);
			gl.glPopMatrix();
		}

		// Each badge is drawn scaleX(800) right of the previous one, so badge i is centred when
		// scrollX - dragVelocity equals i times that width.
		gl.glTranslatef(ScreenScale.scaleX(400F) - scrollX + dragVelocity,
				ScreenScale.scaleY(240F), 0.0F);
		for (int i = 0; i <= 2; i++) {
			StatBadge badge = badges[i];

			gl.glPushMatrix();
			gl.glTranslatef(-ScreenScale.scaleUniform(210F),
					-ScreenScale.scaleUniform(120F), 0.0F);
			gl.glPushMatrix();
			// A locked badge always shows the third locked cover with the lock icon centred on it,
			// whatever its mode.
			if (badge.locked) {
				StatBadge.lockedCoverImages[2].draw(gl);
				gl.glPushMatrix();
				gl.glTranslatef(
						ScreenScale.scaleUniform(210F)
								- StatBadge.lockIcon.getHeight() / 2F,
						ScreenScale.scaleUniform(120F)
								- StatBadge.lockIcon.getWidth() / 2F, 0.0F);
				StatBadge.lockIcon.draw(gl);
				gl.glPopMatrix();
			} else {
				StatBadge.coverImages[badge.mode].draw(gl);
				gl.glScalef(0.5F, 0.5F, 0.0F);
			}
			gl.glPopMatrix();
			gl.glTranslatef(-ScreenScale.scaleUniform(30F),
					-ScreenScale.scaleUniform(75F), 0.0F);
			StatBadge.panelImage.draw(gl);
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScale.scaleUniform(82F),
					ScreenScale.scaleUniform(48F), 0.0F);
			badge.label.draw(gl);
			gl.glPopMatrix();
			gl.glTranslatef(ScreenScale.scaleUniform(32F),
					ScreenScale.scaleUniform(43F), 0.0F);
			StatBadge.starIcon.draw(gl);
			gl.glTranslatef(ScreenScale.scaleUniform(420F),
					ScreenScale.scaleUniform(22F), 0.0F);
			gl.glTranslatef(-StatBadge.titleImages[badge.mode].getHeight(),
					-StatBadge.titleImages[badge.mode].getWidth() / 2F, 0.0F);
			StatBadge.titleImages[badge.mode].draw(gl);
			gl.glPopMatrix();
			gl.glTranslatef(ScreenScale.scaleX(800F), 0.0F, 0.0F);
		}
		gl.glPopMatrix();

		// Page indicators are three ring and pulse pairs spaced scaleX(50) apart, each pulse
		// scaled by its pulseScales entry.
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.scaleX(350F), ScreenScale.scaleY(430F), 0.0F);
		for (int i = 0; i < pulseScales.length; i++) {
			gl.glPushMatrix();
			gl.glPushMatrix();
			gl.glTranslatef(-ringImage.getHeight() / 2F,
					-ringImage.getWidth() / 2F, 0.0F);
			ringImage.draw(gl);
			gl.glPopMatrix();
			gl.glScalef(pulseScales[i], pulseScales[i], 0.0F);
			gl.glTranslatef(-pulseImage.getHeight() / 2F,
					-pulseImage.getWidth() / 2F, 0.0F);
			pulseImage.draw(gl);
			gl.glPopMatrix();
			gl.glTranslatef(ScreenScale.scaleX(50F), 0.0F, 0.0F);
		}
		gl.glPopMatrix();
		backButton.draw(gl);
		leftArrow.draw(gl);
		rightArrow.draw(gl);
		dialog.draw(gl);
	}

	/**
	 * Clears scrolling and hides the dialog through setSlot(0), then jumps straight to the chosen
	 * page with no fade; for page 2, scrollX becomes 2 × scaleX(800).
	 */
	public final void enter(int mode) {
		dialog.setSlot(0);
		scrollX = 0.0F;
		touchStartX = 0.0F;

		velocityCarry = 0.0F;
		dragVelocity = 0.0F;

		counter = 0;
		// A positive hitCounts[59] forces page 2 whatever the mode. Otherwise mode 0 opens page 0
		// and any other mode opens page 1.
		if (GameState.hitCounts[59] > 0) {
			selectIndex(2);
		} else {
			if (mode == 0)
				selectIndex(0);
			else
				selectIndex(1);
		}
		currentPage = selectedIndex;
		fadeAlpha = 1.0F;
		scrollX = selectedIndex * ScreenScale.scaleX(800F);
		targetScrollX = scrollX;
		refreshBadges();
	}

	public static void refreshBadges() {
		for (int i = 0; i <= 2; i++)
			badges[i].refresh();
		GameContextHolder.sendMessage(0, 0);
	}

	private void selectIndex(int index) {
		pulseScales[index] = 1.0F;
		selectedIndex = index;
	}

	public final void onTouch(TouchInput input) {

		// While the dialog is open the carousel neither scrolls nor reacts underneath it.
		if (dialog.isOpen()) {
			dialog.onTouch(input);
			return;
		}
		switch (input.getActionCode()) {
		case 0:
			if (backButton.hitTest(input.getPointerX(0), input.getPointerY(0))) {
				backButton.press();
				return;
			}
			if (leftArrow.hitTest(input.getPointerX(0), input.getPointerY(0))) {
				leftArrow.press();
			}
			if (rightArrow.hitTest(input.getPointerX(0), input.getPointerY(0))) {
				rightArrow.press();
			}
			// Arrow presses don't return, so the drag start is recorded for them too. A back press
			// returns first, and later move events leave dragVelocity alone.
			touchStartX = input.getPointerX(0);
			return;
		case 1:
			// 200 is above the 100 threshold below, so an arrow release switches pages like a long
			// swipe: left goes back one page, right goes forward one.
			if (leftArrow.isPressed()) {
				if (leftArrow.hitTest(input.getPointerX(0), input.getPointerY(0))) {
					dragVelocity = 200F;
				}
				leftArrow.release();
			} else if (rightArrow.isPressed()) {
				if (rightArrow.hitTest(input.getPointerX(0),
						input.getPointerY(0))) {
					dragVelocity = -200F;
				}
				rightArrow.release();
			}

			if (backButton.isPressed()) {
				if (backButton.hitTest(input.getPointerX(0),
						input.getPointerY(0))) {
					SceneManager.switchScene(0);
					GameRenderer.musicPlayer
							.playSound(SoundEffects.btnClickSound);
				}
				backButton.release();
				return;
			} else if (Math.abs(dragVelocity) < 10F) {
				// A centre tap starts the current page's action unless its badge is locked. A
				// locked badge on page 2 opens the dialog instead; on the other pages the tap
				// does nothing.
				if (centerBounds.contains(input.getPointerX(0),
						input.getPointerY(0))
						&& !badges[currentPage].locked) {
					if (currentPage == 1)
						stageScreen.showOverlay();
					else if (currentPage == 0)
						stageScreen.showIntro(0);
					else {
						GameState.season = 2;
						GameState.gameMode = 5;
						SceneManager.switchScene(4);
					}
				} else if (centerBounds.contains(input.getPointerX(0),
						input.getPointerY(0)) && currentPage == 2) {
					dialog.setType(FrameType.witchFrame);
					dialog.open();
				}
			} else {
				// Drags between 10 and 100 keep the page. Example: a drag from x 500 to 380 gives
				// -120, so from selectedIndex 1 currentPage becomes 2, targetScrollX becomes 2 ×
				// scaleX(800) and fadeAlpha becomes 0. A drag outward from page 0 or 2 leaves
				// currentPage as it was.
				if (Math.abs(dragVelocity) > 100F) {
					if (dragVelocity > 0.0F && selectedIndex > 0)
						currentPage = selectedIndex - 1;
					else if (dragVelocity < 0.0F && selectedIndex < 2)
						currentPage = selectedIndex + 1;
					targetScrollX = currentPage * ScreenScale.scaleX(800F);
					fadeAlpha = 0.0F;
				}
			}

			// draw offsets by scrollX - dragVelocity, so folding the drag into scrollX before
			// zeroing it leaves the badges where the finger left them.
			scrollX -= dragVelocity;
			dragVelocity = 0.0F;
			return;
		// Move events fall through to the drag update below; any other code is ignored.
		case 2:
			break;
		default:
			return;
		}
		// track the drag distance unless the back button holds the touch
		if (!backButton.isPressed())
			dragVelocity = input.getPointerX(0) - touchStartX;
	}
}
