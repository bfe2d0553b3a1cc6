/*
 * Simulates one racer per frame in a world where larger y is higher: gravity lowers verticalSpeed
 * and landing raises nextY. update() regenerates energy and ticks the cooldown, pulse, rush and
 * turbo timers. It then eases currentSpeed toward targetSpeed, moves to nextX/nextY, resolves that
 * against the current and next platform, and checks one pickup. Both lists are walked forward by
 * obstacleIndex and itemIndex rather than searched, so configure or placeAt has to set those
 * indexes first. Input methods such as jump, queueRush and queueFire mostly set flags that the
 * next update() acts on, while onHit applies shots from other runners and draw renders the sprite
 * and status overlay with GL.
 */
package com.melverio.turbo.effect;

import android.graphics.Rect;
import android.util.Log;

import com.melverio.game.opengl.AlignedAnimQuad;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SoundEffects;
import com.melverio.turbo.effects.ShotManager;
import com.melverio.turbo.effects.Scroller;
import com.melverio.turbo.effects.Stats;
import com.melverio.turbo.effects.TrackView;
import com.melverio.turbo.hud.CountdownHud;
import com.melverio.turbo.hud.MultiplierBadge;
import com.melverio.turbo.hud.TextSwapper;
import com.melverio.turbo.hud2.RectSprite;
import com.melverio.turbo.hud2.Platform;
import com.melverio.turbo.assets.RunnerTextures;
import com.melverio.turbo.race.RaceScreen;
import com.melverio.turbo.upgrade.StatFormula;
import com.melverio.turbo.upgrade.UpgradeData;
import com.melverio.turbo.upgrade.UpgradeLogic;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * One racer: movement, platform collision, pickups, energy, and the rush, turbo and boost timers.
 * Only a tracked runner updates stats, sounds and HUD.
 */
public class Runner {

	/**
	 * Source of both lists below and of clearItems, which update calls near the end of the
	 * platform list.
	 */
	protected TrackView level;
	/**
	 * Platforms walked in list order through obstacleIndex; placeAt and update treat later entries
	 * as lying further right.
	 */
	protected ArrayList<Platform> obstacles;
	/**
	 * Pickups walked in list order through itemIndex, one candidate per frame.
	 */
	protected ArrayList<RectSprite> items;

	/**
	 * Drawn on the ground or during a rush, with its frame chosen by frame.
	 */
	private AlignedAnimQuad idleSprite;
	/**
	 * Drawn while airborne and not rushing.
	 */
	private TextureQuad runSprite;
	// 0 normal, 1 speed boost, 2 and 3 slowed down, 4 launched by a jump pad
	protected int mode;

	/**
	 * Owns the visual effects started by addEffect and drawn around the sprite in draw.
	 */
	private EffectManager effects;

	/**
	 * Speed pickups taken in a row while the previous boost (mode 1) was still active; scales
	 * speedBonus.
	 */
	private int pickupCombo;
	/**
	 * Added as rushBonus for the 1000 ms of a rush.
	 */
	private int rushSpeed;
	/**
	 * speedBonus from one speed pickup before combo scaling.
	 */
	private int basePower;
	/**
	 * Milliseconds a speed pickup lasts, copied into pulseTime.
	 */
	private int pulseDuration;
	/**
	 * Jumps allowed before landing resets stepCount; configure sets 2.
	 */
	private int maxSteps;
	/**
	 * startSpeed normally, startSpeed / 5 while slowed by a hit.
	 */
	protected int baseSpeed;
	/**
	 * Passed to spawnItem for every shot this runner fires.
	 */
	private int shotSpeed;
	/**
	 * Extra speed from a pickup or jump pad; cleared by resetState.
	 */
	protected int speedBonus;
	/**
	 * Units per second, positive upward; gravity lowers it each frame.
	 */
	protected int verticalSpeed;
	private int startSpeed;
	/**
	 * Upward speed a jump pad gives.
	 */
	private int jumpSpeed;
	/**
	 * speedBonus while launched by a jump pad.
	 */
	private int boostSpeed;

	private TextSwapper eventListener;
	private CountdownHud countdown;
	private MultiplierBadge tracker;

	/**
	 * Percent that the jump pad speedBonus is scaled to on the first jump after launch; 0 ends the
	 * launch instead.
	 */
	private int bonusLimit;
	/**
	 * Extra percent of basePower per pickupCombo step.
	 */
	private int comboBonus;

