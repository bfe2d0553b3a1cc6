/*
 * Shows a looping 15-frame loading animation beneath a logo while a LoadTask on its own thread
 * prepares the game. start resets the animation and the loaded flag, then launches that task.
 * update advances the animation on a timer and, once the task has set loaded, asks SceneManager
 * for scene 0. Back presses are reported as handled for the whole time.
 */
package com.melverio.turbo.race;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.GameActivity;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.TextureManifest;

import javax.microedition.khronos.opengles.GL10;

public final class LoadScreen extends Screen {
  private static int[] unlockedFrameIds = null;

  static {
    unlockedFrameIds = new int[5];
    unlockedFrameIds[0] = 245;
    unlockedFrameIds[1] = 246;
    unlockedFrameIds[2] = 247;
    unlockedFrameIds[3] = 248;
    unlockedFrameIds[4] = 249;
  }

  TextureManifest context;
  private int frameIndex;
  private TextureQuad[] frames;
  private TextureQuad logoFrame;
  /**
   * Written by the loader thread and read on the render thread in update; volatile makes this
   * write, and everything the task did before it, visible there.
   */
  volatile boolean loaded;
  private long elapsedTime;
  SceneManager sceneManager;

  public LoadScreen(TextureManifest paramGameActivity, SceneManager paramSceneManager)
  {
    this.sceneManager = paramSceneManager;
    this.context = paramGameActivity;

    this.frames = new TextureQuad[15];
    this.frames[0] = new TextureQuad(paramGameActivity, 554, ScaleMode.KeepRatio);
    this.frames[1] = new TextureQuad(paramGameActivity, 555, ScaleMode.KeepRatio);
    this.frames[2] = new TextureQuad(paramGameActivity, 556, ScaleMode.KeepRatio);
    this.frames[3] = new TextureQuad(paramGameActivity, 557, ScaleMode.KeepRatio);
    this.frames[4] = new TextureQuad(paramGameActivity, 558, ScaleMode.KeepRatio);
    this.frames[5] = new TextureQuad(paramGameActivity, 559, ScaleMode.KeepRatio);
    this.frames[6] = new TextureQuad(paramGameActivity, 560, ScaleMode.KeepRatio);
    this.frames[7] = new TextureQuad(paramGameActivity, 561, ScaleMode.KeepRatio);
    this.frames[8] = new TextureQuad(paramGameActivity, 562, ScaleMode.KeepRatio);
    this.frames[9] = new TextureQuad(paramGameActivity, 563, ScaleMode.KeepRatio);
    this.frames[10] = new TextureQuad(paramGameActivity, 564, ScaleMode.KeepRatio);
    this.frames[11] = new TextureQuad(paramGameActivity, 565, ScaleMode.KeepRatio);
    this.frames[12] = new TextureQuad(paramGameActivity, 566, ScaleMode.KeepRatio);
    this.frames[13] = new TextureQuad(paramGameActivity, 567, ScaleMode.KeepRatio);
    this.frames[14] = new TextureQuad(paramGameActivity, 568, ScaleMode.KeepRatio);
    this.logoFrame = new TextureQuad(paramGameActivity, 569);
    // Called last so that sceneManager, context and the frames are assigned before the loader
    // thread starts, and Thread.start makes those writes visible to it.
    start();

  }

  @Override
  public final boolean handleBack() {
    return true;
  }

  @Override
  public final void draw(GL10 paramGL10) {
    // update only ever increments frameIndex, so the wrap back to 0 happens here once it reaches
    // 15.
    if (this.frameIndex == this.frames.length){
      this.frameIndex = 0;
    }
    this.logoFrame.draw(paramGL10);

    paramGL10.glPushMatrix();

    paramGL10.glTranslatef((GameActivity.viewWidth - this.frames[0].getWidth())/2, 0, 0);
    this.frames[this.frameIndex].draw(paramGL10);
    paramGL10.glPopMatrix();
  }

  @Override
  public final void onPause() {
  }

  @Override
  public final void start() {
    this.frameIndex = 0;
    this.loaded = false;
    elapsedTime = 0;
    new Thread(new LoadTask(this)).start();
  }

  @Override
  public final void onTouch(TouchInput paramTouchInput) {
  }

  @Override
  public final void update() {
    elapsedTime += GameRenderer.getFrameDelta();
    // The frame advances each time more than 80 delta units have built up; at 16 per frame the
    // sixth update reaches 96 and ticks. The loaded check runs only on these ticks, so the switch
    // can trail loading by up to one tick.
    if (elapsedTime > 80) {
      elapsedTime = 0;
      this.frameIndex += 1;

      if (this.loaded) {
        // Scene 0 is the title screen at this point, because loaded is set only after LoadTask has
        // run initScenes.
        SceneManager.switchScene(0);
      }
    }
  }
}
