/*
 * Runs one race. The constructor fills shared static texture holders from the manifest and builds
 * the track, player, opponent list, hazards, HUD, scoreboard and dialog. start() resets the race
 * and places opponents from a layout table. Each update() applies a pending restart, plays the
 * start sounds once, checks the current game mode's finish rule, and advances the timer and
 * entities only while racing; the camera then follows the player. Race state sits in static fields
 * that other code changes through static methods such as startRace(), pause(), requestRestart()
 * and addDistance(), so a restart request takes effect in the next update(). finishRace() plays
 * result sounds by rank, then either opens a gift dialog or releases resources.
 */
package com.melverio.turbo.race;

import com.melverio.game.audio.SoundClip;
import com.melverio.game.opengl.AlignedAnimQuad;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.GameContextHolder;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SaveStorage;
import com.melverio.turbo.SoundEffects;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.effects.BackgroundLayers;
import com.melverio.turbo.effects.ShotManager;
import com.melverio.turbo.effects.GameScene;
import com.melverio.turbo.effects.Overlay;
import com.melverio.turbo.effects.Scroller;
import com.melverio.turbo.effects.Stats;
import com.melverio.turbo.effects.TrackView;
import com.melverio.turbo.hud2.AnimationTimer;
import com.melverio.turbo.hud2.Decoration;
import com.melverio.turbo.hud2.Spinner;
import com.melverio.turbo.hud.ActionButton;
import com.melverio.turbo.effect.Opponent;
import com.melverio.turbo.effect.Runner;
import com.melverio.turbo.witch.Witch;
import com.melverio.turbo.frame.FrameDialog;
import com.melverio.turbo.frame.FrameType;
import com.melverio.turbo.assets.SceneryTextures;
import com.melverio.turbo.assets.RoadTextures;
import com.melverio.turbo.assets.WordTextures;
import com.melverio.turbo.assets.GameSprites;
import com.melverio.turbo.assets.GameTextures;
import com.melverio.turbo.assets.BallTextures;
import com.melverio.turbo.assets.ItemTextures;
import com.melverio.turbo.assets.IconTextures;
import com.melverio.turbo.assets.MenuButtons;
import com.melverio.turbo.assets.RunnerTextures;
import com.melverio.turbo.assets.ShopButtons;
import com.melverio.turbo.upgrade.LevelTable;
import com.melverio.turbo.upgrade.RaceLayouts;
import com.melverio.turbo.upgrade.LevelCost;
import com.melverio.turbo.upgrade.StatFormula;
import com.melverio.turbo.upgrade.UpgradeData;
import com.melverio.turbo.upgrade.UpgradeLogic;
import com.external.util.debug.DebugLog;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Every instance shares the static race fields, so the static entry points below can read and
 * change the race without a reference to the screen object.
 */
public final class RaceScreen extends Screen {
	// state: 0 before start, 1 racing, 2 paused, 3 finished
	private static int stage, distance, lastDistanceStep, state;
	/**
	 * Counts up or down depending on the mode, in the units returned by getFrameDelta();
	 * checkStage adds stage bonuses to it.
	 */
	private static long timer;
	/**
	 * restartPending and refreshPending are set by static requests and consumed in update().
	 * start() sets firstFrame so that the start sounds play on exactly one update.
	 */
	private static boolean restartPending, refreshPending, firstFrame;

	private boolean bonusAwarded;

	private Scroller camera;
	private ShotManager backdrop;
	private BackgroundLayers clouds;
	private Overlay scrollBackground;
	private TrackView track;
	private Runner player;
	/**
	 * Holds Opponent objects and is cast on each access. start() clears and refills this same list
	 * object, which was handed to GameScene in the constructor.
	 */
	private ArrayList opponents;
	private Witch hazards;
	private ActionButton hud;
	private GameScene scoreboard;
	private FrameDialog dialog;

