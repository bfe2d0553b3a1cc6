package com.melverio.turbo.hud2;

import android.graphics.Rect;

import javax.microedition.khronos.opengles.GL10;

/**
 * One shared instance per type. setup rebinds it to the decoration about to draw, and its values
 * hold only until the next setup.
 */
public abstract class DecorationType
{
  protected int id;
  
  protected int segments;
  
  protected Rect bounds;
  
  public final void setup(int id, int segments, Rect bounds)
  {
    this.id = id;
    this.bounds = bounds;
    this.segments = segments;
  }
  
  public abstract void draw(GL10 gl);
  
  public abstract void drawOverlay(GL10 gl);
  
  public abstract void drawShadow(GL10 gl);
}
