/*
 * Runs once on a background thread started by LoadScreen. It plays the logo sound, loads texture
 * group 2 and builds the remaining scenes, then copies saved values from SaveStorage into the
 * static arrays and fields of GameState. Keys are a prefix plus a slot index, with one prefix per
 * array. Setting screen.loaded last is what lets LoadScreen move on to the title screen.
 */
package com.melverio.turbo.race;

import android.util.Log;

import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SaveStorage;
import com.melverio.turbo.SoundEffects;

final class LoadTask implements Runnable {
  final LoadScreen screen;

  LoadTask(LoadScreen paramLoadScreen) {
    this.screen = paramLoadScreen;
  }

  @Override
  public final void run() {

    GameRenderer.musicPlayer.play(SoundEffects.logoSound);

    this.screen.context.loadGroup(2);

    // Builds the scene list on this thread before any save value below is read; the array that
    // LoadScreen later indexes with switchScene(0) exists only after this call.
    this.screen.sceneManager.initScenes();
    // Each array is allocated fresh on every run, so a reference kept to an earlier array keeps
    // its old contents.
    GameState.speedUpFrameIds = new int[60];
    GameState.scoreValues = new int[60];
    for (int i = 0; i < 60; i++) {
      GameState.speedUpFrameIds[i] = SaveStorage.getInt("0A" + i);
      GameState.scoreValues[i] = SaveStorage.getInt("1A" + i);
    }

    GameState.obstacleX = new int[60];
    GameState.obstacleY = new int[60];
    for (int i = 0; i < 60; i++) {
      GameState.obstacleX[i] = SaveStorage.getInt("0lock" + i);
      GameState.obstacleY[i] = SaveStorage.getInt("1lock" + i);
      // Slot 0 is forced to 1 in both arrays, whatever was stored; the trapX and trapY loop below
      // does the same.
      if (i == 0) {
        GameState.obstacleX[i] = 1;
        GameState.obstacleY[i] = 1;
      }
    }

    GameState.trapX = new int[4];
    GameState.trapY = new int[4];
    for (int i = 0; i < 4; i++) {
      GameState.trapX[i] = SaveStorage.getInt("0stageLock" + i);
      GameState.trapY[i] = SaveStorage.getInt("1stageLock" + i);
      if (i == 0) {
        GameState.trapX[0] = 1;
        GameState.trapY[0] = 1;
      }
    }

    GameState.stageTimer = SaveStorage.getInt("0witch");
    GameState.stageIndex = SaveStorage.getInt("1witch");
    GameState.shootFrameIds = new int[4];
    GameState.jumpFrameIds = new int[4];
    for (int i = 0; i < 4; i++) {
      GameState.shootFrameIds[i] = SaveStorage.getInt("0tournament" + i);
      GameState.jumpFrameIds[i] = SaveStorage.getInt("1tournament" + i);
    }

    GameState.levelUnlocks = new int[60];
    GameState.bestTimes = new int[60];
    for (int i = 0; i < 60; i++) {
      GameState.levelUnlocks[i] = SaveStorage.getInt("0H" + i);
      GameState.bestTimes[i] = SaveStorage.getInt("1H" + i);
    }

    GameState.stars = new int[60];
    GameState.medals = new int[60];
    for (int i = 0; i < 60; i++) {
      GameState.stars[i] = SaveStorage.getInt("0I" + i);
      GameState.medals[i] = SaveStorage.getInt("1I" + i);
    }

    // Only indexes 1 to 5 are read, so slot 0 is left as it was. These arrays are not allocated
    // here and must already hold at least 6 entries.
    for (int i = 1; i < 6; i++) {
      GameState.rowOffsets[i] = SaveStorage.getInt("0J" + i);
      GameState.rowSpeeds[i] = SaveStorage.getInt("1J" + i);
      GameState.rowTypes[i] = SaveStorage.getInt("0K" + i);
      GameState.rowCounts[i] = SaveStorage.getInt("1K" + i);
    }

    // helpShown is not allocated here either and needs at least 20 entries. StageSelectScreen
    // indexes into it.
    for (int i = 0; i < 20; i++) {
      GameState.helpShown[i] = SaveStorage.getInt("M" + i);
    }
    Log.e("PreLogo", "helpShow[10] " + GameState.helpShown[10]);

    GameState.lives = SaveStorage.getInt("0E");
    GameState.bonusCount = SaveStorage.getInt("1E");
    GameState.bonusFlags = new int[21];
    GameState.slowdownFrameIds = new int[21];
    for (int i = 0; i < 21; i++) {
      GameState.bonusFlags[i] = SaveStorage.getInt("0B" + i);
      GameState.slowdownFrameIds[i] = SaveStorage.getInt("1B" + i);
    }

    GameState.lightningFrameIds = new int[12];
    GameState.freezeFrameIds = new int[12];
    for (int i = 0; i < 12; i++) {
      GameState.lightningFrameIds[i] = SaveStorage.getInt("0L" + i);
      GameState.freezeFrameIds[i] = SaveStorage.getInt("1L" + i);
    }

    GameState.coins = SaveStorage.getInt("C");

    GameState.gems = SaveStorage.getInt("D");
    // Any nonzero stored value counts as true.
    GameState.gameOver = (SaveStorage.getInt("G") != 0);

    GameState.character = SaveStorage.getInt("F");

    // A zero flag means no earlier run stored it. In that case character starts at 1 and both
    // values are written back, so later runs keep the stored F.
    if (SaveStorage.getInt("isGirl") == 0) {
      GameState.character = 1;
      SaveStorage.putInt("F", GameState.character);
      SaveStorage.putInt("isGirl", 1);
    }

    GameRenderer.loadRaceSlots();

    // This must stay the final step, because the volatile write publishes every GameState value
    // set above to the render thread that reads loaded.
    this.screen.loaded = true;
  }
}
