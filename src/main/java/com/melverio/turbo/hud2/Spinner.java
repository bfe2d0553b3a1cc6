/*
 * Draws a header sprite and a footer sprite spun about the scaled point (80, 160), using static
 * state that the constructor fills and update advances. draw needs a Spinner to have been built
 * first. update adds delta/10 degrees, so a delta of 16 turns it 1.6 degrees.
 */
package com.melverio.turbo.hud2;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.assets.GameSprites;

import javax.microedition.khronos.opengles.GL10;

public final class Spinner {
  private static float angle;
  
  private static TextureQuad image;
  
  private static TextureQuad head;
  
  public Spinner() {
    head = GameSprites.titleSprite;
    image = GameSprites.footerSprite;
    angle = 0.0F;
  }
  
  public static void draw(GL10 gl) {
    gl.glPushMatrix();
    head.draw(gl);
    gl.glTranslatef(ScreenScale.scaleUniform(80.0F), 
      ScreenScale.scaleUniform(160.0F), 0.0F);
    gl.glRotatef(angle, 0.0F, 0.0F, -1.0F);
    gl.glTranslatef(-image.getWidth() / 2.0F, -image.getHeight() / 2.0F, 0.0F);
    image.draw(gl);
    gl.glPopMatrix();
  }
  
  public static void update() {
    angle += GameRenderer.getFrameDelta() / 10.0F;
  }
}
