/*
 * Cycles four frames shared by all instances: tick wraps a static counter at 1000 and picks
 * counter/250, so a counter of 990 plus a delta of 20 gives 10, which is frame 0.
 */
package com.melverio.turbo.hud2;

import com.melverio.game.opengl.AlignedAnimQuad;
import com.melverio.turbo.GameRenderer;

import javax.microedition.khronos.opengles.GL10;

public final class AnimationTimer {
  private AlignedAnimQuad sprite;
  
  private static int counter;
  
  private static int frameIndex;
  
  public AnimationTimer(AlignedAnimQuad sprite) {
    this.sprite = sprite;
  }
  
  public final void draw(GL10 gl10) {
    this.sprite.setFrame(frameIndex);
    this.sprite.draw(gl10);
  }
  
  public static void tick() {
    counter = (int)(counter + GameRenderer.getFrameDelta());
    counter %= 1000;
    frameIndex = counter / 250;
  }
}
