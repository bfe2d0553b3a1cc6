/*
 * Keeps the scene list and the current and next scene in static fields, so scenes can call
 * switchScene directly. switchScene picks the next scene, starts it and sets transitioning. update
 * then raises fade to 1, swaps currentScene, lowers fade back to 0 and clears transitioning, while
 * draw covers the frame with the background quad tinted black at alpha fade. Touches reach the
 * current scene only while fade is 0.
 */
package com.melverio.turbo.race;

import com.melverio.game.ui.TextLabel;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.GameContextHolder;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SoundEffects;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.assets.SceneryTextures;

import javax.microedition.khronos.opengles.GL10;

/**
 * Owns the scenes and the black fade between them. After initScenes the indexes are 0 TitleScreen,
 * 1 RaceScreen, 2 LoadScreen, 3 StageSelectScreen and 4 ShopScene.
 */
public final class SceneManager {
  private static ShopScene shopScene;
  private static LoadScreen loadingScene = null;

  private static Screen[] scenes;
  private static Screen currentScene;
  private static Screen nextScene;
  private static boolean transitioning;
  private float fade;
  private static TextureManifest textures;
  private static StageSelectScreen mapScene;
  private static RaceScreen raceScene;
  private static TitleScreen titleScene;

  private TextLabel background;
  private GameRenderer game;
  
  
  public SceneManager(GameRenderer ge, TextureManifest manifest) {
    game = ge;
    textures = manifest;
    loadingScene = new LoadScreen(manifest, this);
    this.fade = 0.0F;
    transitioning = false;
    currentScene = nextScene = loadingScene;
    // Until initScenes replaces it, the list holds only the load screen.
    scenes = new Screen[] { loadingScene };
  }

  public static boolean isBusy() {
    // Back is reported as handled during any transition; otherwise the current scene decides.
    return (!transitioning) ? currentScene.handleBack() : true;
  }

  public final void draw(GL10 paramGL10) {
    currentScene.draw(paramGL10);
    if (this.fade > 0.0F) {
      paramGL10.glColor4f(0.0F, 0.0F, 0.0F, this.fade);
      this.background.draw(paramGL10);
      // Resets the colour to opaque white so later drawing is not tinted; background is set by
      // initScenes, which runs before the load screen can request any switch.
      paramGL10.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }
  }

  public static void resumeCurrent() {
    if (currentScene == nextScene) {
      currentScene.onPause();
    }
  }

  public final void initScenes() {
    GameRenderer.resumeMusic();

    titleScene = new TitleScreen(textures);
    raceScene = new RaceScreen(textures);
    mapScene = new StageSelectScreen(textures);
    shopScene = new ShopScene(textures);

    scenes = new Screen[] {titleScene, raceScene, loadingScene, mapScene, shopScene };

    HelpPopup.load(textures);
    
    background = SceneryTextures.getScreenCover();

  }

  public static void showShopOverlay() {
    shopScene.enterOverlay();
  }

  public final boolean handleTouch(TouchInput paramTouchInput) {
    
    if (fade == 0) {
      currentScene.onTouch(paramTouchInput);
    }
    // Always reports the touch as not consumed, even when it was forwarded.
    return false;
  }

  public static void switchScene(int paramInt) {
    // Scene 3 is the one target that leaves sensors registered; StageSelectScreen.update registers
    // or unregisters them itself on each frame.
    if (paramInt != 3)
      GameContextHolder.getActivity().unregisterSensors();

    // raceScene holds the RaceScreen. Leaving it for another scene calls loadGroup(-1). Entering
    // it loads group 3 + GameState.season for seasons 0..3, and nothing for other seasons.
    if ((currentScene == raceScene) && (paramInt != 1)) {
      textures.loadGroup(-1);
    } else if ((currentScene != raceScene) && (paramInt == 1)) {
      switch (GameState.season) {
      case 0:
        textures.loadGroup(3);
        break;
      case 1:
        textures.loadGroup(4);
        break;
      case 2:
        textures.loadGroup(5);
        break;
      case 3:
        textures.loadGroup(6);
        break;
      default:
        break;
      }
    }

    if (paramInt == 0)
      GameContextHolder.sendMessage(1, 1);
    else {
      GameContextHolder.sendMessage(0, 0);
    }
    
    // A request made during a transition, or one for the scene already current, starts nothing,
    // but the texture, message and music steps around this still run. The new scene's start runs
    // now, before the fade has hidden the old scene.
    if ((currentScene != scenes[paramInt]) && (transitioning == false)) {
      nextScene = scenes[paramInt];
      nextScene.start();
      transitioning = true;
    }
    
    switch (paramInt) {
    case 0:
    case 3:
    case 4:
      // Title, stage select and shop share the cover track, which is prepared again only when the
      // track changes but is played on every such switch. The race track is set and prepared but
      // not played here, and index 2 leaves the music alone.
      if (GameState.currentMusic != SoundEffects.coverBgm) {
        GameState.currentMusic = SoundEffects.coverBgm;
        GameRenderer.musicPlayer.setTrack(GameState.currentMusic);
        GameRenderer.musicPlayer.prepare();
      }
      GameRenderer.musicPlayer.play(SoundEffects.coverBgm);
      break;
    case 1:
      if (GameState.currentMusic != SoundEffects.gameBgm) {
        GameState.currentMusic = SoundEffects.gameBgm;
        GameRenderer.musicPlayer.setTrack(GameState.currentMusic);
        GameRenderer.musicPlayer.prepare();
      }
      break;
    default:
      break;
    }
  }

  public final void update() {
    if (transitioning) {
      if (currentScene != nextScene) {
        // With a delta of 30 per frame, fade rises by 0.2 and passes 1 on the sixth update, where
        // it is clamped and the new scene becomes current; the fade-out takes the same time.
        this.fade += GameRenderer.getFrameDelta() / 150f;
        if (this.fade > 1.0F) {
          this.fade = 1.0F;
          currentScene = nextScene;
        }
      } else {
        this.fade -= GameRenderer.getFrameDelta() / 150f;
        if (this.fade < 0.0F) {
          this.fade = 0.0F;
          transitioning = false;
        }
      }
    }

    // Neither scene updates while the old one fades out, but the new scene does update during its
    // own fade-in.
    if (currentScene == nextScene) {
      currentScene.update();
    }
  }
}
