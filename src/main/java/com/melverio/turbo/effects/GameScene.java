/*
 * Owns the in-race HUD and routes input to it. The constructor builds every widget from one
 * TextureManifest and shares one GoalList among the menu panel, the title panel and the result
 * screen. It also hands the countdown, text swapper and multiplier badge to the player through
 * setHud. setTrackLength resets all widgets at the start of a run, update feeds player and witch
 * state into them each frame, and draw renders them in a fixed order so later ones sit on top.
 * onTouch sends every touch to the result screen once the race is finished; otherwise it offers
 * the touch to the two panels, then the buttons, then the two screen halves.
 */
package com.melverio.turbo.effects;

import com.melverio.game.layout.ScreenSize;
import com.melverio.game.opengl.NumberDisplay;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.ClickableButton;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.effect.Runner;
import com.melverio.turbo.hud.ActionButton;
import com.melverio.turbo.hud.CountdownHud;
import com.melverio.turbo.hud.IconButton;
import com.melverio.turbo.hud.InventoryBar;
import com.melverio.turbo.hud.MenuPanel;
import com.melverio.turbo.hud.ModeTitlePanel;
import com.melverio.turbo.hud.MultiplierBadge;
import com.melverio.turbo.hud.GoalList;
import com.melverio.turbo.hud.RaceProgressBar;
import com.melverio.turbo.hud.ResultScreen;
import com.melverio.turbo.hud.ScoreBar;
import com.melverio.turbo.hud.StatusPanel;
import com.melverio.turbo.hud.TextSwapper;
import com.melverio.turbo.witch.Witch;
import com.melverio.turbo.race.HelpPopup;
import com.melverio.turbo.race.RaceScreen;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class GameScene {
	/**
	 * Height and vertical speed of the bouncing imageButton shown in game mode 5. They are set by
	 * setTrackLength and stepped in draw, not in update.
	 */
	private float flightVelocity;
	private float flightHeight;
	private NumberDisplay numberDisplay;
	private TextureQuad imageButton;
	private TextureQuad counterIcon;
	private ActionButton actionButton;
	private MultiplierBadge multiplierBadge;
	private StatusPanel statusPanel;
	private ScoreBar scoreBar;
	private ClickableButton clickableButton;
	private CountdownHud countdown;
	private InventoryBar inventoryBar;
	private IconButton rushButton;

	/**
	 * Static, so releaseResources can reach it without an instance. Each constructed GameScene
	 * replaces it, and releaseResources needs at least one to have been built.
	 */
	private static ResultScreen resultScreen;
	private TextSwapper animOnOff;
	private RaceProgressBar raceProgress;
	private GoalList mainToggles;
	private Runner player;

	private Witch witch;

	private MenuPanel tutorialHint;
	private ModeTitlePanel goalBg;

	public GameScene(TextureManifest textureManifest, Runner player,
			ArrayList opponents, Scroller camera, Witch witch,
			ActionButton actionButton) {
		this.witch = witch;

		this.player = player;

		this.mainToggles = new GoalList(textureManifest);

		this.raceProgress = new RaceProgressBar(textureManifest, player,
				opponents, witch);

		this.animOnOff = new TextSwapper(textureManifest, camera, this);

		this.inventoryBar = new InventoryBar(textureManifest, player);

		this.countdown = new CountdownHud(textureManifest);
		this.clickableButton = new ClickableButton(textureManifest,
				ScaleMode.KeepRatio);

		this.scoreBar = new ScoreBar(textureManifest, player);
		this.statusPanel = new StatusPanel(textureManifest);
		this.multiplierBadge = new MultiplierBadge(textureManifest);
		this.rushButton = new IconButton(textureManifest);
		this.actionButton = actionButton;
		this.numberDisplay = new NumberDisplay(textureManifest, 305);
		this.counterIcon = new TextureQuad(textureManifest, 528,
				ScaleMode.KeepRatio);
		this.imageButton = new TextureQuad(textureManifest, 534,
				ScaleMode.KeepRatio);
		this.tutorialHint = new MenuPanel(textureManifest, this.mainToggles);
		this.goalBg = new ModeTitlePanel(textureManifest, this.mainToggles);
		resultScreen = new ResultScreen(textureManifest, this.mainToggles,
				statusPanel);

		player.setHud(countdown, animOnOff, multiplierBadge);
	}

	public final void setLevelIndex(int index) {
		statusPanel.addScore(index);
	}

	/**
	 * Coin count shown by numberDisplay. It is set to GameState.coins for each run and eased down
	 * toward it in update.
	 */
	private int displayValue;

	/**
	 * Set once HelpPopup.unlock(10) has fired, so update calls it at most once per run.
	 */
	private boolean flag = false;

	/**
	 * Draw order is the stacking order. The title panel, result screen and tutorial hint come last
	 * so they cover the rest of the HUD.
	 */
	public final void draw(GL10 gl) {

		animOnOff.draw(gl);
		raceProgress.draw(gl);
		clickableButton.draw(gl);
		inventoryBar.draw(gl);
		countdown.draw(gl);
		scoreBar.draw(gl);
		statusPanel.draw(gl);

		// Same gate as the touch check in onTouch, so the button is only hit-tested while it
		// is visible.
		if (GameState.timeLimits[15] > 0) {
			rushButton.draw(gl);
		}

		if (GameState.gameMode == 5) {

			actionButton.draw(gl);
			gl.glPushMatrix();
			// Everything in this block, the bouncing icon and the coin counter, is placed relative
			// to this scaled point.
			gl.glTranslatef(ScreenScale.scaleX(650), ScreenScale.scaleY(82), 0);
			{		
				// The icon bounces only while the witch has coins, its cooldown is 0 and the
				// player is less than 200 ahead of it; being behind the witch also passes this
				// test.
				if (witch.hasCoins())
					if (witch.getCooldown() == 0) {
						if (player.getX() - witch.getX() < 200) {
							// Gravity of 10 per second: the frame delta is divided by 1000, so a
							// delta of 16 takes 0.16 off the speed each frame. The height, though,
							// moves by the whole speed on every frame.
							flightVelocity -= 10L * GameRenderer.getFrameDelta() / 1000f;
							flightHeight += flightVelocity;
							// On landing, the height snaps to 0 and the speed goes back to 3.3, so
							// every bounce has the same strength.
							if (flightHeight < 0) {
								flightVelocity = 3.3f;
								flightHeight = 0;
							}
							gl.glPushMatrix();
							{
								gl.glTranslatef(ScreenScale.scaleUniform(36),
										ScreenScale.scaleUniform(23 + flightHeight), 0);
								imageButton.draw(gl);
							}
							gl.glPopMatrix();

						}
					}
				// These transforms stack. The digits are drawn at 0.65 scale and centred on this
				// point, and the 1.5 scale below multiplies that, so the icon ends up at about
				// 0.975 scale.
				gl.glTranslatef(ScreenScale.scaleUniform(60), ScreenScale.scaleUniform(15), 0);
				float f = 0.65f;
				gl.glScalef(f, f, 0);
				gl.glTranslatef(-numberDisplay.getTotalWidth() / 2,
						-numberDisplay.getDigitHeight() / 2, 0);
				numberDisplay.draw(gl);
				gl.glTranslatef(0, numberDisplay.getDigitHeight() / 2, 0);
				f = 1.5f;
				gl.glScalef(f, f, 0);
				gl.glTranslatef(-counterIcon.getHeight(),
						-counterIcon.getWidth() / 2, 0);
				counterIcon.draw(gl);
			}
			gl.glPopMatrix();
		}

		multiplierBadge.draw(gl);

		goalBg.draw(gl);

		this.resultScreen.draw(gl);

		tutorialHint.draw(gl);
	}

	/**
	 * Resets every widget for a new run and passes stage to the progress bar. displayValue is
	 * synced to the current coins so the counter does not ease down from the previous run's value.
	 */
	public final void setTrackLength(int stage) {
		mainToggles.loadStates();
		raceProgress.reset(stage);
		this.resultScreen.stop();
		this.countdown.hide();
		scoreBar.reset();
		statusPanel.reset();
		animOnOff.reset();
		goalBg.show();
		this.tutorialHint.refresh();
		rushButton.reset();
		this.actionButton.reset();
		multiplierBadge.reset();
		displayValue = GameState.coins;
		// Clearing flag lets the HelpPopup unlock fire again in the next run.
		flag = false;
		// Starts the bounce at a height of 31.25 with zero speed, so the icon first falls.
		flightHeight = 41.666668f * 0.75f;
		flightVelocity = 0.0f;
	}

	public final void setDistance(int index) {
		this.statusPanel.setLevelBar(index);
	}

	public final void setCounter(int s) {
		this.statusPanel.setStars(s);
	}

	public final static void releaseResources() {
		resultScreen.start();
	}

	/**
	 * Returns true only when the result screen or one of the two panels consumes the touch. Every
	 * button, jump and fire path returns false.
	 */
	public final boolean onTouch(TouchInput touchEvent) {
		if (RaceScreen.isFinished()) {
			return this.resultScreen.handleTouch(touchEvent);
		}

		if (tutorialHint.onTouch(touchEvent)) {
			return true;
		}

		if (this.goalBg.onTouch(touchEvent)) {
			return true;
		}

		// Handles multi-touch
		switch (touchEvent.getActionCode()) {

		case 0: // down
		case 5: // pointer down
			// Uses the index of the pointer that just went down, so a second finger is handled
			// apart from the first. Other action codes skip the switch and do nothing.
			int index = touchEvent.getPointerIndex();
			float x = touchEvent.getPointerX(index);
			float y = touchEvent.getPointerY(index);

			// Buttons are tested before the half-screen split below, so a touch on a button never
			// also jumps or fires.
			if (this.clickableButton.hitTest(x, y)) {
				this.mainToggles.refresh();
				RaceScreen.pause();
				return false;
			}

			if (this.rushButton.containsPoint(x, y)
					&& GameState.timeLimits[15] > 0) {
				player.queueRush();
				return false;
			}

			// A touch on the action button is consumed even outside mode 5 or when tryLaunch
			// fails. The button glows only after a successful launch.
			if (this.actionButton.containsPoint(x, y)) {
				if (GameState.gameMode == 5 && witch.tryLaunch(actionButton))
					this.actionButton.startGlow();
				return false;
			}

			// Turbo starts only at full energy; otherwise the tap on the score bar is swallowed
			// without effect.
			if (this.scoreBar.contains(x, y)) {
				if (player.hasFullEnergy()) {
					player.startTurbo();
					this.scoreBar.show();
				}
				return false;
			}

			// The left half of the long side jumps. Anything else falls through to
			// queueFire.
			if (touchEvent.getPointerX(index) < ScreenSize.current
					.getLongSide() / 2) {
				this.player.jump();
				return false;
			}

			this.player.queueFire();

			break;
		}

		return false;
	}

	/**
	 * Each widget's state setter runs before that widget's own update, so the update sees this
	 * frame's player and witch values.
	 */
	public final void update() {
		animOnOff.update();

		raceProgress.update();
		countdown.update();
		this.resultScreen.update();
		scoreBar.update();
		// The player's speed divided by 10 becomes the status panel's target level.
		this.statusPanel.setTargetLevel(player.getCurrentSpeed() / 10);
		this.statusPanel.update();

		this.goalBg.update();

		rushButton.setState(player.getCooldownProgress());
		rushButton.setEnabled(player.canRush());
		rushButton.update();

		this.actionButton.setState(witch.getCooldownPercent());
		this.actionButton.setDisabled(witch.hasCoins());
		this.actionButton.update();

		// The counter receives displayValue before the easing below, so it shows the value left by
		// the previous update.
		this.numberDisplay.setValue(displayValue);

		multiplierBadge.update();
		if (displayValue > GameState.coins) {
			// Eases down by a fifth of the gap per update, at least 1; a gap of 100 steps by 20. It
			// only ever counts down toward coins.
			displayValue -= Math.max(1, (displayValue - GameState.coins) / 5);
			if (displayValue < GameState.coins) {
				displayValue = GameState.coins;
			}
		}

		if (GameState.gameMode == 5) {
			// Pressed only while our X is above 500 and less than 800 ahead of the witch.
			if (player.getX() - witch.getX() >= 800
					|| player.getX() <= 500){
				actionButton.setPressed(false);
			}else {
				actionButton.setPressed(true);
			}
				
			// The unlock also needs the action button to have just been set pressed above, so it
			// depends on this frame's position test as well as on the witch's coins and cooldown.
			if (flag == false)
				if (witch.hasCoins())
					if (witch.getCooldown() == 0)
						if (actionButton.isPressed()) {
							HelpPopup.unlock(10);
							flag = true;
						}
		}
	}

	public final void setNextTarget(int goal) {
		this.raceProgress.setTarget(goal);
	}

}
