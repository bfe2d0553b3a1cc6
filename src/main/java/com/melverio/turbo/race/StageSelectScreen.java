/*
 * Runs the stage selection screen, which moves between three views: a stage carousel, a level
 * intro and a StageSelectScene overlay. The showingIntro and showingOverlay flags pick the active
 * view, and the carousel is active when both are false. grow, fade and shrink are the 0 to 1
 * visibility levels of the intro, overlay and carousel. update moves each level towards its
 * target, and draw renders every view whose level is above 0, scaled about (400, 240) and tinted
 * by that level. Touch and back go only to the active view.
 */
package com.melverio.turbo.race;

import android.util.Log;

import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.GameContextHolder;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.frame.LevelScreen;
import com.melverio.turbo.frame.StageCarousel;
import com.melverio.turbo.frame.StageSelectScene;

import javax.microedition.khronos.opengles.GL10;

public final class StageSelectScreen extends Screen {
  /**
   * Static, so the last type given to showIntro survives, and start reopens the intro with it.
   */
  private static int introType = 1;
  private StageCarousel stageMap;
  private LevelScreen intro;
  private StageSelectScene overlay;
  private boolean showingIntro = false;
  private boolean showingOverlay = false;
  
  /**
   * A value strictly between 0 and 1 means a blend is running.
   */
  private float grow;
  private float fade;
  private float shrink;
  

  public StageSelectScreen(TextureManifest paramContext) {
    this.stageMap = new StageCarousel(paramContext, this);

    this.intro = new LevelScreen(paramContext, this);

    this.overlay = new StageSelectScene(paramContext, this);
  }

  @Override
  public final boolean handleBack() {
    if (this.showingIntro) {
      this.intro.handleBack();
    } else if (this.showingOverlay) {
      this.overlay.handleDeviceBack();
    } else {
      this.stageMap.handleBack();
    }
    // Back is always consumed by this screen, whichever view handles it.
    return true;
  }

  @Override
  public final void draw(GL10 paramGL10) {
    if (grow > 0) {
      paramGL10.glPushMatrix();
      // Translating to the pivot, scaling and then translating back makes the view scale about
      // (400, 240) instead of the origin.
      paramGL10.glTranslatef(ScreenScale.scaleX(400), ScreenScale.scaleY(240), 0);
      // The intro grows from half size at grow 0 to full size at grow 1; grow 0.5 gives 0.75.
      paramGL10.glScalef((float)(0.5 + grow / 2), (float)(0.5 + grow / 2), 0);
      paramGL10.glTranslatef(-ScreenScale.scaleX(400), -ScreenScale.scaleY(240), 0);
      // Setting every component to the level both darkens and fades the view, and the colour is
      // reset to white afterwards.
      paramGL10.glColor4f(grow, grow, grow, grow);
      intro.draw(paramGL10);
      paramGL10.glColor4f(1, 1, 1, 1);
      paramGL10.glPopMatrix();
    }
    if (fade > 0) {
      paramGL10.glPushMatrix();
      paramGL10.glTranslatef(ScreenScale.scaleX(400), ScreenScale.scaleY(240), 0);
      // The overlay is at full size when fade is 1 and the other levels are 0; while the carousel
      // returns, shrink 0.5 gives 0.75.
      paramGL10.glScalef((float)(grow + 1 - shrink / 2), (float)(grow + 1 - shrink / 2), 0);
      paramGL10.glTranslatef(-ScreenScale.scaleX(400), -ScreenScale.scaleY(240), 0);
      paramGL10.glColor4f(fade, fade, fade, fade);
      overlay.draw(paramGL10);
      paramGL10.glColor4f(1, 1, 1, 1);
      paramGL10.glPopMatrix();
    }
    if (shrink > 0) {
      paramGL10.glPushMatrix();
      paramGL10.glTranslatef(ScreenScale.scaleX(400), ScreenScale.scaleY(240), 0);
      // The carousel goes from double size to full size as shrink rises from 0 to 1, so it zooms
      // out while it fades in.
      paramGL10.glScalef(2 - shrink, 2 - shrink, 0);
      paramGL10.glTranslatef(-ScreenScale.scaleX(400), -ScreenScale.scaleY(240), 0);
      paramGL10.glColor4f(shrink, shrink, shrink, shrink);
      stageMap.draw(paramGL10);
      paramGL10.glColor4f(1, 1, 1, 1);
      paramGL10.glPopMatrix();
    }
  }

