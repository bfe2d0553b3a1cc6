package com.melverio.turbo.race;

import com.melverio.game.ui.TouchInput;

import javax.microedition.khronos.opengles.GL10;

/**
 * A scene that SceneManager holds, switches to and drives: start on each switch to it, update and
 * draw each frame, onTouch for each touch, handleBack for the back key (true = consumed).
 */
public abstract class Screen {
  public abstract boolean handleBack();

  public abstract void draw(GL10 gl);

  public abstract void onPause();

  public abstract void start();

  public abstract void onTouch(TouchInput input);

  public abstract void update();
}