	// 0 on the ground, 1 jump requested, 2 in the air, 3 fallen off the track
	protected int status;
	/**
	 * Set by queueFire, consumed and cleared by the next update.
	 */
	private boolean fireQueued;
	/**
	 * Milliseconds airborne, kept only for a tracked runner's stats.
	 */
	private int airTime;
	/**
	 * Jumps since last landing; compared against maxSteps.
	 */
	private int stepCount;
	/**
	 * Set by queueRush after energy is paid; the next update starts the rush.
	 */
	private boolean rushQueued;
	/**
	 * Milliseconds left before a fallen runner respawns.
	 */
	private int fallTimer;
	/**
	 * Milliseconds left of the current rush; endRush clears it.
	 */
	private int rushTimer;
	/**
	 * Jump pads hit in a row while still launched (mode 4).
	 */
	private int jumpCombo;
	/**
	 * rushSpeed during a rush, otherwise 0.
	 */
	protected int rushBonus;
	/**
	 * 100 means the launch bonus has not yet been scaled since the last jump pad.
	 */
	private int bonusScale;
	/**
	 * Collected ammo; its capacity comes from config.ammoSlots.
	 */
	private RewardPool rewardPool;
	/**
	 * Milliseconds until queueRush is allowed again.
	 */
	private int cooldown;
	/**
	 * Extra speed while turbo lasts.
	 */
	protected int turboBonus;
	/**
	 * Milliseconds of turbo left; isTurbo tests it against zero.
	 */
	private int turboTimer;
	/**
	 * Spent by jumps, rushes and shots, regenerated in update up to 100.
	 */
	private int energy;
	/**
	 * Animation frame derived from animTime every update.
	 */
	private int frame;
	/**
	 * True during a rush: gravity is cancelled and the idle sprite is drawn.
	 */
	private boolean flying;
	/**
	 * Hitbox rebuilt from the position by setPosition; collision code reads it.
	 */
	protected Rect bounds;

	/**
	 * Only a tracked runner writes Stats, GameState scores, sounds and HUD.
	 */
	private boolean tracked;
	protected ShotManager shots;

	/**
	 * Hitbox extent left and right of posX, per runner entry from RunnerTextures.
	 */
	protected int offsetLeft;
	protected int offsetRight;

	/**
	 * Proposed position for this frame; checkObstacle corrects it before it is committed.
	 */
	protected float nextX;
	protected float nextY;
	/**
	 * Sum recomputed by updateTargetSpeed; currentSpeed eases toward it.
	 */
	protected int targetSpeed;
	/**
	 * Actual horizontal speed in units per second.
	 */
	protected int currentSpeed;
	protected int itemIndex;
	protected int boundsHeight;
	protected int obstacleIndex;
	/**
	 * Downward acceleration in units per second per second; configure sets 1200.
	 */
	protected int gravity;
	protected float posX;
	protected float posY;
	/**
	 * True unless the runner entry is 2 or 3; chooses upgrade slots 0 to 3 over 4 to 7.
	 */
	private boolean flipped;
	/**
	 * Milliseconds left of the mode 1, 2 or 3 effect; when it reaches 0, update calls resetState.
	 */
	private int pulseTime;
	/**
	 * Milliseconds scaled by the animation rate; divided by 80 to get frame.
	 */
	private int animTime;
	/**
	 * Milliseconds since the last energy point; package-visible.
	 */
	long energyTimer;
	/**
	 * Opacity from 0 to 1 of the slow or freeze overlay, used for all four colour channels.
	 */
	private float alpha;

	/**
	 * Upgrade-derived values filled by configure and read throughout.
	 */
	private RunnerConfig config = new RunnerConfig();

	/**
	 * Untracked runner.
	 */
	public Runner(TrackView lvl, ShotManager shots) {
		this(lvl, shots, false);
	}

	/**
	 * Sprites start from entry 3; configure replaces them with the chosen entry's sprites.
	 */
	public Runner(TrackView lvl, ShotManager shots, boolean isTracked) {
		this.shots = shots;

		level = lvl;
		obstacles = level.getTopItems();
		items = level.getBottomItems();

		runSprite = RunnerTextures.getJumpImage(3);
		idleSprite = RunnerTextures.getRunAnimation(3);
		bounds = new Rect();
		rewardPool = new RewardPool();

		effects = new EffectManager(this);

		tracked = isTracked;
	}

