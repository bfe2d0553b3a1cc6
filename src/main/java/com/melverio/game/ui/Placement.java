/*
 * Holds public angle, scale, skew and position fields, with position defaulting to (250, 250), and
 * protected origin and offset values.
 */
package com.melverio.game.ui;

public abstract class Placement {
	
	  public float angle = 0;
	  protected float originX = 0;
	  protected float originY = 0;
	  protected float offsetX = 0;
	  protected float offsetY = 0;
	  public float scaleX = 1f;
	  public float skewX = 0f;
	  public float scaleY = 1f;
	  public float x = 250;
	  public float y = 250;


}
