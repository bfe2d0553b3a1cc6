/*
 * Runs a level-select screen whose layout is chosen by the static mode: mode 0 shows four
 * tournament panels, mode 5 shows one special panel, and any other mode shows a grid of fifteen
 * level buttons for stage mode - 1. enter sets up the layout and restarts the pop-in timer. update
 * moves the clouds, animates the grid's scale and rotation, and pushes the toggle state to the
 * buttons. onTouch marks a node on press and acts on release. mode, selectedIndex and the node
 * arrays are static so unlockLevel and unlockTournament can act on the last shown state, which
 * means the constructor must have run first.
 */
package com.melverio.turbo.frame;

import android.graphics.PointF;

import com.melverio.game.align.Alignment;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.ClickableButton;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.GameContextHolder;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SaveStorage;
import com.melverio.turbo.SoundEffects;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.race.SceneManager;
import com.melverio.turbo.race.StageSelectScreen;

import javax.microedition.khronos.opengles.GL10;

public final class LevelScreen {

	/**
	 * Index of the node last hit on a press; release and unlockTournament both read it.
	 */
	private static int selectedIndex;
	/**
	 * Also indexes backgroundSprites, which has six entries, so draw needs a mode from 0 to 5.
	 */
	private static int mode;

	private StageSelectScreen navigator;
	private CompletePanel specialNode;
	private ClickableButton backButton;
	private ClickableButton toggleButton;
	private ClickableButton[] buttons;
	private static LevelButton[] levelNodes;
	private static SeasonResultPanel[] tournamentNodes;

	private TextureQuad[] backgroundSprites;
	private TextureQuad[] decorSprites;
	private PointF[] clouds;
	private FrameDialog frame;
	private HintArrow hintArrow;
	/**
	 * Counts frame time in the units of getFrameDelta; enter sets it to -150, and update stops
	 * advancing it at 5000.
	 */
	private int timer;
	private float scale;
	private float rotation;

	/**
	 * buttons holds only backButton, so this index stays 0.
	 */
	private int selectedButton;
	/**
	 * Set by enter and by toggle taps; update consumes it and clears it.
	 */
	private boolean changed;
	private boolean toggleOn;

	/**
	 * Back is always consumed: an open frame is closed first, otherwise the screen leaves the same
	 * way the back button does on release.
	 */
	public boolean handleBack() {
		if (frame.isOpen()) {
			frame.close();
			return true;
		}
		if (mode == 0 || mode == 5) {
			navigator.resetState();
		} else {
			navigator.showStage(mode - 1);
		}
		return true;
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		// Centres the background on the scaled design point (400, 240).
		gl.glTranslatef(ScreenScale.scaleX(400)
				- backgroundSprites[mode].getWidth() / 2f,
				ScreenScale.scaleY(240)
						- backgroundSprites[mode].getHeight() / 2f, 0);
		backgroundSprites[mode].draw(gl);
		gl.glPopMatrix();

		// decorSprites[i] is drawn at clouds[i]; both arrays have five entries.
		if (mode == 0 || mode == 5) {
			for (int i = 0; i < clouds.length; i++) {
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScale.scaleX(clouds[i].x),
						ScreenScale.scaleY(clouds[i].y), 0);

				decorSprites[i].draw(gl);
				gl.glPopMatrix();
			}
		}