  @Override
  public final void onPause() {
  }

  @Override
  public final void start() {
    // For a positive multiple of 15 whose helpShown entry levelsCleared/15 + 4 is still 0, the
    // map is shown in mode 0 and both flags are cleared. For example, levelsCleared 30 checks
    // index 6. LoadTask fills indexes 0..19.
    if (GameState.levelsCleared % 15 == 0 && GameState.levelsCleared > 0 && GameState.helpShown[GameState.levelsCleared/15 + 4] == 0) {
      stageMap.enter(0);
      grow = 0;
      fade = 0;
      shrink = 1;
      showingIntro = false;
      showingOverlay = false;
    } else  if (this.showingIntro) {
      this.intro.enter(introType);

      // Levels are set straight to their final values, so reopening the screen shows the view with
      // no blend.
      grow = 1;
      fade = 0;
      shrink = 0;
      
    } else if (this.showingOverlay) {
      this.overlay.selectLatestPage();
      fade = 1;
      grow = 0;
      shrink = 0;
    } else {
      // The carousel is entered in mode 1 here, against mode 0 in the help branch above.
      stageMap.enter(1);
      grow = 0;
      fade = 0;
      shrink = 1;
    }
  }

  public final void resetState() {
    // Clearing both flags makes update blend back to the carousel.
    this.showingIntro = false;
    this.showingOverlay = false;
    StageCarousel.refreshBadges();
  }

  public final void showOverlay() {
    this.overlay.selectLatestPage();
    // Only flags change here; update carries out the blend away from whichever view was showing.
    this.showingOverlay = true;
    this.showingIntro = false;
  }

  public final void showStage(int paramInt) {
    this.overlay.showPage(paramInt);
    this.showingOverlay = true;
    this.showingIntro = false;
  }

  public final void showIntro(int paramInt) {
    introType = paramInt;
    this.intro.enter(paramInt);
    this.showingIntro = true;
    this.showingOverlay = false;
  }

  @Override
  public final void onTouch(TouchInput paramTouchInput) {
    if ((grow > 0 && grow < 1) || (fade > 0 && fade < 1) || (shrink > 0 && shrink < 1)) {
      // touches are ignored while a transition is running
    } else {
      if (this.showingIntro) {
        this.intro.onTouch(paramTouchInput);
      } else if (this.showingOverlay) {
        this.overlay.onTouch(paramTouchInput);
      } else {
        this.stageMap.onTouch(paramTouchInput);
      }
    }
  }

