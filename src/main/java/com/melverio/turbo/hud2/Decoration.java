package com.melverio.turbo.hud2;

import android.graphics.Rect;

import com.melverio.turbo.GameRenderer;

import javax.microedition.khronos.opengles.GL10;

public final class Decoration
{
  /**
   * Shared instances per type. initTypes must run first, and typeIndex must be 0 to 3.
   */
  private static DecorationType[] types = new DecorationType[4];
  
  private int typeIndex;
  
  private int randomOffset;
  
  private int segments;
  
  private Rect bounds;
  
  public Decoration(int typeIndex, int segments, Rect bounds)
  {
    this.typeIndex = typeIndex;
    // Fixed random offset from 0 to 99, kept for this decoration's lifetime.
    this.randomOffset = GameRenderer.getRandom().nextInt(100);
    this.segments = segments;
    this.bounds = bounds;
  }
  
  public final void draw(GL10 gl)
  {
    types[this.typeIndex].draw(gl);
  }
  
  public final void drawOverlay(GL10 gl)
  {
    types[this.typeIndex].drawOverlay(gl);
  }
  
  public final void drawShadow(GL10 gl)
  {
    types[this.typeIndex].drawShadow(gl);
  }
  
  public static void initTypes()
  {
    types[0] = new SpringDecoration();
    types[1] = new SummerDecoration();
    types[2] = new AutumnDecoration();
    types[3] = new WinterDecoration();
  }
  
  public final void update()
  {
    // The type objects are shared, so this must run right before drawing to bind this decoration's
    // values.
    types[this.typeIndex].setup(this.randomOffset, this.segments, this.bounds);
  }
}
