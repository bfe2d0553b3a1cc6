/*
 * Intro card shown before each race that fades in, waits for the start button, then fades out.
 * show() marks it active, zeroes alpha and sets the title for the current mode. update() runs once
 * per frame and moves alpha toward 0.8 while active, or toward zero once start is pressed. When
 * the fade-out finishes, it unlocks help popups. onTouch consumes all input while active but only
 * reacts once alpha has reached 0.8.
 */
package com.melverio.turbo.hud;

import android.view.MotionEvent;

import com.melverio.game.align.Alignment;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.ClickableButton;
import com.melverio.game.ui.TextLabel;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SoundEffects;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.race.HelpPopup;
import com.melverio.turbo.race.RaceScreen;

import javax.microedition.khronos.opengles.GL10;

public final class ModeTitlePanel {

	private TextureQuad      background;
	private ClickableButton  startButton;
	private TextLabel        titleText;
	private GoalList    goals;

	/**
	 * active lasts from show() until a completed start tap, and rewardGiven limits help popup 9 to
	 * one unlock per show().
	 */
	private boolean active;
    private float   alpha;
    private boolean rewardGiven;

	public ModeTitlePanel(TextureManifest tm, GoalList goals) {
		this.goals = goals;

		this.background = new TextureQuad(tm, 253);
		this.startButton = new ClickableButton(tm, 80,
				79, ScaleMode.FitScreen, 322f, 110f);

		this.titleText = new TextLabel(210, 45,
				ScaleMode.KeepRatio).setFont("spopa.ttf").setTextSize(32)
				.setColor(0xFF000000).setPadding(-4).setAlignment(Alignment.CENTER);
	}

	/** 绘制模式标题面板 */
	public final void draw(GL10 gl) {
		// When alpha is at or below zero nothing is drawn, which also covers the moment right
		// after show().
		if (alpha <= 0f) return;

        // Scaling all four colour channels by alpha fades the whole card, and the reset to opaque
        // white at the end keeps later draws unaffected.
        gl.glColor4f(alpha, alpha, alpha, alpha);
    	gl.glPushMatrix();
    	// The background is centred on the design point (400, 240), and the title and goals are
    	// placed from its corner.
    	gl.glTranslatef(ScreenScale.scaleX(400f) - background.getWidth() / 2f, ScreenScale.scaleY(240f) - background.getHeight() / 2f, 0f);
    	this.background.draw(gl);

		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.scaleUniform(157f), ScreenScale.scaleUniform(233f), 0f);
		this.titleText.draw(gl);
    	gl.glPopMatrix();

    	// This comes after the title's pop, so the goals offset is measured from the background
    	// corner. The pop below lets the start button use its own coordinates.
    	gl.glTranslatef(ScreenScale.scaleUniform(47f), ScreenScale.scaleUniform(110f), 0f);
    	this.goals.draw(gl);
    	gl.glPopMatrix();

    	this.startButton.draw(gl);

        gl.glColor4f(1f, 1f, 1f, 1f);
	}

	public final void show() {
	    this.active = true;
        this.alpha  = 0f;

	    this.titleText.reset();
		switch (GameState.gameMode) {
		case 0:
			this.titleText.setText("关卡." + (GameState.levelIndex + 1));
			break;
		case 1:
			this.titleText.setText("常规赛");
			break;
		case 2:
			this.titleText.setText("接力赛");
			break;
		case 3:
			this.titleText.setText("计时赛");
			break;
		case 4:
			this.titleText.setText("追逐赛");
			break;
		case 5:
			this.titleText.setText("Marathon");
			break;

		}

		// Clearing the flag here lets each new show() unlock popup 9 again in Marathon mode.
		this.rewardGiven = false;
	}

	public final boolean onTouch(TouchInput input) {
		boolean consumed = false;

		if (this.active) { // 对话框等待用户操作，消耗大部分触碰事件避免衍生操作
			consumed = true;

			// Below 0.8 alpha, touches are swallowed but ignored, so a tap during the fade-in
			// cannot start the race.
			if (this.alpha >= 0.8f) { // 开始交互
				switch (input.getActionCode()) {
				case MotionEvent.ACTION_DOWN : // 处理按钮触碰
					if (this.startButton
							.hitTest(input.getPointerX(0), input.getPointerY(0))) {
						this.startButton.press();
						GameRenderer.musicPlayer.play(SoundEffects.startSound);
					}
				break;

				case MotionEvent.ACTION_UP: // 处理按钮触碰
					// The race starts only if both down and up land on the button, and the button
					// is released either way.
					if (this.startButton.hitTest(input.getPointerX(0), input.getPointerY(0))) {
						if (this.startButton.isPressed()) {
							this.active = false; // 隐藏模式标题面板

							RaceScreen.startRace(); // 开始竞速比赛
							GameRenderer.musicPlayer.play(SoundEffects.gameBgm);
						}
					}
					this.startButton.release();
				break;

				default :
				break;
				}
			}
		}
		return consumed;
	}

	public final void update() {  // 前 500 毫秒不更新
		// For the first 500 ms of total time, alpha does not change in either direction.
		if (GameRenderer.getTotalTime() < 500L) return;

		if (this.active) {
			// Fade-in adds frameDelta/500 per frame. At 16 ms frames that is 0.032 per frame,
			// reaching 0.8 after about 25 frames. The return stops any fade-out while active.
			if (this.alpha < 0.8f) {
				this.alpha += 
					GameRenderer.getFrameDelta() / 500f;
			}
			return;
		}

		if (this.alpha > 0f) {
			// Fade-out is faster, at frameDelta/200, so 0.8 drains in about 160 ms.
			this.alpha -= GameRenderer.getFrameDelta() / 200f;

			// This runs on the frame alpha crosses zero, and only once per fade-out, because alpha
			// then stays at or below zero until the next show().
			if (this.alpha <= 0f) {
				if (GameState.levelIndex == 0 && GameState.gameMode == 0) { // 第一关时弹出提示
					HelpPopup.unlock(0);
				}
				// Because of the short-circuit, unlock(3) is called only when timeLimits[15] is
				// positive. Popups 4 and 9 are considered only if timeLimits[15] is not positive
				// or unlock(3) returned false.
				if (GameState.timeLimits[15] <= 0 || !HelpPopup.unlock(3)) {
					if (GameState.timeLimits[18] > 0) {
						HelpPopup.unlock(4);
					}
					if (GameState.gameMode == 5 && !this.rewardGiven) { // Marathon
						HelpPopup.unlock(9);
						this.rewardGiven = true; // 只触发一次
					}
				}
			}
		}
	}
}
