package com.melverio.turbo.hud2;

import android.graphics.Rect;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.turbo.assets.ItemTextures;

import javax.microedition.khronos.opengles.GL10;

/**
 * HUD image drawn with its top-left corner at the top-left of bounds.
 */
public final class RectSprite {
  private Rect bounds;
  
  private int id;
  
  private TextureQuad image;
  
  public RectSprite(int id) {
    this.id = id;
    this.image = ItemTextures.getItemIcon(this.id);
  }
  
  public final void draw(GL10 gl) {
    gl.glPushMatrix();
    gl.glTranslatef(ScreenScale.scaleUniform(this.bounds.left), 
        ScreenScale.scaleUniform(this.bounds.top), 0.0F);
    this.image.draw(gl);
    gl.glPopMatrix();
  }
  
  public final Rect getBounds() {
    return this.bounds;
  }
  
  public final int getId() {
    return this.id;
  }
  
  /**
   * Keeps the caller's Rect and overwrites its right and bottom. The image's width sets the
   * horizontal span and its height the vertical span, both divided by the screen scale.
   */
  public final void setBounds(Rect rect) {
    this.bounds = rect;
    this.bounds.right = (int)(this.bounds.left + this.image.getWidth() / ScreenScale.scaleUniform(1.0F));
    this.bounds.bottom = (int)(this.bounds.top + this.image.getHeight() / ScreenScale.scaleUniform(1.0F));
  }
}