	/**
	 * Applies an opponent's shot: type 1 slows into mode 2, type 2 swaps positions with the
	 * shooter, type 3 slows into mode 3, other types do nothing.
	 */
	public final void onHit(int shotType, Runner shooter) {
		// A runner in turbo ignores hits.
		if (isTurbo())
			return;
		// Counted before the switch, so swaps refused below are counted as well.
		if (tracked)
			Stats.counters[2]++;
		switch (shotType) {
		case 1:
			// Resetting first lets a tracked runner release the HUD slot of an active boost or
			// launch before mode is overwritten.
			resetState();
			mode = 2;
			// Cut to a fifth, e.g. startSpeed 300 gives 60; rushBonus is untouched, so a running
			// rush still adds on top.
			baseSpeed = startSpeed / 5;
			speedBonus = 0;
			// update fades the overlay in and calls resetState once this runs out.
			pulseTime = config.pulseTime;
			if (tracked) {
				showCountdown(1, config.pulseTime);
				GameRenderer.musicPlayer.play(SoundEffects.slowdownSound);
			}
			if (shooter.tracked) {
				GameRenderer.musicPlayer.play(SoundEffects.behitFreezeSound);
			}
			break;
		case 2:
			// In game modes 0 and 1 a runner already past level.getBaseX() cannot be swapped.
			if (GameState.gameMode == 1 || GameState.gameMode == 0) {
				if (posX > level.getBaseX()) {
					return;
				}
			}
			// No swap with a shooter that has fallen off the track.
			if (shooter.status == 3)
				return;
			// swap places with the other runner
			float tempX = posX;
			// Platform and item indexes are swapped with the positions so each runner keeps
			// walking its lists from the right place.
			float tempY = posY;
			int obIndex = obstacleIndex;
			int iIndex = itemIndex;
			posX = (int) shooter.posX;
			posY = (int) shooter.posY;
			// Refreshes bounds to the new position at once.
			setPosition(posX, posY);
			obstacleIndex = shooter.obstacleIndex;
			itemIndex = shooter.itemIndex;

			shooter.posX = tempX;
			shooter.posY = tempY;
			shooter.setPosition(tempX, tempY);
			shooter.obstacleIndex = obIndex;
			shooter.itemIndex = iIndex;
			effects.addEffect(1);
			shooter.effects.addEffect(1);

			if (shooter.tracked || tracked) {
				RaceScreen.requestRefresh();
				GameRenderer.musicPlayer.play(SoundEffects.behitExchangeSound);
			}
			break;
		case 3:
			resetState();
			mode = 3;
			baseSpeed = startSpeed / 5;
			speedBonus = 0;
			pulseTime = config.pulseTime;
			if (tracked) {
				showCountdown(2, config.pulseTime);
				GameRenderer.musicPlayer.play(SoundEffects.slowdownSound);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Ends a rush without touching cooldown, which keeps running from when the rush started.
	 */
	private final void endRush() {
		rushTimer = 0;
		flying = false;
		rushBonus = 0;
	}

	/**
	 * Returns to mode 0 at full startSpeed; rushBonus, turboBonus and alpha are left as they are.
	 */
	private final void resetState() {
		if (tracked) {
			// A tracked runner releases tracker slot 2 for a launch, sending the launch countdown
			// a zero duration, and slot 0 for a boost.
			if (mode == 4) {
				tracker.releaseSlot(2);
				showCountdown(3, 0);
			} else if (mode == 1) {
				tracker.releaseSlot(0);
			}
		}
		pulseTime = 0;
		baseSpeed = startSpeed;
		speedBonus = 0;
		mode = 0;
	}

	/**
	 * Turbo ends with energy at 0, since startTurbo drained it and consumeEnergy never charged
	 * during turbo.
	 */
	private final void endTurbo() {
		turboBonus = 0;
		energy = 0;
		turboTimer = 0;
		GameRenderer.musicPlayer.stop(SoundEffects.turboCountdown);
	}

	/**
	 * Draws nothing when off-screen or fallen.
	 */
	public final void draw(GL10 gl) {
		if (Scroller.isVisible(posX) && status != 3) {
			if (isTurbo()) {
				effects.drawBanner(gl);
			}
			effects.drawFront(gl);
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScale.scaleUniform(posX), ScreenScale.scaleUniform(posY),
					0);
			// Centres the sprite on posX, so posX is the runner's middle and posY its base.
			gl.glTranslatef(-idleSprite.getMaxWidth() / 2.0F, 0, 0);
			if (status != 0 && !flying) {
				runSprite.draw(gl);
			} else {
				idleSprite.setFrame(frame);
				idleSprite.draw(gl);
			}
			gl.glPopMatrix();
			effects.drawBack(gl);
			// The overlay sits at the same anchor and fades with alpha, then the colour is
			// restored to opaque white.
			if (mode == 2 || mode == 3) {
				TextureQuad img;
				if (mode == 2) {
					img = RunnerTextures.getFreezeStatus();
				} else {
					img = RunnerTextures.getSlowStatus();
				}
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleUniform(posX), ScreenScale.scaleUniform(posY), 0);
				gl.glColor4f(alpha, alpha, alpha, alpha);
				gl.glTranslatef(-img.getWidth() / 2.0F, 0, 0);
				img.draw(gl);
				gl.glColor4f(1, 1, 1, 1);
				gl.glPopMatrix();
			}
		}
	}

	/**
	 * Checks the cost without spending it; turbo passes every check.
	 */
	private final boolean hasEnergy(int amount) {
		return isTurbo() || energy >= amount;
	}

	/**
	 * While in turbo every cost is free: nothing is deducted and the result is always true.
	 * Otherwise energy is taken only if all of it is there, so it never goes negative.
	 */
	private final boolean consumeEnergy(int amount) {
		if (!isTurbo()) {
			if (energy >= amount) {
				energy -= amount;

				if (tracked) {
					Stats.counters[13] += amount;

					GameState.levelScores[3] += amount;
					UpgradeLogic.tryUpgrade(3);
				}
			} else {
				return false;
			}
		}
		return true;
	}

	// //////////////////////////////////////////////////
	// UI hooks and getters
	// //////////////////////////////////////////////////

	public final int getLeft() {
		// Undoes the offsets configure adds: a fresh runner at startX 0 gives getLeft 0 and getTop
		// 0.
		return (int) (posX - 200.0F);
	}

	public final int getTop() {
		return (int) (posY - 130.0F);
	}

	public final int[] getRewardArray() {
		return rewardPool.getSlots();
	}

	public final int getFrame() {
		// -1 tells the caller the single runSprite is shown, matching draw's choice.
		return (status != 0 && !flying) ? -1 : frame;
	}

	public final int getEnergy() {
		return energy;
	}

	public final TextureQuad getRunSprite() {
		return runSprite;
	}

	public final int getX() {
		return (int) posX;
	}

	public final int getY() {
		return (int) posY;
	}

	public final Rect getBounds() {
		return bounds;
	}

	public final AlignedAnimQuad getIdleSprite() {
		return idleSprite;
	}

	/**
	 * Runs from 0 right after a rush to 1000 when ready; cooldownTime must be nonzero. With 3000
	 * and 750 left it gives 750.
	 */
	public final int getCooldownProgress() {
		return 1000 - cooldown * 1000 / config.cooldownTime;
	}

	public final int getMode() {
		return mode;
	}

	public final int getCurrentSpeed() {
		return currentSpeed;
	}

	public final float getBottom() {
		return bounds.bottom;
	}

	/**
	 * E.g. turboTime 5000 with 2500 left gives 50; 0 when not in turbo.
	 */
	public final int getTurboPercent() {
		// Runs from 100 at turbo start down to 0.
		return turboTimer * 100 / config.turboTime;
	}

	private final void updateTargetSpeed() {
		// E.g. with zero stats during a rush: 300 + 0 + 200 + 0 = 500.
		targetSpeed = baseSpeed + speedBonus + rushBonus + turboBonus;
	}

	// //////////////////////////////////////////////////
	// Boolean queries
	// //////////////////////////////////////////////////

	public final boolean isTurbo() {
		return turboTimer > 0;
	}

	public final boolean isDead() {
		return status == 3;
	}

	public final boolean isFlying() {
		return flying;
	}

	public final boolean isTracked() {
		return tracked;
	}

	// //////////////////////////////////////////////////
	// Player interactions
	// //////////////////////////////////////////////////

	public final void jump() {

		// Jumps are ignored while paused or fallen.
		if (GameRenderer.isPaused()) {
			return;
		}

		if (status == 3) {
			return;
		}
		// With maxSteps 2, at most two jumps happen before landing sets stepCount back to 0.
		if ((stepCount >= maxSteps)) {
			return;
		}
		// the second step in the air costs energy
		if (!(stepCount == 1 && !consumeEnergy(config.stepCost))) {
			// A jump ends any rush; status 1 is turned into upward speed 550 by the next update.
			endRush();
			status = 1;
		}
	}

	/**
	 * Energy is paid here; the rush itself starts in the next update.
	 */
	public final void queueRush() {

		if (GameRenderer.isPaused()) {
			return;
		}

		// One queued rush at a time. It is blocked during a rush and until cooldown ends.
		if (rushQueued || rushTimer > 0 || status == 3 || cooldown > 0)
			return;
		if (consumeEnergy(config.rushCost)) {
			rushQueued = true;
			if (tracked)
				Stats.counters[9]++;
		}
	}

	public final boolean canRush() {
		return hasEnergy(config.rushCost);
	}

	/**
	 * A tracked runner calls tracker and eventListener in update without checking them, so this
	 * must run before it picks items up.
	 */
	public final void setHud(CountdownHud countdown, TextSwapper eventListener,
			MultiplierBadge tracker) {
		this.countdown = countdown;
		this.eventListener = eventListener;
		this.tracker = tracker;
		shots.setListener(this.tracker);
	}

	/**
	 * Sets each index to the first entry whose right edge lies past x; if none does, that index
	 * keeps its value.
	 */
	public final void placeAt(int x) {
		posX = x;
		setPosition(posX, posY);
		for (int i = 0; i < obstacles.size(); i++) {
			if (obstacles.get(i).getBounds().right > posX) {
				obstacleIndex = i;
				break;
			}
		}
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getBounds().right > posX) {
				itemIndex = i;
				break;
			}
		}
	}

	/**
	 * Ignored in game mode 3; the shot is fired in the next update only if energy and ammo allow.
	 */
	public final void queueFire() {

		if (GameRenderer.isPaused()) {
			return;
		}

		if (GameState.gameMode != 3)
			fireQueued = true;
	}

	public final void showPopup(int points, int combo, float y) {
		if (tracked) {
			eventListener.swapAndStart(points, combo, y);
		}
	}

	/**
	 * Does nothing while no countdown HUD was set.
	 */
	private void showCountdown(int type, int duration) {
		if (countdown != null) {
			countdown.show(type, duration);
		}
	}

	/**
	 * Ignored during turbo or after falling.
	 */
	public final void startTurbo() {

		if (GameRenderer.isPaused()) {
			return;
		}

		if (turboTimer != 0 || status == 3)
			return;
		// Drains all energy before turboTimer is set, because once in turbo consumeEnergy stops
		// deducting; a tracked runner also books the drained amount in its stats.
		consumeEnergy(energy);
		if (tracked) {
			Stats.counters[10]++;
			GameRenderer.musicPlayer.play(SoundEffects.turboSound);
			GameRenderer.musicPlayer.play(SoundEffects.turboCountdown);
		}
		turboTimer = config.turboTime;
		turboBonus = config.turboSpeed;
	}

	public final boolean hasFullEnergy() {
		return energy >= config.fullEnergy;
	}

	// //////////////////////////////////////////////////
	// Initialization
	// //////////////////////////////////////////////////

	public Runner configure(int startX,
			int upgradeEntryIndex, int[] upgradeLevels) {
		// Entries 2 and 3 use upgrade slots 4 to 7; all others use slots 0 to 3. Slots 8 to 20 are
		// shared, so upgradeLevels needs at least 21 entries.
		flipped = upgradeEntryIndex != 3 && upgradeEntryIndex != 2;

		int offset;
		if (!flipped) {
			offset = 4;
		} else {
			offset = 0;
		}
		// Each UpgradeData type holds arrays indexed by upgrade level; values, secondValues and
		// thirdValues give separate stats for the same level.
		config.startEnergy = UpgradeData.forType(offset).values[upgradeLevels[offset]];
		config.energyPerMinute = UpgradeData.forType(offset).secondValues[upgradeLevels[offset]];

		config.shotSpeedStat = UpgradeData.forType(offset + 1).values[upgradeLevels[offset + 1]];
		config.ammoSlots = UpgradeData.forType(offset + 1).secondValues[upgradeLevels[offset + 1]];
		config.shotCost = UpgradeData.forType(offset + 1).thirdValues[upgradeLevels[offset + 1]];

		config.pulseTime = UpgradeData.forType(offset + 2).values[upgradeLevels[offset + 2]];
		config.fallTime = UpgradeData.forType(offset + 2).secondValues[upgradeLevels[offset + 2]];

		config.startStat = UpgradeData.forType(offset + 3).values[upgradeLevels[offset + 3]];
		config.basePowerStat = UpgradeData.forType(8).values[upgradeLevels[8]];
		config.pulseStat = UpgradeData.forType(9).values[upgradeLevels[9]];
		config.comboStat = UpgradeData.forType(10).values[upgradeLevels[10]];
		config.boostStat = UpgradeData.forType(12).values[upgradeLevels[12]];
		config.jumpStat = UpgradeData.forType(11).values[upgradeLevels[11]];
		config.bonusStat = UpgradeData.forType(13).values[upgradeLevels[13]];

		config.stepCost = UpgradeData.forType(14).values[upgradeLevels[14]];
		config.rushCost = UpgradeData.forType(15).values[upgradeLevels[15]];
		config.cooldownTime = UpgradeData.forType(16).values[upgradeLevels[16]];
		config.rushStat = UpgradeData.forType(17).values[upgradeLevels[17]];
		config.fullEnergy = UpgradeData.forType(18).values[upgradeLevels[18]];

		config.turboTime = UpgradeData.forType(20).values[upgradeLevels[20]];
		config.turboSpeed = UpgradeData.forType(19).values[upgradeLevels[19]];

		// stats are percentages on top of the base values
		config.turboSpeed = (config.turboSpeed + 100) * 300 / 100;
		maxSteps = 2;
		// E.g. startStat 0 gives 300 and startStat 50 gives 450.
		startSpeed = (config.startStat + 100) * 300 / 100;
		shotSpeed = (config.shotSpeedStat + 100) * 800 / 100;
		rushSpeed = (config.rushStat + 100) * 200 / 100;
		basePower = (config.basePowerStat + 100) * 200 / 100;
		pulseDuration = (config.pulseStat + 100) * 2500 / 100;
		comboBonus = config.comboStat;
		boostSpeed = (config.boostStat + 100) * 250 / 100;
		// Square root of the percentage, so with constant gravity the peak height grows linearly
		// with it: stat 0 gives 750 and stat 300 gives 1500.
		jumpSpeed = (int) (750.0 * Math.sqrt((config.jumpStat + 100) / 100.0F));
		bonusLimit = config.bonusStat;
		effects.resetEffects();
		rewardPool.setCapacity(config.ammoSlots);
		status = 0;
		mode = 0;
		fireQueued = false;
		rushQueued = false;
		flying = false;
		pickupCombo = 0;
		jumpCombo = 0;
		alpha = 0.0F;
		rushBonus = 0;
		turboTimer = 0;
		turboBonus = 0;
		// Marks the launch bonus as not yet scaled.
		bonusScale = 100;
		energy = config.startEnergy;
		runSprite = RunnerTextures.getJumpImage(upgradeEntryIndex);
		idleSprite = RunnerTextures.getRunAnimation(upgradeEntryIndex);
		currentSpeed = 0;
		verticalSpeed = 0;
		stepCount = 0;
		fallTimer = 0;
		obstacleIndex = 0;
		itemIndex = 0;
		animTime = 0;
		cooldown = 0;
		posX = startX + 200;
		posY = 130.0F;
		setPosition(posX, posY);
		// Units per second per second, subtracted from verticalSpeed each frame.
		gravity = 1200;
		baseSpeed = startSpeed;
		// Hitbox extents for this entry, read from RunnerTextures slots 0, 2 and 1.
		offsetLeft = RunnerTextures.getSlotValue(upgradeEntryIndex, 0);
		offsetRight = RunnerTextures.getSlotValue(upgradeEntryIndex, 2);
		boundsHeight = RunnerTextures.getSlotValue(upgradeEntryIndex, 1);
		// mode was set to 0 above, so this touches no HUD slot and sets baseSpeed to startSpeed.
		resetState();
		return this;
	}

	// //////////////////////////////////////////////////
	// Collisions
	// //////////////////////////////////////////////////

	private void checkObstacle(int obIndex) {

		// Moves bounds to the proposed position so overlaps are measured there.
		setPosition(nextX, nextY);

		// obX is how far the right edge has passed the platform's left edge; obY is how far the
		// platform's upper surface, its bottom field, lies above the runner's base.
		int obX = bounds.right - obstacles.get(obIndex).getBounds().left;
		int obY = obstacles.get(obIndex).getBounds().bottom - bounds.top;

		if (obX < 0 || obY < 0)
			return;

		// The smaller overlap picks the axis: obX 3 with obY 20 pulls nextX back 3 and stops the
		// runner, while obX 15 with obY 4 lifts nextY by 4 onto the platform.
		if (obX < obY) {
			// side hit: stop and push back
			currentSpeed = 0;
			nextX -= (float) obX;
		} else {
			// landed on top
			if (status == 2) {
				effects.addEffect(4);
				if (tracked)
					GameRenderer.musicPlayer.play(SoundEffects.landingSound);
			}
			verticalSpeed = 0;
			nextY = obY + nextY;
			status = 0;
			stepCount = 0;
			// Landing ends a jump pad launch.
			if (mode == 4) {
				resetState();
			}
		}
	}

	// //////////////////////////////////////////////////
	// Updates
	// //////////////////////////////////////////////////

	public void update() {
		effects.update();
		// energy regenerates one point per interval
		long interval = 60000 / config.energyPerMinute;
		// One point per 60000 / energyPerMinute ms, e.g. 30 per minute gives 2000 ms; the timer
		// restarts at 0, dropping any excess, and energy stops at 100.
		energyTimer += GameRenderer.getFrameDelta();
		if (energyTimer > interval) {
			energyTimer = 0L;
			if (energy < 100) {
				energy++;
			}
		}
		if (cooldown > 0) {
			cooldown = (int) (cooldown - GameRenderer.getFrameDelta());
			if (cooldown < 0) {
				cooldown = 0;
			}
		}
		// Animation speed follows currentSpeed / 300 clamped to 0.5 to 1.5, e.g. speed 600 is
		// capped at 1.5; a rush always uses 1.5.
		float animSpeed = currentSpeed / 300.0F;
		if (animSpeed < 0.5F) {
			animSpeed = 0.5F;
		} else if (animSpeed > 1.5F) {
			animSpeed = 1.5F;
		}
		float animRate = flying ? 1.5F : animSpeed;
		float previousAnimTime = animTime;
		animTime = (int) (animRate * GameRenderer.getFrameDelta() + previousAnimTime);
		frame = animTime / 80;
		// Recomputed before queued actions, which recompute it again when they change a bonus.
		updateTargetSpeed();
		if (status != 3) {
			if (status == 1) {
				verticalSpeed = 550;
				status = 2;
				stepCount++;
				// The first jump after a launch scales speedBonus once, e.g. boostSpeed 250 with
				// bonusLimit 60 gives 150; bonusLimit 0 ends the launch instead.
				if (mode == 4 && bonusScale == 100) {
					bonusScale = bonusLimit;
					if (bonusScale == 0) {
						resetState();
					} else {
						speedBonus = speedBonus * bonusScale / 100;
					}
				}
				// Only second jumps count in stats and show the effect.
				if (stepCount > 1) {
					effects.addEffect(4);
					if (tracked) {
						Stats.counters[0]++;
					}
				}
				if (tracked) {
					GameRenderer.musicPlayer.play(SoundEffects.jumpSound);
				}
			}
			// Energy is checked first and charged only when takeNext returns a weapon; the flag is
			// cleared either way, so a failed shot is not retried.
			if (fireQueued) {
				if (hasEnergy(config.shotCost)) {
					int weapon = rewardPool.takeNext();
					if (weapon != 0) {
						consumeEnergy(config.shotCost);
						// Spawned at the right edge, halfway up the hitbox.
						shots.spawnItem(bounds.right, (bounds.bottom + bounds.top) / 2, weapon, shotSpeed, this);
						effects.addEffect(2);
						if (tracked) {
							switch (weapon) {
							case 1:
							case 2:
								GameRenderer.musicPlayer.play(SoundEffects.shootSound);
								break;
							case 3:
								GameRenderer.musicPlayer.play(SoundEffects.shootTrapSound);
								break;
							default:
								break;
							}
						}
					}
				}
				fireQueued = false;
			}
			if (rushQueued) {
				rushQueued = false;
				rushTimer = 1000;
				rushBonus = rushSpeed;
				// Energy was paid when the rush was queued; its effects start here. stepCount of 1
				// leaves one step, and that step costs stepCost.
				cooldown = config.cooldownTime;
				// A rush out of a slowdown clears it, and a tracked runner books the escape.
				switch (mode) {
				case 2:
				case 3:
					if (tracked) {
						Stats.counters[16]++;
						showCountdown(1, 0);
						GameState.levelScores[2]++;
						UpgradeLogic.tryUpgrade(2);
					}
					resetState();
					break;
				default:
					break;
				}
				// Speed jumps straight to the new target instead of easing, and stepCount 1 leaves
				// one jump.
				updateTargetSpeed();
				currentSpeed = targetSpeed;
				flying = true;
				stepCount = 1;
				if (tracked) {
					GameRenderer.musicPlayer.play(SoundEffects.rushSound);
				}
			}
			if (pulseTime > 0) {
				// fade the overlay in, then out during the last 200 ms
				if (alpha >= pulseTime / 200.0F) {
					alpha = pulseTime / 200.0F;
				} else if (alpha < 1.0F) {
					alpha += GameRenderer.getFrameDelta() / 200.0F;
				}
				// Counts down by frame time; at zero the mode ends.
				pulseTime = (int) (pulseTime - GameRenderer.getFrameDelta());
				if (pulseTime <= 0) {
					resetState();
				}
			}
			if (rushTimer > 0) {
				rushTimer = (int) (rushTimer - GameRenderer.getFrameDelta());
				if (rushTimer <= 0) {
					endRush();
				}
			}
			if (turboTimer > 0) {
				turboTimer = (int) (turboTimer - GameRenderer.getFrameDelta());
				if (turboTimer <= 0) {
					endTurbo();
				}
			}
			// At half a unit per millisecond, e.g. 8 per 16 ms frame. If slowing overshoots below
			// target, the next branch raises it back and clamps it to target in the same frame.
			if (currentSpeed > targetSpeed) {
				currentSpeed = (int) (currentSpeed - GameRenderer.getFrameDelta() / 2L);
			}
			if (currentSpeed < targetSpeed) {
				currentSpeed = (int) (currentSpeed + GameRenderer.getFrameDelta() / 2L);
				if (currentSpeed > targetSpeed) {
					currentSpeed = targetSpeed;
				}
			}
			// Record speeds are kept in tenths of speed units.
			if (tracked) {
				if (Stats.counters[8] < currentSpeed / 10) {
					Stats.counters[8] = currentSpeed / 10;
				}
				if (GameState.levelScores[0] < currentSpeed / 10) {
					GameState.levelScores[0] = currentSpeed / 10;
					UpgradeLogic.tryUpgrade(0);
				}
			}
			// Integer steps, e.g. 1200 * 16 / 1000 = 19 lost per 16 ms frame; a rush then cancels
			// it.
			verticalSpeed = (int) (verticalSpeed - gravity * GameRenderer.getFrameDelta() / 1000L);
			if (flying) {
				verticalSpeed = 0;
			}
			// The +1 advances nextX even at zero speed; both coordinates are truncated to whole
			// units.
			nextX = (int) (posX + currentSpeed * GameRenderer.getFrameDelta() / 1000.0F + 1.0F);
			nextY = (int) (posY + verticalSpeed * GameRenderer.getFrameDelta() / 1000.0F);
			// Steps to the next platform once the left edge passes the current one's right edge.
			if (bounds.left >= obstacles.get(obstacleIndex).getBounds().right) {
				obstacleIndex++;
				if (obstacleIndex > obstacles.size() - 20) {
					level.clearItems();
				}
				// start falling when the next platform is at another height or after a gap
				if (obstacles.get(obstacleIndex).getBounds().bottom
						!= obstacles.get(obstacleIndex - 1).getBounds().bottom
						|| obstacles.get(obstacleIndex).getBounds().left
						> obstacles.get(obstacleIndex - 1).getBounds().right) {
					status = 2;
				}
			}
			// Checking the next platform too lets a runner meet it before obstacleIndex advances.
			checkObstacle(obstacleIndex);
			checkObstacle(obstacleIndex + 1);
			if (tracked) {
				// Adds this frame's horizontal travel after collision correction.
				RaceScreen.addDistance((int) (nextX - posX));
			}
			posX = nextX;
			posY = nextY;
			setPosition(posX, posY);
			// Only the item at itemIndex is tested; it is skipped once passed, or taken and
			// skipped, so each item is taken at most once.
			if (itemIndex < items.size()) {
				Log.v("get_item", "Rect.intersects...........<<<<<<<<<");
				RectSprite item = items.get(itemIndex);
				if (!Rect.intersects(item.getBounds(), bounds)) {
					Log.v("get_item", "Rect.not intersects...........>>>>>>>>>");
					if (bounds.left > items.get(itemIndex).getBounds().right) {
						itemIndex++;
					}
				} else {
					if (tracked) {
						Stats.counters[4]++;
					}
					// Ids 0 speed boost, 1, 3 and 4 ammo of weapons 1, 3 and 2, 2 jump pad.
					switch (item.getId()) {
					// E.g. basePower 200, comboBonus 50, third boost in a row (pickupCombo 2): 200
					// + 200 * 2 * 50 / 100 = 400.
					case 0:
						if (mode == 1) {
							pickupCombo++;
						} else {
							pickupCombo = 0;
						}
						resetState();
						if (tracked) {
							if (Stats.counters[5] < pickupCombo + 1) {
								Stats.counters[5] = pickupCombo + 1;
							}
							tracker.activate(0, pickupCombo + 1);
						}
						mode = 1;
						alpha = 0.0F;
						speedBonus = basePower + basePower * pickupCombo * comboBonus / 100;
						pulseTime = pulseDuration;
						if (tracked) {
							showCountdown(0, pulseDuration);
							GameRenderer.musicPlayer.play(SoundEffects.speedUpSound);
							showPopup(StatFormula.calcStat(2, pickupCombo), pickupCombo, bounds.bottom);
							switch (pickupCombo) {
							case 1:
								GameRenderer.musicPlayer.play(SoundEffects.run1Sound);
								break;
							case 2:
								GameRenderer.musicPlayer.play(SoundEffects.run2Sound);
								break;
							case 3:
								GameRenderer.musicPlayer.play(SoundEffects.run3Sound);
								break;
							case 4:
								GameRenderer.musicPlayer.play(SoundEffects.run4Sound);
								break;
							default:
								break;
							}
						}
						break;
					case 1:
						rewardPool.add(1);
						if (tracked) {
							GameRenderer.musicPlayer.play(SoundEffects.eatBulletsSound);
							showPopup(StatFormula.calcStat(1, 0), 0, bounds.bottom);
						}
						break;
					case 2:
						if (mode == 4) {
							jumpCombo++;
						} else {
							jumpCombo = 0;
						}
						// Resetting releases the previous HUD slot; the launch then replaces any
						// rush, sets speed at once and allows two fresh jumps from stepCount 0.
						resetState();
						endRush();
						mode = 4;
						status = 2;
						alpha = 0.0F;
						pulseTime = 0;
						bonusScale = 100;
						speedBonus = boostSpeed;
						updateTargetSpeed();
						currentSpeed = targetSpeed;
						verticalSpeed = jumpSpeed;
						stepCount = 0;
						if (tracked) {
							if (Stats.counters[6] < jumpCombo + 1) {
								Stats.counters[6] = jumpCombo + 1;
							}
							tracker.activate(2, jumpCombo + 1);
							// Near-endless duration; resetState sends 0 when the launch ends.
							showCountdown(3, 999999);
							GameRenderer.musicPlayer.play(SoundEffects.megaJumpSound);
							switch (jumpCombo) {
							case 1:
								GameRenderer.musicPlayer.play(SoundEffects.run1Sound);
								break;
							case 2:
								GameRenderer.musicPlayer.play(SoundEffects.run2Sound);
								break;
							case 3:
								GameRenderer.musicPlayer.play(SoundEffects.run3Sound);
								break;
							case 4:
								GameRenderer.musicPlayer.play(SoundEffects.run4Sound);
								break;
							default:
								break;
							}
							showPopup(StatFormula.calcStat(1, jumpCombo), jumpCombo, bounds.bottom);
						}
						break;
					case 3:
						rewardPool.add(3);
						if (tracked) {
							GameRenderer.musicPlayer.play(SoundEffects.eatBulletsSound);
							showPopup(StatFormula.calcStat(1, 0), 0, bounds.bottom);
						}
						break;
					case 4:
						rewardPool.add(2);
						if (tracked) {
							GameRenderer.musicPlayer.play(SoundEffects.eatBulletsSound);
							showPopup(StatFormula.calcStat(1, 0), 0, bounds.bottom);
						}
						break;
					default:
						break;
					}
					// Advances past every item taken.
					itemIndex++;
				}
			}
			shots.checkCollisions(this);
			// fell below the screen
			if (bounds.bottom < -100) {
				// Falling ends turbo and any mode, starts the fallTime wait, and leaves at least
				// 15 energy.
				status = 3;
				if (tracked) {
					Stats.counters[7]++;
				}
				fallTimer = config.fallTime;
				if (isTurbo()) {
					endTurbo();
				}
				resetState();
				if (tracked) {
					showCountdown(4, config.fallTime);
					GameRenderer.musicPlayer.play(SoundEffects.deathSound);
				}
				if (energy < 15) {
					energy = 15;
				}
			}
		} else if (fallTimer > 0) {
			// Status stays 3 until this reaches 0.
			fallTimer = (int) (fallTimer - GameRenderer.getFrameDelta());
		} else {
			// respawn above the current platform
			posY = obstacles.get(obstacleIndex).getBounds().bottom + 30;
			// Placed 50 past the platform's left edge and 30 above it in status 2 so it drops onto
			// it; bounds catch up in the next update through checkObstacle.
			verticalSpeed = 0;
			posX = obstacles.get(obstacleIndex).getBounds().left + 50;
			status = 2;
			effects.addEffect(1);
			if (tracked) {
				RaceScreen.requestRefresh();
			}
		}
		// Counter 14 keeps the longest air time in 100 ms units.
		if (tracked) {
			if (status != 0 && status != 3) {
				airTime = (int) (airTime + GameRenderer.getFrameDelta());
				if (Stats.counters[14] < airTime / 100) {
					Stats.counters[14] = airTime / 100;
				}
			} else {
				airTime = 0;
			}
		}
	}

	/**
	 * E.g. x 500.7, y 130, offsets 20 and 30, height 60 give left 480, right 530, top 130, bottom
	 * 190.
	 */
	private final void setPosition(float x, float y) {
		int left = (int) x;
		int top = (int) y;
		bounds.left = left - offsetLeft;
		bounds.right = left + offsetRight;
		bounds.top = top;
		bounds.bottom = top + boundsHeight;
	}

}
