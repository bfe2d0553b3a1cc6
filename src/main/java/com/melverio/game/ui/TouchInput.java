/*
 * Keeps the latest MotionEvent and copies each pointer's position, and reads the action code and
 * pointer index from it. Older API levels decode these from the raw action bits. update must run
 * before any getter.
 */
package com.melverio.game.ui;

import android.os.Build;
import android.view.MotionEvent;

import com.melverio.game.opengl.scale.ScreenScale;

public final class TouchInput
 {
	private MotionEvent event;
  private float[] pointerXs = new float[10] ;
  private float[] pointerYs = new float[10];

  public final int getPointerIndex()
  {   
	  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
	  {   	  
		  // Below Froyo the pointer index is held in bits 8–15 of the action value, and the action
		  // code in the low byte.
		  return (event.getAction() & 0xff00) >> 8;
	  }
	  else
	  {    
		  return event.getActionIndex();
	  }
  }
  
  public final int getActionCode()
  {
	  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
	  {   
		  return event.getAction() & 0xff;
	  }
	  else
	  {  
		  return event.getActionMasked();
	  }
  }

  public final float getPointerX(int index)
  {	   
    return pointerXs[index];
  }

  public final float getPointerY(int index)
  {	    
      return pointerYs[index];
  }

  public final void update(MotionEvent event)
  {	 
	  this.event = event;
	  for (int i = 0; i < event.getPointerCount(); i++) 
      {	  
           pointerXs[i] = event.getX(i);
           // Flips y against the scaled 480 height so y grows upward, while x keeps raw pixels.
           pointerYs[i] = ScreenScale.scaleY(480) - event.getY(i);
      }
  }
}
