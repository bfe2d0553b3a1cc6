/*
 * Splits a millisecond count into minutes, seconds and a fraction, then draws them with one shared
 * digit renderer and two separator quads. Translations move along x between the pieces. With Left
 * alignment it draws rightward from the origin. Otherwise it steps left by each piece's width
 * before drawing it, so the text ends at the origin. Minutes are drawn only when above zero.
 */
package com.melverio.game.ui;

import com.melverio.game.align.Alignment;
import com.melverio.game.opengl.NumberDisplay;
import com.melverio.game.opengl.TextureManager;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;

import javax.microedition.khronos.opengles.GL10;

public final class TimeDisplay
{
  private int seconds;
  private int minutes;
  private int millis;
  private NumberDisplay digitSprite;
  private TextureQuad secondSeparator;
  private TextureQuad minuteSeparator;
  private int precision;
  private Alignment alignment;

  public TimeDisplay(TextureManager textures)
  {
    // A single NumberDisplay is reused for every field, so its minimum digits and value are set
    // again before each draw.
    this.digitSprite = new NumberDisplay(textures, 305, 3);
    this.secondSeparator = new TextureQuad(textures, 443, ScaleMode.KeepRatio);
    this.minuteSeparator = new TextureQuad(textures, 442, ScaleMode.KeepRatio);
    this.precision = 3;
    this.alignment = Alignment.Right;
  }

  public final void draw(GL10 g)
  {
    // The push and pop undo all translations made between pieces.
    g.glPushMatrix();
    if (this.alignment == Alignment.Left)
    {
      if (this.minutes > 0)
      {
        this.digitSprite.setMinDigits(1);
        this.digitSprite.setValue(this.minutes);
        this.digitSprite.draw(g);
        g.glTranslatef(this.digitSprite.getTotalWidth(), 0.0F, 0.0F);

        this.minuteSeparator.draw(g);

        g.glTranslatef(this.minuteSeparator.getWidth(), 0.0F, 0.0F);
      }
      // Seconds are padded to two digits, so 5 draws as 05.
      this.digitSprite.setMinDigits(2);
      this.digitSprite.setValue(this.seconds);
      this.digitSprite.draw(g);
      g.glTranslatef(this.digitSprite.getTotalWidth(), 0.0F, 0.0F);

      this.secondSeparator.draw(g);

      g.glTranslatef(this.secondSeparator.getWidth(), 0.0F, 0.0F);

      if (this.precision > 0)
      {
        this.digitSprite.setMinDigits(this.precision);
        this.digitSprite.setValue(this.millis);
        this.digitSprite.draw(g);
      }
    }
    else
    {
      if (this.precision > 0)
      {
        this.digitSprite.setMinDigits(this.precision);
        this.digitSprite.setValue(this.millis);
        // The width is read after setValue, so the step left matches the value about to be drawn.
        g.glTranslatef(-this.digitSprite.getTotalWidth(), 0.0F, 0.0F);
        this.digitSprite.draw(g);
      }
      g.glTranslatef(-this.secondSeparator.getWidth(), 0.0F, 0.0F);

      this.secondSeparator.draw(g);

      this.digitSprite.setMinDigits(2);
      this.digitSprite.setValue(this.seconds);
      g.glTranslatef(-this.digitSprite.getTotalWidth(), 0.0F, 0.0F);
      this.digitSprite.draw(g);
      if (this.minutes > 0)
      {
        g.glTranslatef(-this.minuteSeparator.getWidth(), 0.0F, 0.0F);

        this.minuteSeparator.draw(g);

        this.digitSprite.setMinDigits(1);
        this.digitSprite.setValue(this.minutes);
        g.glTranslatef(-this.digitSprite.getTotalWidth(), 0.0F, 0.0F);
        this.digitSprite.draw(g);
      }
    }
    g.glPopMatrix();
  }

  public final float getHeight()
  {
    return this.digitSprite.getDigitHeight();
  }

  public final void setAlignment(Alignment newAlign)
  {
    this.alignment = newAlign;
  }

  public final void setShortFormat()
  {
    this.precision = 1;
  }

  public final void setTime(long value)
  {
    this.millis = ((int)(value % 1000L));
    this.seconds = ((int)(value / 1000L % 60L));
    // Minutes have no upper wrap, so 3,600,000 ms gives 60 minutes.
    this.minutes = ((int)(value / 60000L));
    // Precision is applied when the time is set, so setShortFormat must come first. With precision
    // 1, a value of 83456 gives minutes 1, seconds 23, and millis 456 divided twice to 4.
    int precisionDiff = 3 - this.precision;
    while (precisionDiff > 0) {
      precisionDiff--;
      this.millis /= 10;
    }
  }
}
