/*
 * Draws one track row from its texture parts, laid out leftward from the row's right edge. Mode 0
 * rows join their parts edge to edge between the decoration's draw and its overlay; other modes
 * step each part by a fixed spacing and finish with the decoration's shadow. init must run before
 * draw because it sets the bounds and creates the decoration. Each draw first calls the
 * decoration's update to bind the shared type to this row.
 */
package com.melverio.turbo.hud2;

import android.graphics.Rect;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScreenScale;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class Platform {
  private ArrayList parts;
  
  private Rect bounds;
  
  private int mode;
  
  private Decoration decoration;
  
  private int rightSpacing;
  
  private int rightInset;
  
  private int bottomInset;
  
  private int spacingStep;
  
  public Platform(int mode) {
    this.mode = mode;
    this.parts = new ArrayList();
  }
  
  public final void addPart(TextureQuad part) {
    this.parts.add(part);
  }
  
  public final void draw(GL10 gl10) {
    int i;
    int j;
    if (this.mode == 0) {
      this.decoration.update();
      this.decoration.draw(gl10);
      gl10.glPushMatrix();
      // Starts at the right edge pulled in by rightInset and raised by bottomInset. The last part
      // is drawn first, so mode 0 needs at least one part.
      gl10.glTranslatef(ScreenScale.scaleUniform(this.bounds.right - this.rightInset), 
        ScreenScale.scaleUniform(this.bounds.bottom - this.bottomInset), 0.0F);
      i = this.parts.size();
      ((TextureQuad)this.parts.get(i - 1)).draw(gl10);
      for (j = i - 2; j >= 0; j--)
      {
        // Each earlier part moves left by its own width less 1, so neighbours overlap by one unit;
        // this width is not passed through ScreenScale.
        gl10.glTranslatef(-((TextureQuad)this.parts.get(j)).getWidth() + 1.0F, 0.0F, 0.0F);
        ((TextureQuad)this.parts.get(j)).draw(gl10);
      }
      gl10.glPopMatrix();
      this.decoration.drawOverlay(gl10);
    }
    else {
      this.decoration.update();
      gl10.glPushMatrix();
      gl10.glTranslatef(ScreenScale.scaleUniform(this.bounds.right - this.rightSpacing), 
        ScreenScale.scaleUniform(this.bounds.bottom - this.bottomInset), 0.0F);
      j = this.parts.size() - 1;
      while (j >= 0)
      {
        // The shift comes before drawing, so even the last part sits a full scaled step left of
        // the start point.
        gl10.glTranslatef(-ScreenScale.scaleUniform(this.spacingStep), 0.0F, 0.0F);
        ((TextureQuad)this.parts.get(j)).draw(gl10);
        j--;
      }
      gl10.glPopMatrix();
      this.decoration.drawShadow(gl10);
    }
  }
  
  public final Rect getBounds() {
    return this.bounds;
  }
  
  public final void setInsets(int rightSpacing, int rightInset, int bottomInset, int spacingStep) {
    this.rightSpacing = rightSpacing;
    this.rightInset = rightInset;
    this.bottomInset = bottomInset;
    this.spacingStep = spacingStep;
  }
  
  public final void init(Rect bounds, int atlas, int segments) {
    this.bounds = bounds;
    // The atlas becomes the Decoration type index, so it must be 0 to 3. Segments become its segment count.
    this.decoration = new Decoration(atlas, segments, bounds);
  }
}
