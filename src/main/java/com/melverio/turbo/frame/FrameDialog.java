/*
 * Shows one shared modal prompt over a dimmed screen. Its picture and button layout come from a
 * FrameType; OK starts a purchase and cancel hides the prompt. The type and slot live in static
 * fields, so the static applyReward, which grants and saves the matching unlock or gift, reads
 * whatever setType and setSlot stored last. Callers set the type and slot, then call open, and
 * draw shows nothing until open has made the dialog visible. The giftFrame2 check in open and the
 * grant in grantGift walk the same nine item ids.
 */
package com.melverio.turbo.frame;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.ui.ClickableButton;
import com.melverio.game.ui.TextLabel;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.EventLogger;
import com.melverio.turbo.GameActivity;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.PurchaseManager;
import com.melverio.turbo.SaveStorage;
import com.melverio.turbo.SoundEffects;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.effects.GameScene;
import com.melverio.turbo.level.SkillsPanel;
import com.melverio.turbo.level.SelectPanel;
import com.melverio.turbo.upgrade.UpgradeLogic;

import javax.microedition.khronos.opengles.GL10;

public final class FrameDialog {
	private TextureQuad currentImage;
	/**
	 * Static so applyReward can read it; only its sceneFrame branch uses it, as the stage index.
	 */
	private static int slot;
	private ClickableButton okButton;
	private ClickableButton cancelButton;
	private TextLabel background;
	private boolean visible;
	private TextureQuad gift1Image;
	private TextureQuad gift2Image;
	private TextureQuad levelImage;
	private TextureQuad defaultImage;
	/**
	 * Static; open, applyReward, grantGift and the OK purchase code all branch on the last value
	 * stored by the constructor or setType.
	 */
	private static FrameType currentType;
	/**
	 * When true, a confirmed cancel also calls GameScene.releaseResources.
	 */
	public static boolean releaseOnClose = false;
	
	private static FrameDialog instance = null;


	/**
	 * Builds every picture and both buttons once; currentImage stays null until setType picks one,
	 * so draw skips the picture before then.
	 */
	private FrameDialog( TextureManifest manifest, FrameType type) {
		currentType = type;
		background = (new TextLabel(800, 480)).setWhiteBackground();
		
		gift1Image = new TextureQuad(manifest, 546);
		gift2Image = new TextureQuad(manifest, 547);
		levelImage = new TextureQuad(manifest, 548, ScaleMode.KeepRatio);
		defaultImage = new TextureQuad(manifest, 551, ScaleMode.KeepRatio);

		okButton = new ClickableButton(manifest, 550, 549, ScaleMode.KeepRatio,
				450F, 40F);
		cancelButton = new ClickableButton(manifest, 545, 545,
				ScaleMode.KeepRatio, 250F, 40F);
	}

	/**
	 * Only the first call creates the dialog; later calls return the same object and ignore both
	 * arguments, so the type must be changed through setType.
	 */
	public static FrameDialog getInstance(TextureManifest manifest,
			FrameType type) {
		if (instance == null)
			instance = new FrameDialog(manifest,type);
		return instance;
	}

