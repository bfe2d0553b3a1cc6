/*
 * Pause overlay that is drawn and takes input only while RaceScreen.isPaused() is true. draw dims
 * the whole screen, centres the frame, and draws the shared GoalList, banner and title inside it;
 * the buttons are drawn afterwards at their own positions. refresh sets the title for
 * GameState.gameMode and makes the two toggles match Settings2; call it before the menu appears.
 * onTouch consumes every event while paused. The toggles react on touch-down, while the three
 * action buttons are armed on down and fire on up only if the pointer is still over the pressed
 * button.
 */
package com.melverio.turbo.hud;

import android.view.MotionEvent;

import com.melverio.game.align.Alignment;
import com.melverio.game.settings.Settings2;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.ClickableButton;
import com.melverio.game.ui.TextLabel;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.EventLogger;
import com.melverio.turbo.GameContextHolder;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SaveStorage;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.assets.SceneryTextures;
import com.melverio.turbo.race.RaceScreen;
import com.melverio.turbo.race.SceneManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * Pause menu shown while RaceScreen.isPaused(). It has three action buttons, sound and music
 * toggles, and the shared GoalList.
 */
public final class MenuPanel {

	private TextureQuad    frameSprite;
	private TextureQuad    bannerSprite;
	private TextLabel      dimBackdrop;
	private TextLabel      titleText;
	private ClickableButton menuButton;
	private ClickableButton  resumeButton;
	private ClickableButton  retryButton;
	private ClickableButton  soundToggle;
	private ClickableButton  musicToggle;
	private ClickableButton[]  buttons;
	private GoalList    goals;

	public MenuPanel(TextureManifest tm, GoalList goals) {
		this.goals = goals;
		this.frameSprite = new TextureQuad(tm, 270,
				ScaleMode.KeepRatio);
		this.bannerSprite = new TextureQuad(tm, 271,
				ScaleMode.KeepRatio);
		// The cover comes from SceneryTextures rather than from this manifest, and draw tints it
		// black with glColor4f.
		this.dimBackdrop = SceneryTextures.getScreenCover();

		this.soundToggle = new ClickableButton(tm, 91, 92, ScaleMode.KeepRatio,
				Alignment.CENTER,580f, 375f);
		this.musicToggle = new ClickableButton(tm, 93, 94, ScaleMode.KeepRatio,
				Alignment.CENTER,645f, 375f);
		this.menuButton = new ClickableButton(tm, 82,
				81, ScaleMode.KeepRatio, Alignment.CENTER, 220, 110f);
		this.resumeButton = new ClickableButton(tm, 99,
				98, ScaleMode.KeepRatio, Alignment.CENTER, 595, 110f);
		this.retryButton = new ClickableButton(tm, 101,
				100, ScaleMode.KeepRatio, Alignment.CENTER, 410, 110f);

		this.titleText = new TextLabel(250, 50,
				ScaleMode.KeepRatio).setFont("spopa.ttf").setTextSize(35)
				.setColor(0xFF393000).setPadding(-4).setAlignment(Alignment.CENTER);
		// The array order gives the indices used in onTouch: 0 is menuButton, 1 is resumeButton,
		// 2 is retryButton. This differs from the draw order.
		this.buttons = new ClickableButton[] {this.menuButton, this.resumeButton, this.retryButton};
	}
	/** 绘制菜单面板 */
	public final void draw(GL10 gl) {
		if (!RaceScreen.isPaused()) return;

		// The 0.7 alpha black tint applies only to the cover, and resetting to opaque white right
		// after keeps it off every sprite drawn later.
		gl.glColor4f(0f, 0f, 0f, 0.7f);
		this.dimBackdrop.draw(gl);
		gl.glColor4f(1f, 1f, 1f, 1f);

		gl.glPushMatrix();
		// The frame is centred on the design point (400, 200) by subtracting half its size, and
		// the nested translations below are relative to its corner.
		gl.glTranslatef(ScreenScale.scaleX(400f) - frameSprite.getWidth() / 2f, ScreenScale.scaleY(200f) - frameSprite.getHeight() / 2f, 0f);
		gl.glPushMatrix();

		this.frameSprite.draw(gl);

		// GoalList is pushed and popped on its own so its 60/110 offset does not carry into the
		// banner.
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.scaleUniform(60f), ScreenScale.scaleUniform(110f), 0f);
		this.goals.draw(gl);
		gl.glPopMatrix();