  @Override
  public final void update() {
    StageCarousel carousel = this.stageMap;
    // This counter is advanced by this screen, not by the carousel, and is read below to time the
    // help request.
    carousel.counter = (int) (carousel.counter + GameRenderer.getFrameDelta());
    if (GameState.levelsCleared % 15 == 0 && GameState.levelsCleared > 0) {
      int helpIndex = GameState.levelsCleared / 15;
      // The help index matches the one start checks; for example, levelsCleared 45 gives help 7.
      // Help is requested on every update once counter passes 200.
      if (carousel.counter > 200) {
        helpIndex += 4;
        HelpPopup.unlock(helpIndex);
      }
    }
    for (int i = 0; i <= 2; i++) {
      Object[] icons = StageCarousel.badges;
    }

    // scroll the background clouds and wrap them around
    for (int i = 0; i < carousel.decorPositions.length; i++) {
      // Each decoration drifts left by delta/100 per update, so 0.5 units at a delta of 50, and it
      // re-enters at x 1200 once it passes -480.
      carousel.decorPositions[i].x -= GameRenderer.getFrameDelta() / 100f;
      if (carousel.decorPositions[i].x < -480) {
        carousel.decorPositions[i].x = 1200;
      }
    }

    // ease the scroll position towards its target while not dragging
    if (carousel.targetScrollX != carousel.scrollX && carousel.dragVelocity == 0) {
      // Each step covers a fifth of the remaining distance, with a minimum of 5. From 100 away the
      // step is 20. From 12 away, steps of 5 leave 7 and then 2, and the scroll then snaps to the
      // target. This runs only while dragVelocity is 0.
      float step = Math.abs(carousel.targetScrollX - carousel.scrollX) / 5f;
      if (step < 5) {
        step = 5;
      }
      carousel.scrollX = (carousel.targetScrollX < carousel.scrollX ? -step : step) + carousel.scrollX;
      if ((int) Math.abs(carousel.targetScrollX - carousel.scrollX) < 5) {
        carousel.scrollX = carousel.targetScrollX;
      }
    }

    if (carousel.fadeAlpha < 1) {
      // After about 300 frame-delta units, selectedIndex takes the value of currentPage.
      carousel.fadeAlpha += GameRenderer.getFrameDelta() / 300f;
      if (carousel.fadeAlpha >= 1) {
        carousel.selectedIndex = StageCarousel.currentPage;
      }
    }

    // fade in the highlight of the selected stage, fade out the others
    for (int i = 0; i < carousel.pulseScales.length; i++) {
      // The current page's highlight rises to a cap of 1.1, which takes 220 delta units from 0,
      // while every other page falls to 0 at the same rate.
      if (i == StageCarousel.currentPage) {
        carousel.pulseScales[i] += GameRenderer.getFrameDelta() / 200f;
        if (!(carousel.pulseScales[i] <= 1.1f)) {
          carousel.pulseScales[i] = 1.1f;
        }
      } else {
        carousel.pulseScales[i] -= GameRenderer.getFrameDelta() / 200f;
        if (carousel.pulseScales[i] < 0) {
          carousel.pulseScales[i] = 0;
        }
      }
    }

    // Both sub-views update on every frame, whichever one is showing.
    this.intro.update();
    this.overlay.update();
    
    if (this.showingIntro) {
      // With a delta of 50, each level moves 0.25 per update, so a blend takes four updates; a
      // level leaving 1 and one leaving 0 cross over and clamp together.
      grow += GameRenderer.getFrameDelta()/200f;
      if (grow > 1) {
        grow = 1;
      }
      
      fade -= GameRenderer.getFrameDelta()/200f;
      if (fade < 0) {
        fade = 0;
      }
      
      shrink -= GameRenderer.getFrameDelta()/200f;
      if (shrink < 0) {
        shrink = 0;
      }
    } else if (this.showingOverlay) {
      fade += GameRenderer.getFrameDelta()/200f;
      if (fade > 1) {
        fade = 1;
      }

      grow -= GameRenderer.getFrameDelta()/200f;
      if (grow < 0) {
        grow = 0;
      }

      shrink -= GameRenderer.getFrameDelta()/200f;
      if (shrink < 0) {
        shrink = 0;
      }
    } else {
      shrink += GameRenderer.getFrameDelta()/200f;
      if (shrink > 1) {
        shrink = 1;
      }
      grow -= GameRenderer.getFrameDelta()/200f;
      if (grow < 0) {
        grow = 0;
      }
      fade -= GameRenderer.getFrameDelta()/200f;
      if (fade < 0) {
        fade = 0;
      }
      
      
    }
    // Logs the three levels and their sum whenever none of them equals 1.
    if (shrink != 1 && fade != 1 && grow != 1) {
      Log.e("StageSelect", shrink + "," + fade + "," + grow
          + "," + (shrink + fade + grow));
    }
    if (this.showingOverlay) {
      // Sensors are registered again on every update while the overlay shows; switchScene skips
      // unregistering them for index 3, which leaves the choice here.
      GameContextHolder.getActivity().registerSensors();
    } else {
      GameContextHolder.getActivity().unregisterSensors();
    }
  }
}