	public static FrameDialog getInstance() {
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	/**
	 * Only giftFrame1 places the buttons lower, at y 70 instead of 85.
	 */
	public final void setType(FrameType type) {
		currentType = type;
		switch (currentType) {
		case sceneFrame:
		case tournamentFrame:
		case witchFrame: 
			currentImage = defaultImage;
			okButton.setCenter(450F, 85F);
			cancelButton.setCenter(250F, 85F);
			break;
		case levelFrame:
			currentImage = levelImage;
			okButton.setCenter(450F, 85F);
			cancelButton.setCenter(250F, 85F);
			break;
		case giftFrame1:
			currentImage = gift1Image;
			okButton.setCenter(450F, 70F);
			cancelButton.setCenter(250F, 70F);
			break;
		case giftFrame2:
			currentImage = gift2Image;
			okButton.setCenter(450F, 85F);
			cancelButton.setCenter(250F, 85F);
			break;
		default:
			break;
		}

	}

	/**
	 * Unlike assignSlot, this also hides the dialog.
	 */
	public final void setSlot(int index) {
		visible = false;
		slot = index;
	}

	public static void assignSlot(int index) {
		slot = index;
	}

	/**
	 * Dims the screen with the background tinted black at 60% alpha, then resets the colour so the
	 * picture and buttons draw untinted.
	 */
	public final void draw(GL10 gl) {
		if (!visible)
			return;
		gl.glColor4f(0.0F, 0.0F, 0.0F, 0.6F);
		background.draw(gl);
		gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		if (currentImage != null) {
			gl.glPushMatrix();
			gl.glTranslatef((GameActivity.viewWidth - currentImage.getHeight()) / 2F,
					(GameActivity.viewHeight - currentImage.getWidth()) / 2F, 0.0F);
			currentImage.draw(gl);
			gl.glPopMatrix();
		}
		okButton.draw(gl);
		cancelButton.draw(gl);
	}

	public final void open() {
		// the second gift is only offered while one of its items can still be upgraded
		if (FrameType.giftFrame2 == currentType) {
			boolean needGift = false;
			// Must check the same nine items that grantGift upgrades. With character 1 the ids
			// are 4-7, then 14, 15, 19, 17, 18; otherwise 0-3 and the same five. Positions 0 and 3
			// need level 2, the rest level 1.
			int start = GameState.character == 1 ? 4 : 0;
			for (int j = 0; j < 1 + 8; j++) {
				if (j == 4) {
					start = 10;
				}
				if (j == 0 || j == 3) {
					if (needsUpgrade(start + j, 2)) {
						needGift = true;
						break;
					}
				} else {
					if (needsUpgrade(start + j, 1)) {
						needGift = true;
						break;
					}
				}
			}
			// Example: with character 0, if item 0 is already at level 2 but item 1 is still at 0,
			// the loop stops at j = 1 and the dialog opens.
			if (!needGift)
				return;
		}
		// Each open clears releaseOnClose, so a caller who wants resources released on cancel must
		// set it after open.
		releaseOnClose = false;
		if (!visible)
			visible = true;
	}

	public final boolean isOpen() {
		return visible;
	}

	public final void close() {
		visible = false;
	}

	/**
	 * Grants the reward for the static currentType and saves it; levelFrame and tournamentFrame
	 * hand the unlock to LevelScreen.
	 */
	public static void applyReward() {
		if (currentType == FrameType.sceneFrame) {
			// Only a locked stage (type 0) among the first four changes, so a repeated call does
			// nothing. Example: character 0 and slot 2 save "0stageLock2" = 1, set
			// collectedItems[30] and save "0lock30" = 1.
			if (GameState.obstacleTypes[slot] == 0 && slot < 4) {
				GameState.obstacleTypes[slot] = 1;
				SaveStorage.putInt(
						(new StringBuilder(String.valueOf(String
								.valueOf(GameState.character)))).append(
								"stageLock").append(slot).toString(),
						1);
				StageSelectScene.stageItems[slot].locked = false;
				GameState.collectedItems[slot * 15] = 1;
				SaveStorage.putInt((new StringBuilder(String.valueOf(String
						.valueOf(GameState.character)))).append(
						"lock").append(slot * 15).toString(), 1);
			}
		} else {
			if (currentType == FrameType.levelFrame) {
				LevelScreen.unlockLevel();
			} else if (currentType == FrameType.tournamentFrame) {
				LevelScreen.unlockTournament();
			} else if (currentType == FrameType.witchFrame) {
				// Unlocks the badge on the page StageCarousel currently shows, not the one at
				// slot, and saves "<character>witch" = 1.
				StageCarousel.badges[StageCarousel.currentPage].locked = false;
				GameState.coinCount = 1;
				SaveStorage.putInt((new StringBuilder(String.valueOf(String
						.valueOf(GameState.character)))).append(
						"witch").toString(), 1);
			} else if (currentType == FrameType.giftFrame1) {
				grantGift();
			} else if (currentType == FrameType.giftFrame2) {
				grantGift();
			}
		}
	}

	/**
	 * giftFrame1 adds 1000 coins and 2 gems and saves both totals under "C" and "D". giftFrame2
	 * raises the same nine items that open checks, then flags both panels for redraw.
	 */
	private static void grantGift() {
		if (currentType == FrameType.giftFrame1) {
			GameState.coins += 1000;
			GameState.gems += 2;
			SaveStorage.putInt("gift1", 1);
			GameState.gift1Taken = 1;
			SaveStorage.putInt("C", GameState.coins);
			SaveStorage.putInt("D", GameState.gems);
		} else if (currentType == FrameType.giftFrame2) {
			int start = GameState.character == 1 ? 4 : 0;
			for (int j = 0; j < 1 + 8; j++) {
				if (j == 4) {
					start = 10;
				}
				if (j == 0 || j == 3) {
					upgradeItem(start + j, 2);				
				}else{
					upgradeItem(start + j, 1);				
				}
			}
			GameState.gift2Taken = 1;
			SelectPanel.dirty = true;
			SkillsPanel.needsRedraw = true;
			SaveStorage.putInt("gift2", 1);
		}

	}
	
	/**
	 * Only raises a level and never lowers it, so an item at or above targetLevel is not logged or
	 * saved. Each raise also calls applyKillBonus and saves under "<character>B<id>", for example
	 * "1B14" for character 1 and item 14.
	 */
	private static void upgradeItem(int itemID, int targetLevel) {
		// needsUpgrade applies the same remap, which keeps open and grantGift in agreement on loop
		// position 6 (10 + 6).
		if (itemID == 16) {
			itemID = 19;
		}			
		if (GameState.timeLimits[itemID] < targetLevel) {
			switch (itemID) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					EventLogger.logItemEvent(itemID, targetLevel);
					break;
				default:
					EventLogger.logBoosterEvent(itemID, targetLevel);
					break;
			}
			GameState.timeLimits[itemID] = targetLevel;
			UpgradeLogic.applyKillBonus();
			SaveStorage.putInt(String.valueOf(GameState.character)
					+ "B" + itemID, GameState.timeLimits[itemID]);
		}
	}	
	