		// The banner sits 300 units above the frame corner, and the pop that follows returns to
		// that corner so the title offset starts from the frame again.
		gl.glTranslatef(0f, ScreenScale.scaleUniform(300f), 0f);
		this.bannerSprite.draw(gl);
		gl.glPopMatrix();

		gl.glTranslatef(ScreenScale.scaleUniform(155f), ScreenScale.scaleUniform(225f), 0f);
		this.titleText.draw(gl);
		gl.glPopMatrix();

		// These are drawn after every pop, so they use the coordinates passed to their
		// constructors and not the frame's transform.
		this.soundToggle.draw(gl);
		this.musicToggle.draw(gl);
		this.resumeButton.draw(gl);
		this.retryButton.draw(gl);
		this.menuButton.draw(gl);
	}

	public final void refresh() {
		this.titleText.reset();
		// There is no default case, so any mode outside 0 to 5 leaves the title empty after reset.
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
			this.titleText.setText("马拉松");
			break;
		}	

		// Because applyToggle also drives musicPlayer, each refresh restarts or stops music to
		// match the sound setting.
		applyToggle(Settings2.soundEnabled, this.soundToggle);
		applyToggle(Settings2.musicEnabled, this.musicToggle);
	}
	
	/**
	 * The pressed look means enabled. Only the sound toggle starts or stops musicPlayer: it plays
	 * GameState.currentMusic when on and stops playback when off.
	 */
	private void applyToggle(boolean val, ClickableButton btnToggle) {
		if (val) {
			btnToggle.press();
			
			if (btnToggle == this.soundToggle) {
				GameRenderer.musicPlayer.play(GameState.currentMusic);
			}
		}
		else {
			btnToggle.release();
			
			if (btnToggle == this.soundToggle) {
				// 关闭背景音乐
				GameRenderer.musicPlayer.stop();
			}
		}		
	}

	public final boolean onTouch(TouchInput input) {
		int upon;
		boolean consumed = false;

		// Returning true for every event while paused stops the race underneath from reacting,
		// even to touches outside the buttons.
		if (RaceScreen.isPaused()) { // 等待用户操作，消耗大部分触碰事件避免衍生操作
			consumed = true;
            switch (input.getActionCode()) {
   			case MotionEvent.ACTION_DOWN : // 处理按钮按压
   				// A toggle flips, saves and updates on touch-down. The break skips the action
   				// buttons, so one touch never arms both.
   				if (this.soundToggle.hitTest(input.getPointerX(0), input.getPointerY(0))) {
   					Settings2.soundEnabled = !(Settings2.soundEnabled);
   					
   					SaveStorage.saveSoundSettings();
   					
   					applyToggle(Settings2.soundEnabled, this.soundToggle);
   					
   					break;
   				} else if (this.musicToggle.hitTest(input.getPointerX(0), input.getPointerY(0))) {
   					Settings2.musicEnabled = !(Settings2.musicEnabled);
   					
   					SaveStorage.saveSoundSettings();
   					
   					applyToggle(Settings2.musicEnabled, this.musicToggle);   					
   					
   					break;
   				}
   				
				// Action buttons are only marked pressed here, and the action waits for the
				// matching up event.
				for (upon = 0; upon < this.buttons.length; upon++) {
					if (this.buttons[upon].hitTest(input.getPointerX(0), input.getPointerY(0))) {
						this.buttons[upon].press();
					}
				}
			break;

			case MotionEvent.ACTION_UP: // 响应按钮操作
				// On up, a button acts only if it was pressed on down and the pointer is still
				// inside it. Every button is then released, so dragging off a button cancels it.
				for (upon = 0; upon < this.buttons.length; upon++) {
					if (this.buttons[upon].isPressed()) {
						if (this.buttons[upon].hitTest(input.getPointerX(0), input.getPointerY(0))) {
							this.buttons[upon].release();

							// Indices follow the buttons array. 1 resumes the race and sends
							// message (0, 0), 0 saves and switches to scene 3, and 2 saves, logs a
							// stage event in mode 0, then asks for a restart.
							switch (upon) {
							case 1:
								RaceScreen.startRace(); 
								GameContextHolder.sendMessage(0, 0);
								break;
							case 0:
								SaveStorage.saveLevels();
								SceneManager.switchScene(3);
								break;
							case 2:
								 SaveStorage.saveLevels();
								 if (GameState.gameMode == 0) {
									 EventLogger.logStageEvent(GameState.levelIndex, 0);
								 }
								 RaceScreen.requestRestart();
							break;
							}
						}
					}
					this.buttons[upon].release();
				}
			break;

			default :
			break;
			}
		}
		return consumed;
	}
}
