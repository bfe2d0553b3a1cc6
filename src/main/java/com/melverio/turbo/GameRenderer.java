/*
 * Drives each frame. render first calls update, which advances the help popup, the scene manager
 * and a queue of crown banners, then draws the scene, the active banner and the help popup on top.
 * Touches go to the help popup first and reach the scene only if the popup does not take them.
 * Static helpers smooth accelerometer tilt and swap the per-character race arrays in GameState.
 * The banner queue and music player are static, so building a new renderer replaces both.
 */
package com.melverio.turbo;

import android.view.MotionEvent;

import com.melverio.game.audio.AudioFactory;
import com.melverio.game.audio.MusicPlayer;
import com.melverio.game.opengl.FrameTimer;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.TextLabel;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.race.CrownBanner;
import com.melverio.turbo.race.HelpPopup;
import com.melverio.turbo.race.CrownSlot;
import com.melverio.turbo.race.SceneManager;
import com.melverio.turbo.upgrade.UpgradeLogic;
import com.melverio.turbo.upgrade.UpgradeText;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public final class GameRenderer extends FrameTimer {

    private static CrownBanner bannerQueue;
    public static MusicPlayer musicPlayer;
    private TouchInput input;
    private SceneManager scene;
    private float accelX, accelY;
    public static float tiltX, tiltY;

    public GameRenderer(GameActivity activity, TextureManifest textures) {
        
        // Each construction recycles label bitmaps, reloads the font, creates a new music player
        // and clears the current music, replacing the static player and banner queue of any
        // earlier renderer.
        TextLabel.recycleBitmaps();    
		TextLabel.loadFont("spopa.ttf");		
        musicPlayer = AudioFactory.create(activity, SoundEffects.allSounds);
        this.input = new TouchInput();
        this.scene = new SceneManager(this, textures);
        GameRenderer.bannerQueue = new CrownBanner(textures);
        GameState.currentMusic = null;
    }

    /**
     * Queued slots wait in items until update finds no banner showing.
     */
    public static void queueBanner(int row, int column) {
        GameRenderer.bannerQueue.items.add(new CrownSlot(bannerQueue, row, column));
    }

    public final boolean isBusy() {
        return this.scene.isBusy();
    }
    
    private static Random random = new Random();

    @Override
    public final void render(GL10 gl) {        
    	update();
                
        this.scene.draw(gl);  
        CrownBanner panel = GameRenderer.bannerQueue;
        // A count above zero means a banner is on screen. progress fades the banner through the
        // color's alpha and slides it in from the left by a tenth of the background height times
        // (1 - progress).
        if (panel.count > 0) {
            gl.glPushMatrix();
            gl.glTranslatef(-CrownBanner.panelBackground.getHeight() *
                (1 - panel.progress) * 0.1f, ScreenScale.scaleUniform(360), 0);
            gl.glColor4f(panel.progress, panel.progress, panel.progress, panel.progress);
            CrownBanner.panelBackground.draw(gl);
            {
                gl.glPushMatrix();
                gl.glTranslatef(ScreenScale.scaleUniform(20),
                    ScreenScale.scaleUniform(22), 0);
                gl.glScalef(0.6f, 0.6f, 0);
                // The crown is scaled to 60% and shifted back by half its size, so it is centred
                // on the point set by the previous translate.
                gl.glTranslatef(-0.5f * CrownBanner.crownIcon.getHeight(),
                    -0.5f * CrownBanner.crownIcon.getWidth(), 0);
                CrownBanner.crownIcon.draw(gl);
                gl.glPopMatrix();
            }
            gl.glTranslatef(ScreenScale.scaleUniform(40), ScreenScale.scaleUniform(10), 0);
            CrownBanner.titleText.draw(gl);
            gl.glColor4f(1, 1, 1, 1);
            gl.glPopMatrix();
        }
        HelpPopup.draw(gl);
    }

    public static Random getRandom() {
        return GameRenderer.random;
    }

    public final void setTilt(float x, float y) {
        // Dividing by 9.8 turns accelerometer readings in m/s² into units of gravity. Each call
        // then moves tiltX and tiltY a tenth of the way toward the new value, so a steady 1 g
        // reads 0.1, 0.19 and 0.271 over three calls.
        this.accelX = x / 9.8f;
        this.accelY = y / 9.8f;
        if (tiltX != this.accelX) {
            tiltX += (this.accelX - tiltX) / 10;
        }
        if (tiltY != this.accelY) {
            tiltY += (this.accelY - tiltY) / 10;
        }
        
    }

    public static void resumeMusic() {
        musicPlayer.resume();
    }

    public final void pause() {
        scene.resumeCurrent();
    }

	public static void loadRaceSlots() {
		// Character 0 selects the first set of fields and any other value selects the second. The
		// array fields are shared by reference, so writes through hitCounts or deathFrameIds
		// change the chosen set directly.
		if (GameState.character == 0) {
			GameState.hitCounts = GameState.speedUpFrameIds;
			GameState.deathFrameIds = GameState.stars;
			GameState.runFrameIds = GameState.levelUnlocks;
			GameState.levelsCleared = GameState.lives;
			GameState.rowWidths = GameState.rowOffsets;
			GameState.rowHeights = GameState.rowTypes;
			GameState.timeLimits = GameState.bonusFlags;
			GameState.levelScores = GameState.lightningFrameIds;

			GameState.collectedItems = GameState.obstacleX;
			GameState.obstacleTypes = GameState.trapX;
			GameState.coinCount = GameState.stageTimer;

			GameState.shootAnimIds = GameState.shootFrameIds;
		} else {
			GameState.hitCounts = GameState.scoreValues;
			GameState.deathFrameIds = GameState.medals;
			GameState.runFrameIds = GameState.bestTimes;
			GameState.levelsCleared = GameState.bonusCount;
			GameState.rowWidths = GameState.rowSpeeds;
			GameState.rowHeights = GameState.rowCounts;
			GameState.timeLimits = GameState.slowdownFrameIds;
			GameState.levelScores = GameState.freezeFrameIds;

			GameState.collectedItems = GameState.obstacleY;
			GameState.obstacleTypes = GameState.trapY;
			GameState.coinCount = GameState.stageIndex;

			GameState.shootAnimIds = GameState.jumpFrameIds;
		}

		// A slot of type 1 must hold 7, other types up to 3 (including negative ones) must hold 3,
		// and types 4 and 5 must hold 1. Mismatches are logged and overwritten, for example type 2
		// with a stored 5 becomes 3. Type 0 and types above 5 are skipped. deathFrameIds needs at
		// least as many entries as hitCounts.
		for (int i = 0; i < GameState.hitCounts.length; i++) {
			int type = GameState.deathFrameIds[i];
			if (type == 0) {
				continue;
			}
			int powerup = 1;
			if (type == 1) {
				powerup = 7;
			} else if (type <= 3) {
				powerup = 3;
			} else if (type <= 5) {
				powerup = 1;
			} else {
				continue;
			}

			if (GameState.hitCounts[i] != powerup) {
				System.err
						.println("try to fix bug " + GameState.hitCounts[i]);
				GameState.hitCounts[i] = powerup;
			}
		}

		UpgradeLogic.updateLevels();

	}

	/**
	 * This is the inverse of loadRaceSlots. Pass the character the slots were loaded for, or the
	 * other character's set receives these arrays.
	 */
	public static void saveRaceSlots(int character) {
		if (character == 0) {
			GameState.speedUpFrameIds = GameState.hitCounts;
			GameState.stars = GameState.deathFrameIds;
			GameState.levelUnlocks = GameState.runFrameIds;
			GameState.lives = GameState.levelsCleared;
			GameState.rowOffsets = GameState.rowWidths;
			GameState.rowTypes = GameState.rowHeights;
			GameState.bonusFlags = GameState.timeLimits;
			GameState.lightningFrameIds = GameState.levelScores;

			GameState.obstacleX = GameState.collectedItems;
			GameState.trapX = GameState.obstacleTypes;
			GameState.stageTimer = GameState.coinCount;

			GameState.shootFrameIds = GameState.shootAnimIds;
		} else {
			GameState.scoreValues = GameState.hitCounts;
			GameState.medals = GameState.deathFrameIds;
			GameState.bestTimes = GameState.runFrameIds;
			GameState.bonusCount = GameState.levelsCleared;
			GameState.rowSpeeds = GameState.rowWidths;
			GameState.rowCounts = GameState.rowHeights;
			GameState.slowdownFrameIds = GameState.timeLimits;
			GameState.freezeFrameIds = GameState.levelScores;

			GameState.obstacleY = GameState.collectedItems;
			GameState.trapY = GameState.obstacleTypes;
			GameState.stageIndex = GameState.coinCount;

			GameState.jumpFrameIds = GameState.shootAnimIds;
		}
	}

    public final void onTouch(MotionEvent event) {
        this.input.update(event);
        if (!HelpPopup.onTouch(this.input)) {
            this.scene.handleTouch(this.input);
        }
    }

    @Override
    public final void update() {
        super.update();        
        HelpPopup.update();
        // While the help popup is active the scene is frozen, but the banner timer still runs.
        if (!HelpPopup.isActive()) {
            this.scene.update();
        }
        CrownBanner panel = GameRenderer.bannerQueue;
        if (panel.count > 0) {
            // count drops by the frame delta from 2500. Above 2300, progress climbs from 0 to 1,
            // and below 200 it falls back to 0, so a count of 2400 gives 0.5. Once count reaches
            // zero, the next queued slot is taken.
            panel.count -= getFrameDelta();
            if (panel.count > 2300) {
                panel.progress = (2500 - panel.count) / 200.0f;
            } else if (panel.count < 200) {
                panel.progress = panel.count / 200.0f;
            } else {
                panel.progress = 1;
            }
        } else if (panel.items.size() > 0) {
            // The head slot is removed; its index and row pick the icon and the title, and its
            // column becomes selectedIndex.
            panel.selection = (CrownSlot)panel.items.get(0);
            panel.items.remove(0);
            CrownBanner.crownIcon =
                UpgradeText.getSprite(panel.selection.index, panel.selection.row);
            CrownBanner.titleText.reset();
            CrownBanner.titleText.setText(UpgradeText.getName(panel.selection.index, panel.selection.row));
            panel.selectedIndex = panel.selection.column;
            panel.count = 2500;
        }
    }
}