	/**
	 * Texture holders are filled first, then the scene objects are built in dependency order.
	 * Runner takes the track and backdrop, Witch takes the player, and GameScene takes nearly all
	 * of them, so each one needs the objects created before it.
	 */
	public RaceScreen(TextureManifest manifest) {
		SceneryTextures.load(manifest);
		RoadTextures.load(manifest);
		RunnerTextures.load(manifest);
		MenuButtons.load(manifest);
		ShopButtons.load(manifest);
		GameTextures.frameC = new TextureQuad(manifest, 11,
				ScaleMode.KeepRatio);
		GameTextures.frameD = new TextureQuad(manifest, 12,
				ScaleMode.KeepRatio);
		GameTextures.frameE = new TextureQuad(manifest, 13,
				ScaleMode.KeepRatio);
		// Each array holds the very quads assigned just above, so every array must be built after
		// its members.
		GameTextures.frameArray = new TextureQuad[] { GameTextures.frameC,
				GameTextures.frameD, GameTextures.frameE };
		GameTextures.frameG = new TextureQuad(manifest, 9,
				ScaleMode.KeepRatio);
		GameTextures.frameH = new TextureQuad(manifest, 10,
				ScaleMode.KeepRatio);
		GameTextures.frameI = new TextureQuad(manifest, 14,
				ScaleMode.KeepRatio);
		GameTextures.frameJ = new TextureQuad(manifest, 15,
				ScaleMode.KeepRatio);
		GameTextures.frameK = new TextureQuad(manifest, 16,
				ScaleMode.KeepRatio);
		GameTextures.frameL = new TextureQuad(manifest, 17,
				ScaleMode.KeepRatio);
		GameTextures.frameM = new TextureQuad(manifest, 26,
				ScaleMode.KeepRatio);
		GameTextures.frameN = new TextureQuad(manifest, 27,
				ScaleMode.KeepRatio);
		GameTextures.frameO = new TextureQuad(manifest, 28,
				ScaleMode.KeepRatio);
		GameTextures.frameP = new TextureQuad(manifest, 34,
				ScaleMode.KeepRatio);
		GameTextures.frameA = new TextureQuad(manifest, 37,
				ScaleMode.KeepRatio);
		GameTextures.frameB = new TextureQuad(manifest, 38,
				ScaleMode.KeepRatio);
		GameTextures.frameQ = new TextureQuad(manifest, 41,
				ScaleMode.KeepRatio);
		GameTextures.frameR = new TextureQuad(manifest, 42,
				ScaleMode.KeepRatio);
		GameTextures.frameS = new TextureQuad(manifest, 43,
				ScaleMode.KeepRatio);
		GameTextures.frameArray2 = new TextureQuad[] { GameTextures.frameQ,
				GameTextures.frameR, GameTextures.frameS };
		GameTextures.frameU = new TextureQuad(manifest, 44,
				ScaleMode.KeepRatio);
		GameTextures.frameV = new TextureQuad(manifest, 45,
				ScaleMode.KeepRatio);
		// Each AnimationTimer wraps one multi-frame quad, and the int array lists the manifest
		// indices of its frames in order.
		GameTextures.viewConfigA = new AnimationTimer(
				new AlignedAnimQuad(manifest, new int[] { 18, 19, 20, 21 },
						ScaleMode.KeepRatio));
		GameTextures.viewConfigB = new AnimationTimer(
				new AlignedAnimQuad(manifest, new int[] { 22, 23, 24, 25 },
						ScaleMode.KeepRatio));
		GameTextures.viewConfigC = new AnimationTimer(
				new AlignedAnimQuad(manifest, new int[] { 39, 40 },
						ScaleMode.KeepRatio));
		GameSprites.okButton = new TextureQuad(manifest, 480,
				ScaleMode.KeepRatio);
		GameSprites.cancelButton = new TextureQuad(manifest, 462,
				ScaleMode.KeepRatio);
		GameSprites.yesIcon = new TextureQuad(manifest, 463,
				ScaleMode.KeepRatio);
		GameSprites.noIcon = new TextureQuad(manifest, 464,
				ScaleMode.KeepRatio);
		GameSprites.dotIcon = new TextureQuad(manifest, 465,
				ScaleMode.KeepRatio);
		GameSprites.barBack = new TextureQuad(manifest, 466,
				ScaleMode.KeepRatio);
		GameSprites.barEdge = new TextureQuad(manifest, 481,
				ScaleMode.KeepRatio);
		GameSprites.barFill = new TextureQuad(manifest, 482,
				ScaleMode.KeepRatio);
		GameSprites.cardFront = new TextureQuad(manifest, 470,
				ScaleMode.KeepRatio);
		GameSprites.cardBack = new TextureQuad(manifest, 471,
				ScaleMode.KeepRatio);
		GameSprites.cardShadow = new TextureQuad(manifest, 472,
				ScaleMode.KeepRatio);
		GameSprites.coinBig = new TextureQuad(manifest, 475,
				ScaleMode.KeepRatio);
		GameSprites.coinSmall = new TextureQuad(manifest, 476,
				ScaleMode.KeepRatio);
		GameSprites.gemBig = new TextureQuad(manifest, 477,
				ScaleMode.KeepRatio);
		GameSprites.gemSmall = new TextureQuad(manifest, 478,
				ScaleMode.KeepRatio);
		GameSprites.keyIcon = new TextureQuad(manifest, 479,
				ScaleMode.KeepRatio);
		GameSprites.lockBig = new TextureQuad(manifest, 489,
				ScaleMode.KeepRatio);
		GameSprites.chestClosed = new TextureQuad(manifest, 492,
				ScaleMode.KeepRatio);
		GameSprites.chestOpen = new TextureQuad(manifest, 499,
				ScaleMode.KeepRatio);
		GameSprites.dialogBox = new TextureQuad(manifest, 500,
				ScaleMode.KeepRatio);
		GameSprites.starGold = new TextureQuad(manifest, 501,
				ScaleMode.KeepRatio);
		GameSprites.starGray = new TextureQuad(manifest, 502,
				ScaleMode.KeepRatio);
		GameSprites.starHalf = new TextureQuad(manifest, 474,
				ScaleMode.KeepRatio);
		// rowSprites and columnSprites reuse quads already created above rather than loading new
		// ones.
		GameSprites.rowSprites = new TextureQuad[] { GameSprites.chestOpen,
				GameSprites.dialogBox, GameSprites.starGold,
				GameSprites.starGray };
		GameSprites.columnSprites = new TextureQuad[] { GameSprites.cardFront,
				GameSprites.cardBack, GameSprites.cardShadow };
		GameSprites.titleSprite = new TextureQuad(manifest, 503,
				ScaleMode.KeepRatio);
		GameSprites.footerSprite = new TextureQuad(manifest, 504,
				ScaleMode.KeepRatio);
		GameSprites.bannerA = new AnimationTimer(
				new AlignedAnimQuad(manifest, new int[] { 493, 494 },
						ScaleMode.KeepRatio));
		GameSprites.bannerB = new AnimationTimer(
				new AlignedAnimQuad(manifest, new int[] { 495, 496 },
						ScaleMode.KeepRatio));
		GameSprites.bannerC = new AnimationTimer(
				new AlignedAnimQuad(manifest, new int[] { 497, 498 },
						ScaleMode.KeepRatio));
		GameSprites.stageIcons = new AnimationTimer[] { GameSprites.bannerA,
				GameSprites.bannerB, GameSprites.bannerC };
		Decoration.initTypes();
		WordTextures.load(manifest);
		BallTextures.load(manifest);
		GameSprites.stageInfo = new Spinner();
		IconTextures.iconFrameC = new TextureQuad(manifest, 257,
				ScaleMode.KeepRatio);
		IconTextures.iconFrameD = new TextureQuad(manifest, 256,
				ScaleMode.KeepRatio);
		IconTextures.iconFrameE = new TextureQuad(manifest, 258,
				ScaleMode.KeepRatio);
		IconTextures.iconFrameG = new TextureQuad(manifest, 260,
				ScaleMode.KeepRatio);
		IconTextures.iconFrameH = new TextureQuad(manifest, 259,
				ScaleMode.KeepRatio);
		IconTextures.iconFrameI = new TextureQuad(manifest, 261,
				ScaleMode.KeepRatio);
		IconTextures.itemFrame = new TextureQuad(manifest, 205,
				ScaleMode.KeepRatio);
		IconTextures.iconFrameF = new TextureQuad(manifest, 216,
				ScaleMode.KeepRatio);
		// Slots 0 to 27 are filled below, in no particular order. This constructor leaves slots 28
		// to 49 null.
		IconTextures.iconFrames = new TextureQuad[50];
		IconTextures.iconFrames[2] = new TextureQuad(manifest, 206,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[1] = new TextureQuad(manifest, 207,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[0] = new TextureQuad(manifest, 208,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[3] = new TextureQuad(manifest, 209,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[6] = new TextureQuad(manifest, 212,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[5] = new TextureQuad(manifest, 213,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[4] = new TextureQuad(manifest, 214,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[7] = new TextureQuad(manifest, 215,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[8] = new TextureQuad(manifest, 227,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[9] = new TextureQuad(manifest, 228,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[10] = new TextureQuad(manifest, 226,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[12] = new TextureQuad(manifest, 219,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[11] = new TextureQuad(manifest, 218,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[13] = new TextureQuad(manifest, 217,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[15] = new TextureQuad(manifest, 220,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[16] = new TextureQuad(manifest, 221,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[17] = new TextureQuad(manifest, 224,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[14] = new TextureQuad(manifest, 210,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[18] = new TextureQuad(manifest, 229,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[19] = new TextureQuad(manifest, 231,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[20] = new TextureQuad(manifest, 233,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[22] = new TextureQuad(manifest, 223,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[23] = new TextureQuad(manifest, 222,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[24] = new TextureQuad(manifest, 225,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[21] = new TextureQuad(manifest, 211,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[25] = new TextureQuad(manifest, 230,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[26] = new TextureQuad(manifest, 232,
				ScaleMode.KeepRatio);
		IconTextures.iconFrames[27] = new TextureQuad(manifest, 234,
				ScaleMode.KeepRatio);
		ItemTextures.load(manifest);
		// Formula constants and upgrade tables are set up once per screen construction, before any
		// race is started.
		StatFormula.initConstants();
		UpgradeData.init();
		LevelTable.initTables();
		camera = new Scroller();
		backdrop = new ShotManager();
		clouds = new BackgroundLayers(camera);
		scrollBackground = new Overlay();
		track = new TrackView(manifest);
		player = new Runner(track, backdrop, true);
		opponents = new ArrayList<>();
		hazards = new Witch(manifest, player);
		hud = new ActionButton(manifest);
		scoreboard = new GameScene(manifest, player, opponents, camera,
				hazards, hud);
		// finishRace() later switches this dialog to the gift frame through setType(), and start()
		// resets its slot.
		dialog = FrameDialog.getInstance(manifest, FrameType.levelFrame);
	}

	// every 40 units of distance grant one of items 8 and 10
	public static void addDistance(int amount) {
		// distance is updated first and the new total is divided by 40. For example, distance 70
		// plus amount 50 gives 120, which is step 3. With lastDistanceStep at 1, both scores rise
		// by 2 before the upgrade checks run. A zero or negative amount never lowers
		// lastDistanceStep, so no score is taken back.
		int step = (distance += amount) / 40;
		if (lastDistanceStep < step) {
			GameState.levelScores[8] += step - lastDistanceStep;
			GameState.levelScores[10] += step - lastDistanceStep;
			UpgradeLogic.tryUpgrade(8);
			UpgradeLogic.tryUpgrade(10);
			lastDistanceStep = step;
		}
		// Written on every call, even when no new step was reached.
		Stats.counters[22] = distance / 40;
	}

	@Override
	public final boolean handleBack() {
		if (dialog.isOpen()) {
			dialog.close();
			// as the dialog's cancel button: a race-end offer hands on to the result
			if (FrameDialog.releaseOnClose)
				GameScene.releaseResources();
		} else if (state == 1) {
			pause();
		} else if (state == 3) {
			if (GameState.gameMode == 5) {
				SceneManager.switchScene(0);
			} else {
				SceneManager.switchScene(3);
			}
		}
		return true;
	}

	@Override
	public final void draw(GL10 gl) {
		// Layers are drawn back to front. The scenery comes first, then the world shifted by the
		// camera, then the overlay shifted only vertically, and finally the scoreboard and dialog
		// without any shift, so they sit on top.
		clouds.draw(gl);
		if (GameState.gameMode == 5) {
			// Drawn before the push, so the scroll translation does not move it.
			hazards.drawShadow(gl);
		}
		gl.glPushMatrix();
		// Both offsets are negated so the world moves opposite to the camera; scaleUniform
		// converts them into screen scale.
		gl.glTranslatef(ScreenScale.scaleUniform(-Scroller.scrollX),
				ScreenScale.scaleUniform(-Scroller.velocity), 0.0F);
		track.draw(gl);
		// Opponents are drawn before the player so the player appears over them. Hazards and the
		// backdrop are drawn after the player.
		for (int i = 0; i < opponents.size(); i++) {
			((Opponent) opponents.get(i)).draw(gl);
		}
		player.draw(gl);
		if (GameState.gameMode == 5) {
			hazards.draw(gl);
		}
		backdrop.draw(gl);
		// Popping here keeps the world translation from leaking into the overlay's own
		// vertical-only shift.
		gl.glPopMatrix();
		gl.glPushMatrix();
		gl.glTranslatef(0.0F, ScreenScale.scaleUniform(-Scroller.velocity), 0.0F);
		scrollBackground.draw(gl);
		gl.glPopMatrix();
		scoreboard.draw(gl);
		dialog.draw(gl);
	}

	/**
	 * Records end-of-race counters, swaps the game music for the finish sound, chooses a voice
	 * clip and a crowd clip by mode and rank, and sets state 3. It then either opens the gift
	 * dialog or releases resources.
	 */
	private void finishRace() {
		SoundClip jingle = null;
		if (player.isTurbo()) {
			Stats.counters[11] = 1;
		}
		Stats.counters[12] = player.getEnergy();
		GameRenderer.musicPlayer.play(SoundEffects.photoSound);
		GameRenderer.musicPlayer.stop(SoundEffects.gameBgm);
		// 0 or 1, used to pick one of the two voice clips in each case.
		int variant = GameRenderer.getRandom().nextInt(2);
		SoundClip clip;
		switch (GameState.gameMode) {
		case 0:
		case 1:
			// For example, rank 3 with variant 0 plays finishGood1Voice with the good crowd clip.
			// A rank above 8, meaning more than seven opponents ahead, falls to the default case
			// and gets no clip.
			switch (getRank()) {
			case 1:
				clip = variant == 0 ? SoundEffects.finishBest1Voice
						: SoundEffects.finishBest2Voice;
				jingle = SoundEffects.finishGoodCrowdVoice;
				break;
			case 2:
			case 3:
				clip = variant == 0 ? SoundEffects.finishGood1Voice
						: SoundEffects.finishGood2Voice;
				jingle = SoundEffects.finishGoodCrowdVoice;
				break;
			case 4:
			case 5:
				clip = variant == 0 ? SoundEffects.finishNorm1Voice
						: SoundEffects.finishNorm2Voice;
				jingle = SoundEffects.finishNormalCrowdVoice;
				break;
			case 6:
			case 7:
			case 8:
				clip = variant == 0 ? SoundEffects.finishBad1Voice
						: SoundEffects.finishBad2Voice;
				jingle = SoundEffects.finishBadCrowdVoice;
				break;
			default:
				clip = null;
				break;
			}
			break;
		case 2:
		case 3:
		case 4:
		case 5:
			clip = variant == 0 ? SoundEffects.finishNorm1Voice
					: SoundEffects.finishNorm2Voice;
			jingle = SoundEffects.finishNormalCrowdVoice;
			break;
		default:
			clip = null;
			break;
		}
		// clip and jingle are set together in every branch, so sound is skipped only in the
		// default cases.
		if (clip != null && jingle != null) {
			GameRenderer.musicPlayer.play(jingle);
			GameRenderer.musicPlayer.play(clip);
		}
		// Set before the dialog opens, so isFinished() is true from here on and update() stops
		// checking finish rules.
		state = 3;
		// The gift dialog replaces the result screen only outside mode 0, only when the reward at
		// half this mode's progress is not yet owned, and only when gift2Taken is 0.
		if (GameState.gameMode != 0
				&& !Stats.counterReached(
						LevelTable.lookupEntry(GameState.gameMode,
								GameState.rowHeights[GameState.gameMode] / 2)[0],
						LevelTable.lookupEntry(GameState.gameMode,
								GameState.rowHeights[GameState.gameMode] / 2)[1])
				&& GameState.gift2Taken == 0) {
			// The entry index is rowHeights[mode] / 2 with integer division, so a height of 9
			// reads entry 4. Elements 0 and 1 of that entry are the two arguments to
			// counterReached. setType has to come before open() so the dialog opens as the gift
			// frame.
			dialog.setType(FrameType.giftFrame2);
			dialog.open();
			// Set after open(), so a later close in handleBack() sees it and releases resources.
			FrameDialog.releaseOnClose = true;
			// open() refuses the gift when nothing is left to upgrade; the result follows then
			if (!dialog.isOpen())
				GameScene.releaseResources();
		} else {
			GameScene.releaseResources();
		}
	}

	public static int getStage() {
		return stage;
	}

	public static int getDistance() {
		// Whole 40-unit steps only; for example, a distance of 119 returns 2.
		return distance / 40;
	}

	public static long getTimer() {
		return timer;
	}

	// 1 plus the number of opponents ahead of the player
	private int getRank() {
		// An opponent at exactly the player's x does not count as ahead. With no opponents the
		// rank is 1.
		float position = player.getX();
		int rank = 1;
		for (int i = 0; i < opponents.size(); i++) {
			if (((Opponent) opponents.get(i)).getX() > position) {
				rank++;
			}
		}
		return rank;
	}

	public static boolean isFinished() {
		return state == 3;
	}

	public static boolean isPaused() {
		return state == 2;
	}

	public static boolean isRacing() {
		return state == 1;
	}

	@Override
	public final void onPause() {
		// Only a race in progress is paused. Flushing after pause() persists the coin count that
		// pause() just stored.
		if (state == 1) {
			pause();
			SaveStorage.flush();
		}
	}

	public static void pause() {
		// Moves to state 2 from whatever state it is called in; both callers here check for state
		// 1 first. It then stores the coins under key "C" and sends message 1.
		state = 2;
		SaveStorage.putInt("C", GameState.coins);
		GameContextHolder.sendMessage(1, 0);
	}

	private void checkStage() {
		// At most one stage advances per call. If the player crosses two thresholds at once, the
		// second is picked up on a later call. Thresholds are the table value times 1000; for
		// example, cumulativeCost(1) = 3 means position 3000.
		if (player.getX() >= LevelCost.cumulativeCost(stage + 1) * 1000) {
			// The time added is the next stage's own cost, not the cumulative one. For example,
			// crossing the stage-1 threshold adds getLevelCost(1) and moves the scoreboard target
			// to cumulativeCost(2) * 1000.
			timer += (long) LevelCost.getLevelCost(stage + 1);
			stage++;
			scoreboard.setCounter(stage);
			scoreboard.setNextTarget(LevelCost.cumulativeCost(stage + 1) * 1000);
			GameRenderer.musicPlayer.play(SoundEffects.timeAddSound);
		}
		// Written on every call, even without an advance.
		Stats.counters[21] = stage;
	}

	@Override
	public final void start() {
		if (GameState.gameMode != 0) {
			DebugLog.log("gameMode = " + GameState.gameMode);
		} else {
			DebugLog.log("level = " + GameState.levelIndex);
		}
		dialog.setSlot(0);
		GameRenderer.reset();
		Stats.resetCounters();
		restartPending = false;
		firstFrame = true;
		refreshPending = false;
		state = 0;
		bonusAwarded = false;
		// Modes 0, 1, 4 and 5 count up from 0. Mode 2 counts down from the stage 0 time. Mode 3
		// counts down from 90000, in the units that getFrameDelta() returns. Any other mode keeps the
		// previous timer.
		switch (GameState.gameMode) {
		case 0:
		case 1:
		case 4:
		case 5:
			timer = 0L;
			// Only these modes reset the hazards here.
			hazards.reset();
			break;
		case 2:
			timer = LevelCost.getLevelCost(0);
			break;
		case 3:
			timer = 90000L;
			break;
		default:
			break;
		}
		// lastDistanceStep must be zeroed together with distance. Otherwise addDistance would skip
		// rewards for the new race's first steps, up to the old step count.
		distance = 0;
		lastDistanceStep = 0;
		stage = 0;
		clouds.loadLevel();
		scrollBackground.loadLevel();
		track.reset();
		backdrop.reset();
		int lane;
		// Character 0 puts the player in lane 4 and opponents in random lanes 0 to 2. Character
		// 1 puts the player in lane 2 and opponents in lanes 3 to 5. Any other character leaves
		// lane at 0 for the player and every opponent.
		switch (GameState.character) {
		case 0:
			lane = 4;
			break;
		case 1:
			lane = 2;
			break;
		default:
			lane = 0;
			break;
		}
		// The player takes the lane chosen above. The same variable is then redrawn for each
		// opponent when the character is 0 or 1.
		player.configure(0, lane, GameState.timeLimits);
		camera.reset();
		// Clearing first keeps a restart from adding a second set of opponents.
		opponents.clear();
		int[][] layouts;
		if (GameState.gameMode == 0) {
			// Mode 0 takes its layouts by level index and other modes by mode number. One opponent
			// is created per layout row.
			layouts = RaceLayouts.forLevel(GameState.levelIndex);
		} else {
			layouts = RaceLayouts.forMode(GameState.gameMode);
		}
		for (int i = 0; i < layouts.length; i++) {
			switch (GameState.character) {
			case 0:
				lane = GameRenderer.getRandom().nextInt(3);
				break;
			case 1:
				lane = GameRenderer.getRandom().nextInt(3) + 3;
				break;
			default:
				break;
			}
			// the first seven opponents start close together, the rest spread out
			if (i < 7) {
				// Indices 0 to 6 start at 70, 140 and so on up to 490. Index 7 starts at 1000,
				// index 8 at 1500, and each later one 500 further.
				opponents.add(new Opponent(track, backdrop).reset(
						(i + 1) * 70, lane, layouts[i]));
			} else {
				opponents.add(new Opponent(track, backdrop).reset(
						(i - 6) * 500 + 500, lane, layouts[i]));
			}
		}
		// Read after track.reset() so the scoreboard gets the new track's value.
		scoreboard.setTrackLength(track.getBaseX());
		// Only the music track is chosen here; the start sounds themselves play on the next update
		// through firstFrame.
		GameRenderer.musicPlayer.stop();
		GameRenderer.musicPlayer.setTrack(GameState.currentMusic);
		// Lets the stage advance at once if the player already stands past a threshold, and
		// records the stage in counter 21.
		checkStage();
	}

	public static void startRace() {
		// Within this class, state 1 is set only here.
		state = 1;
	}

	public static void requestRestart() {
		// The reset itself runs at the start of the next update(). Message 0 is sent at the time
		// of the request.
		restartPending = true;
		GameContextHolder.sendMessage(0, 0);
	}

	public static void requestRefresh() {
		// The next update() calls camera.startSnap() once and clears the flag.
		refreshPending = true;
	}

	@Override
	public final void onTouch(TouchInput input) {
		// While the dialog is open it takes every touch, and the scoreboard gets none.
		if (dialog.isOpen()) {
			dialog.onTouch(input);
		} else {
			scoreboard.onTouch(input);
		}
	}

	@Override
	public final void update() {
		if (GameState.gameMode == 5 && isRacing() && !bonusAwarded) {
			bonusAwarded = true;
		}
		// The restart runs before the firstFrame check, because start() sets firstFrame back to
		// true. That way the countdown sound plays in the same update.
		if (restartPending) {
			start();
		}
		if (firstFrame) {
			firstFrame = false;
			// The crowd sound always plays, together with one of three start voices picked at
			// random.
			GameRenderer.musicPlayer.play(SoundEffects.startCrowdSound);
			switch (GameRenderer.getRandom().nextInt(3)) {
			case 0:
				GameRenderer.musicPlayer.play(SoundEffects.startVoice1);
				break;
			case 1:
				GameRenderer.musicPlayer.play(SoundEffects.startVoice2);
				break;
			case 2:
				GameRenderer.musicPlayer.play(SoundEffects.startVoice3);
				break;
			default:
				break;
			}
		}
		// The finish check runs before this frame's timer step. A countdown that reaches 0 in this
		// update therefore ends the race on the next update. finishRace() sets state 3, so the
		// racing block below is skipped in the same frame.
		if (!isFinished()) {
			switch (GameState.gameMode) {
			case 0:
			case 1:
				// Strictly greater, so a player exactly at the base x has not finished yet.
				if (player.getX() > track.getBaseX()) {
					finishRace();
				}
				break;
			case 2:
			case 3:
				if (timer <= 0L) {
					finishRace();
				}
				break;
			case 4:
				if (getRank() == 1) {
					finishRace();
				}
				break;
			case 5:
				if (hazards.isFlying()) {
					finishRace();
				}
				break;
			default:
				break;
			}
		}
		// The scoreboard is frozen while paused. After the finish, rank and distance stop being
		// written, but scoreboard.update() still runs.
		if (state != 2) {
			if (state != 3) {
				switch (GameState.gameMode) {
				case 0:
				case 1:
				case 4:
					// Modes 0, 1 and 4 show the rank, and modes 3 and 5 show 40-unit distance
					// steps. Mode 2's counter is set by checkStage().
					scoreboard.setCounter(getRank());
					break;
				case 3:
				case 5:
					scoreboard.setDistance(distance / 40);
					break;
				default:
					break;
				}
			}
			scoreboard.update();
		}
		clouds.scrollLayers();
		scrollBackground.scale(Scroller.delta);
		track.update(player.getX());
		// In states 0, 2 and 3 nothing below moves.
		if (state == 1) {
			switch (GameState.gameMode) {
			case 0:
			case 1:
			case 4:
				timer += GameRenderer.getFrameDelta();
				break;
			case 2:
				checkStage();
				// checkStage() runs first, so a threshold crossed this frame adds its time before
				// the subtraction. The clamp keeps getTimer() from going negative, which lets the
				// timer <= 0 finish check fire.
				if ((timer -= GameRenderer.getFrameDelta()) < 0L) {
					timer = 0L;
				}
				break;
			case 3:
				if ((timer -= GameRenderer.getFrameDelta()) < 0L) {
					timer = 0L;
				}
				break;
			case 5: {
				// Player x is read both before and after hazards.update(). The nearby count uses
				// the later value, and the far-away test uses the earlier one.
				float before = player.getX();
				hazards.update();
				float after = player.getX();
				int nearby = 0;
				for (int i = 0; i < opponents.size(); i++) {
					float pos = ((Opponent) opponents.get(i)).getX();
					// Both bounds are strict; with the player at 1000, only opponents between 700
					// and 1300 count.
					if (pos > after - 300.0F && pos < after + 300.0F) {
						nearby++;
					}
				}
				// move one far-away opponent back near the player when few are close
				for (int i = 0; i < opponents.size(); i++) {
					((Opponent) opponents.get(i)).getX();
					// For example, with before at 1000 and fewer than 3 opponents nearby, an
					// opponent at 3500 (beyond 3400) moves to -1000, and one at -1500 (below
					// -1400) moves to 3000. The break means at most one opponent moves per frame.
					if (((Opponent) opponents.get(i)).getX() > 2400.0F + before
							&& nearby < 3) {
						((Opponent) opponents.get(i)).placeAt((int) before - 2000);
						break;
					}
					if (((Opponent) opponents.get(i)).getX() < before - 2400.0F
							&& nearby < 3) {
						((Opponent) opponents.get(i)).placeAt((int) before + 2000);
						break;
					}
				}
				timer += GameRenderer.getFrameDelta();
				break;
			}
			default:
				break;
			}
			// Entities update after the mode logic: the player first, then the backdrop, then
			// every opponent.
			player.update();
			backdrop.update();
			for (int i = 0; i < opponents.size(); i++) {
				((Opponent) opponents.get(i)).update();
			}
		}
		if (refreshPending) {
			refreshPending = false;
			camera.startSnap();
		}
		// Runs in every state, after the player's update, so the camera targets the player's
		// latest position.
		camera.setTarget(player.getLeft(), player.getTop());
		camera.update();
	}
}