		// Scale and rotation are applied to the nodes on every draw, so the pop-in values computed
		// in update take effect.
		if (mode == 0) {
			for (int i = 0; i < tournamentNodes.length; i++) {
				tournamentNodes[i].setScale(scale);
				tournamentNodes[i].draw(gl);
			}
		} else if (mode == 5) {
			specialNode.setScale(scale);
			specialNode.draw(gl);
		} else {
			for (int i = 0; i < levelNodes.length; i++) {
				levelNodes[i].setScale(scale);
				levelNodes[i].setRotation(rotation);
				levelNodes[i].draw(gl);
			}
			toggleButton.draw(gl);
		}
		backButton.draw(gl);
		frame.draw(gl);
		hintArrow.draw(gl);
	}

	/**
	 * Starting timer at -150 keeps the scale at 0 for that long before nodes pop in. toggleOn =
	 * true with changed = true makes the next update push time mode true to every level button.
	 */
	public void enter(int id) {
		frame.setSlot(0);
		hintArrow.reset();
		mode = id;
		selectedIndex = 0;
		selectedButton = 0;
		timer = -150;
		changed = true;
		toggleOn = true;
		toggleButton.release();
		if (mode == 0) {
			for (int i = 0; i < tournamentNodes.length; i++) {

				// unlockTournament writes flag 1 together with setLocked(false), so a saved
				// flag and the panel state agree.
				if (GameState.shootAnimIds[i] == 1) {
					tournamentNodes[i].setLocked(false);
				} else {
					tournamentNodes[i].setLocked(true);
				}
				tournamentNodes[i].refreshText();
			}
			frame.setType(FrameType.tournamentFrame);
		} else if (mode != 5) {
			for (int i = 0; i < levelNodes.length; i++) {
				// Levels are numbered straight through, fifteen per stage; for example id 2 and i
				// 3 give level 18.
				levelNodes[i].setLevel((id - 1) * 15 + i);
			}
			GameContextHolder.sendMessage(1, 0);
		} else {
			specialNode.refreshText();
		}
	}

	public void onTouch(TouchInput input) {

		// While the frame is open, it receives all touches.
		if (frame.isOpen()) {
			frame.onTouch(input);
		} else {
			// Code 0 marks what was pressed, 1 acts only if the pointer is still over the pressed
			// item, and 2 is ignored.
			switch (input.getActionCode()) {
			case 0:

				if (mode == 0) {

					for (int i = 0; i < tournamentNodes.length; i++) {
						if (tournamentNodes[i].isHit(input.getPointerX(0),
								input.getPointerY(0))) {
							tournamentNodes[i].select();
							selectedIndex = i;
							// The break means only the first panel hit is selected.
							break;
						}
					}
				} else if (mode != 5) {
					for (int i = 0; i < levelNodes.length; i++) {
						if (levelNodes[i].isHit(input.getPointerX(0),
								input.getPointerY(0))) {
							levelNodes[i].press();
							selectedIndex = i;
							break;
						}
					}

					// The toggle flips on press, not on release, and only sets changed; the
					// buttons pick up the new mode in update.
					if (toggleButton.hitTest(input.getPointerX(0),
							input.getPointerY(0))) {
						toggleOn = !toggleOn;
						changed = true;
						if (toggleOn) {
							toggleButton.release();
						} else {
							toggleButton.press();
						}
					}
				} else {
					if (specialNode.hitTest(input.getPointerX(0),
							input.getPointerY(0))) {
						specialNode.select();

					}
				}

				// If more than one button is hit, the last one becomes selectedButton.
				for (int i = 0; i < buttons.length; i++) {
					if (buttons[i].hitTest(input.getPointerX(0),
							input.getPointerY(0))) {
						selectedButton = i;
						buttons[i].press();
					}
				}
				break;
			case 2:
				break;
			case 1:
				// Dragging off a pressed button before lifting cancels its action.
				if (buttons[selectedButton].isPressed()
						&& buttons[selectedButton].hitTest(
								input.getPointerX(0), input.getPointerY(0))) {
					GameRenderer.musicPlayer
							.play(SoundEffects.btnClickSound);
					switch (selectedButton) {
					case 0:
						if (mode == 0 || mode == 5) {
							navigator.resetState();
						} else {
							navigator.showStage(mode - 1);
						}
						break;
					}
				}
				// The button is released whether or not its action fired.
				buttons[selectedButton].release();
				if (mode == 0) {
					// selectedIndex still refers to the node hit on the last press; a panel that
					// is hit but not selected opens the tournament frame instead of starting a
					// race.
					if (tournamentNodes[selectedIndex].isSelected()
							&& tournamentNodes[selectedIndex].isHit(
									input.getPointerX(0), input.getPointerY(0))) {
						// Tournament i is passed on as season = i and gameMode = i + 1 before
						// switching to scene 4.
						GameState.season = selectedIndex;
						GameState.gameMode = selectedIndex + 1;
						SceneManager.switchScene(4);

					} else if (!tournamentNodes[selectedIndex].isSelected()
							&& tournamentNodes[selectedIndex].isHit(
									input.getPointerX(0), input.getPointerY(0))) {
						frame.setType(FrameType.tournamentFrame);
						frame.open();
					}
					// Every release deselects the panel, so the next press has to select it again.
					tournamentNodes[selectedIndex].deselect();
				} else if (mode == 5) {
					if (specialNode.isSelected()
							&& specialNode.hitTest(input.getPointerX(0),
									input.getPointerY(0))) {
						// The special panel is passed on as season 2, game mode 5.
						GameState.season = 2;
						GameState.gameMode = 5;
						SceneManager.switchScene(4);
					}
					specialNode.deselect();
				} else {
					if (levelNodes[selectedIndex].isPressed()
							&& levelNodes[selectedIndex].isHit(
									input.getPointerX(0), input.getPointerY(0))) {
						// The stage goes into season and the absolute level number into levelIndex.
						// Scene 1 is used only when both levelIndex and levelsCleared are 0.
						GameState.season = mode - 1;
						GameState.gameMode = 0;
						GameState.levelIndex = levelNodes[selectedIndex].getLevel();
						if (GameState.levelIndex == 0 && GameState.levelsCleared == 0) {
							SceneManager.switchScene(1);
						} else {
							SceneManager.switchScene(4);
						}
					} else if (levelNodes[selectedIndex].isHit(
							input.getPointerX(0), input.getPointerY(0))
							&& !levelNodes[selectedIndex].isPressed()) {

						// the first locked level either opens the frame or gets pointed at
						for (int i = 0; i < levelNodes.length; i++) {
							if (levelNodes[i].locked) {
								if (i == selectedIndex) {
									frame.setType(FrameType.levelFrame);
									frame.open();
									hintArrow.hide();

								} else {
									hintArrow.show(levelNodes[i].getCenterX(),
											levelNodes[i].getCenterY(), i);
								}
								break;
							}

						}
					}

					// Released on every release, whichever branch above ran.
					levelNodes[selectedIndex].release();
				}

				break;
			default:
				break;
			}
		}

	}

	public LevelScreen(TextureManifest resource, StageSelectScreen n) {
		navigator = n;
		// The static textures are loaded before any button or panel below is created.
		LevelButton.loadTextures(resource);
		SeasonResultPanel.loadTextures(resource);
		CompletePanel.loadTextures(resource);

		backgroundSprites = new TextureQuad[] { new TextureQuad(resource, 490),
				new TextureQuad(resource, 515), new TextureQuad(resource, 516),
				new TextureQuad(resource, 517), new TextureQuad(resource, 518),
				new TextureQuad(resource, 490), };

		// Three rows of five at design y 360, 260 and 160, so button i sits in column i % 5 of row
		// i / 5.
		levelNodes = new LevelButton[] { new LevelButton(100, 360),
				new LevelButton(250, 360), new LevelButton(400, 360),
				new LevelButton(550, 360), new LevelButton(700, 360),
				new LevelButton(100, 260), new LevelButton(250, 260),
				new LevelButton(400, 260), new LevelButton(550, 260),
				new LevelButton(700, 260), new LevelButton(100, 160),
				new LevelButton(250, 160), new LevelButton(400, 160),
				new LevelButton(550, 160), new LevelButton(700, 160) };

		tournamentNodes = new SeasonResultPanel[] { new SeasonResultPanel(0, 130),
				new SeasonResultPanel(1, 310), new SeasonResultPanel(2, 490),
				new SeasonResultPanel(3, 670) };

		specialNode = new CompletePanel();

		backButton = new ClickableButton(resource, 73, 72, ScaleMode.KeepRatio, 30,
				410);
		toggleButton = new ClickableButton(resource, 112, 95, ScaleMode.KeepRatio,
				Alignment.CENTER, 701, 443);

		// Only the back button takes part in the press/release handling in onTouch.
		buttons = new ClickableButton[] { backButton };

		decorSprites = new TextureQuad[] { new TextureQuad(resource, 158,ScaleMode.KeepRatio),
				new TextureQuad(resource, 159,ScaleMode.KeepRatio), new TextureQuad(resource, 160,ScaleMode.KeepRatio),
				new TextureQuad(resource, 158,ScaleMode.KeepRatio), new TextureQuad(resource, 159,ScaleMode.KeepRatio), };

		clouds = new PointF[] { new PointF(0, 0), new PointF(300, 300),
				new PointF(600, 100), new PointF(1050, 300),
				new PointF(1200, 100), };

		frame = FrameDialog.getInstance(resource,FrameType.levelFrame);
		hintArrow = new HintArrow(resource);
		// Hint arrow spacing is derived from the button icon size: 1.13 times one dimension and
		// 1.2 times the other.
		hintArrow.spacingX = (float)( LevelButton.getIconWidth(true) * 1.13);
		hintArrow.spacingY = (float)(LevelButton.getIconWidth(false) * 1.2);


	}

	/**
	 * Unlocks only the first locked button of the current stage and saves it under character +
	 * "lock" + level. For example, character 0, mode 2 and button 3 give the key "0lock18".
	 * Expects a level mode, since the index is (mode - 1) * 15 + i.
	 */
	public static void unlockLevel() {
		for (int i = 0; i < levelNodes.length; i++) {
			if (levelNodes[i].locked) {
				GameState.collectedItems[(mode - 1) * 15 + i] = 1;
				SaveStorage.putInt(String.valueOf(GameState.character) + "lock"
						+ ((mode - 1) * 15 + i), 1);
				levelNodes[i].locked = false;
				break;
			}
		}
		// Coins rise by 1000 and are saved under "C" whether or not a locked button was found.
		GameState.coins = GameState.coins + 1000;
		SaveStorage.putInt("C", GameState.coins);
	}

	/**
	 * Acts on the panel last hit on press. For example, character 1 and selectedIndex 2 save
	 * "1tournament2".
	 */
	public static void unlockTournament() {
		tournamentNodes[selectedIndex].setLocked(false);
		// The panel is selected as well as unlocked, so it shows as chosen straight away.
		tournamentNodes[selectedIndex].select();
		GameState.shootAnimIds[selectedIndex] = 1;
		SaveStorage.putInt(String.valueOf(GameState.character) + "tournament"
				+ selectedIndex, 1);
	}

	public void update() {
		for (int i = 0; i < clouds.length; i++) {
			// Clouds drift left by frameDelta / 100 per frame, for example 0.16 for a delta of 16.
			// A cloud that passes -480 wraps to 1200.
			clouds[i].x -= GameRenderer.getFrameDelta() / 100f;
			if (clouds[i].x < -480) {
				clouds[i].x = 1200;
			}
		}

		// Toggle taps and enter only set changed, and the mode is pushed to every button here on
		// the next frame.
		if (changed) {
			for (int i = 0; i < levelNodes.length; i++) {
				levelNodes[i].setTimeMode(toggleOn);
			}
			changed = false;
		}

		// Pop-in: scale grows as timer / 160, reaching 1.25 at 200, then falls back to 1 at 280
		// ((280 - 200) / 320 = 0.25). Rotation is 360000 / (timer + 300) only while timer is
		// strictly between 200 and 700, which takes it from 720 down to 360; outside that window,
		// including exactly 200, it is 360.
		if (timer < 5000) {
			timer = (int) (timer + GameRenderer.getFrameDelta());
			if (timer <= 0) {
				scale = 0;
				rotation = 0;
			} else {
				if (timer > 200 && timer < 700) {
					rotation = 360000f / (timer + 300);
				} else {
					rotation = 360;
				}
				if (timer < 200) {
					scale = timer / 160f;
				} else {
					if (timer < 280) {
						scale = 1.25f - (timer - 200) / 320f;
					} else {
						scale = 1;
					}
				}

			}

		}
	}

}