	private static boolean needsUpgrade(int itemID, int targetLevel) {
		if (itemID == 16) {
			itemID = 19;
		}			
		return (GameState.timeLimits[itemID] < targetLevel);
	}	

	/**
	 * Code 0 presses the hit button. Code 1 acts only if the release is still inside the pressed
	 * button, which is released either way. OK grants nothing itself: it starts a purchase with
	 * code 7 for levelFrame, 6 for giftFrame1, 9 for giftFrame2 and 8 for the other three types.
	 */
	public final void onTouch(TouchInput input) {
		if (input.getActionCode() == 0) {
			if (okButton.hitTest(input.getPointerX(0), input.getPointerY(0))) {
				okButton.press();
				return;
			}
			if (cancelButton.hitTest(input.getPointerX(0), input.getPointerY(0))) {
				cancelButton.press();
				return;
			}
		} else if (input.getActionCode() == 1) {
			if (okButton.isPressed()) {
				if (okButton.hitTest(input.getPointerX(0), input.getPointerY(0))) {
					
					PurchaseManager.startPurchase(
							currentType == FrameType.levelFrame ? 7
									: currentType == FrameType.giftFrame1 ? 6
											: currentType == FrameType.giftFrame2 ? 9
													: 8, false);
					GameRenderer.musicPlayer.playSound(SoundEffects.btnClickSound);
				}
				okButton.release();
				return;
			} else if (cancelButton.isPressed()) {
				if (cancelButton.hitTest(input.getPointerX(0), input.getPointerY(0))) {
					visible = false;
					GameRenderer.musicPlayer.playSound(SoundEffects.btnClickSound);
					if (releaseOnClose)
						GameScene.releaseResources();
				}
				cancelButton.release();
				return;
			}
		}

	}
}
