/*
 * Shows a modal character picker and turns a tap into a stored character choice. setVisible opens
 * the dialog and copies GameState.character into selectedSex. draw then dims the screen, centres
 * frame and dialogBox, and places the portrait over the boy or girl area. While the dialog is
 * visible, handleTouch swallows every touch: a press moves the highlight, and commitChoice runs
 * when the release lands on the same area that was pressed. The hit rectangles are computed once
 * in the constructor from the centred box and frame sizes, so they and draw's translations must
 * stay in step.
 */
package com.melverio.turbo.frame;

import android.graphics.RectF;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.TextLabel;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SaveStorage;
import com.melverio.turbo.SoundEffects;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.race.TitleScreen;

import javax.microedition.khronos.opengles.GL10;

/**
 * Modal dialog that picks between two portraits. The pick is stored in GameState.character and
 * saved under "F".
 */
public final class CharacterSelector {
   /**
    * Gates both draw and handleTouch; while false, nothing is drawn and no touch is consumed.
    */
   private boolean visible;
   /**
    * Target hit by the last press (action code 0). A release (code 1) commits only when it lands
    * in that same target, and every release clears it.
    */
   private SelectionTarget selection;
   /**
    * 1 for the boy area and 0 for the girl area, as handleTouch sets it; draw treats any value
    * other than 1 as the girl area.
    */
   private int selectedSex;
   private TextureQuad frame;
   private TextureQuad dialogBox;
   private TextLabel dimmer;
   private TextureQuad titleLabel;
   private RectF boyRect;
   private RectF girlRect;
   private TitleScreen parentScreen;
   private RectF closeRect;
   private TextureQuad portrait;

   public CharacterSelector(TextureManifest manifest, TitleScreen parentScreen) {
      this.parentScreen = parentScreen;
      this.frame = new TextureQuad(manifest, 201, ScaleMode.KeepRatio);
      this.dialogBox = new TextureQuad(manifest, 50, ScaleMode.KeepRatio);
      // draw sets the colour to black at 0.6 alpha just before drawing this 800 by 480 label, so
      // it acts as a dimming layer behind the dialog.
      this.dimmer = new TextLabel(800, 480).setWhiteBackground();
      this.titleLabel = new TextureQuad(manifest, 204, ScaleMode.KeepRatio);
      this.portrait = new TextureQuad(manifest, 308, ScaleMode.KeepRatio);
      this.boyRect = new RectF();
      // The boy and girl rects are 220 by 257 units, 19 units apart, offset from the dialog box's
      // corner. x uses the box's width and y its height, matching draw.
      this.boyRect.left = ScreenScale.scaleX(400.0F) - this.dialogBox.getWidth() / 2.0F + ScreenScale.scaleUniform(9.0F);
      this.boyRect.right = ScreenScale.scaleX(400.0F) - this.dialogBox.getWidth() / 2.0F + ScreenScale.scaleUniform(229.0F);
      this.boyRect.top = ScreenScale.scaleY(240.0F) - this.dialogBox.getHeight() / 2.0F + ScreenScale.scaleUniform(10.0F);
      this.boyRect.bottom = ScreenScale.scaleY(240.0F) - this.dialogBox.getHeight() / 2.0F + ScreenScale.scaleUniform(267.0F);
      this.girlRect = new RectF();
      this.girlRect.left = ScreenScale.scaleX(400.0F) - this.dialogBox.getWidth() / 2.0F + ScreenScale.scaleUniform(248.0F);
      this.girlRect.right = ScreenScale.scaleX(400.0F) - this.dialogBox.getWidth() / 2.0F + ScreenScale.scaleUniform(468.0F);
      this.girlRect.top = ScreenScale.scaleY(240.0F) - this.dialogBox.getHeight() / 2.0F + ScreenScale.scaleUniform(10.0F);
      this.girlRect.bottom = ScreenScale.scaleY(240.0F) - this.dialogBox.getHeight() / 2.0F + ScreenScale.scaleUniform(267.0F);
      this.closeRect = new RectF();
      // An 80 by 80 unit square offset 585 and 315 units from the frame's corner, measured from
      // frame rather than dialogBox.
      this.closeRect.left = ScreenScale.scaleX(400.0F) - this.frame.getWidth() / 2.0F + ScreenScale.scaleUniform(585.0F);
      this.closeRect.right = ScreenScale.scaleX(400.0F) - this.frame.getWidth() / 2.0F + ScreenScale.scaleUniform(665.0F);
      this.closeRect.top = ScreenScale.scaleY(240.0F) - this.frame.getHeight() / 2.0F + ScreenScale.scaleUniform(315.0F);
      this.closeRect.bottom = ScreenScale.scaleY(240.0F) - this.frame.getHeight() / 2.0F + ScreenScale.scaleUniform(395.0F);
   }

   public final void draw(GL10 gl) {
      if (this.visible) {
         gl.glColor4f(0.0F, 0.0F, 0.0F, 0.6F);
         this.dimmer.draw(gl);
         // Restores full opaque white so that the textures drawn next are not tinted by the
         // dimming colour.
         gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
         gl.glPushMatrix();
         // The outer matrix sits on the scaled screen centre. Frame and dialogBox each shift back
         // by half their own size inside their own push/pop, so both end up centred.
         gl.glTranslatef(ScreenScale.scaleX(400.0F), ScreenScale.scaleY(240.0F), 0.0F);
         gl.glPushMatrix();
         gl.glTranslatef(-this.frame.getWidth() / 2.0F, -this.frame.getHeight() / 2.0F, 0.0F);
         this.frame.draw(gl);
         gl.glPopMatrix();
         gl.glPushMatrix();
         gl.glTranslatef(-this.dialogBox.getWidth() / 2.0F, -this.dialogBox.getHeight() / 2.0F, 0.0F);
         this.dialogBox.draw(gl);
         gl.glPopMatrix();
         // The title is placed relative to the screen centre, not the box corner: the point 296
         // and 166 scaled units from the centre becomes the title's centre.
         gl.glTranslatef(ScreenScale.scaleUniform(296.0F) - this.titleLabel.getWidth() / 2.0F, ScreenScale.scaleUniform(166.0F) - this.titleLabel.getHeight() / 2.0F, 0.0F);
         this.titleLabel.draw(gl);
         gl.glPopMatrix();
         // After the pop the matrix is back in screen space, so the rect corners from the
         // constructor can be used directly as the portrait position.
         gl.glPushMatrix();
         if (this.selectedSex == 1) {
            gl.glTranslatef(this.boyRect.left, this.boyRect.top, 0.0F);
         } else {
            gl.glTranslatef(this.girlRect.left, this.girlRect.top, 0.0F);
         }
         this.portrait.draw(gl);
         gl.glPopMatrix();
      }
   }

   private void commitChoice() {
      // An unchanged choice only hides the dialog. Otherwise slots are saved under the old value
      // before character changes, and loaded after the change.
      if (this.selectedSex != GameState.character) {
         GameRenderer.saveRaceSlots(GameState.character);
         GameState.character = this.selectedSex;
         GameRenderer.loadRaceSlots();
         SaveStorage.putInt("F", GameState.character);
         this.setVisible(false);
         if (GameState.gameOver) {
            GameState.gameOver = false;
            SaveStorage.putInt("G", 1);
            this.setVisible(true);
         }
      }
      this.setVisible(false);
   }

   /**
    * Showing the dialog resyncs selectedSex from character, which drops any pick left over from
    * a cancelled press.
    */
   public final void setVisible(boolean visible) {
      this.visible = visible;
      if (visible) {
         this.selectedSex = GameState.character;
      }
   }

   /**
    * Only pointer 0 is read. Returns true while visible, so callers treat every touch as consumed,
    * including taps outside the dialog; returns false when hidden.
    */
   public final boolean handleTouch(TouchInput input) {
      if (this.visible) {
         if (input.getActionCode() == 0) {
            this.selection = null;
            if (this.boyRect.contains(input.getPointerX(0), input.getPointerY(0))) {
               // The pick changes on press, so draw moves the portrait at once. If the release
               // lands elsewhere, nothing is committed, but selectedSex keeps the new value.
               // Example: press boy, release on girl, then tap Close, and character becomes 1.
               this.selectedSex = 1;
               this.selection = SelectionTarget.Boy;
            } else if (this.girlRect.contains(input.getPointerX(0), input.getPointerY(0))) {
               this.selectedSex = 0;
               this.selection = SelectionTarget.Girl;
            } else if (this.closeRect.contains(input.getPointerX(0), input.getPointerY(0))) {
               this.selection = SelectionTarget.Close;
            }

            // The click sound plays on the press of any of the three areas, even when the release
            // later lands elsewhere.
            if (this.selection != null) {
               GameRenderer.musicPlayer.playSound(SoundEffects.btnClickSound);
            }
         } else if (input.getActionCode() == 1) {
            // Close commits whatever selectedSex holds, so it confirms the shown pick instead of
            // discarding it.
            if (this.closeRect.contains(input.getPointerX(0), input.getPointerY(0))) {
               if (this.selection == SelectionTarget.Close) {
                  this.commitChoice();
               }
            } else if (this.boyRect.contains(input.getPointerX(0), input.getPointerY(0))) {
               if (this.selection == SelectionTarget.Boy) {
                  this.commitChoice();
               }
            } else if (this.girlRect.contains(input.getPointerX(0), input.getPointerY(0)) && this.selection == SelectionTarget.Girl) {
               this.commitChoice();
            }

            this.selection = null;
         }
         return true;
      } else {
         return false;
      }
   }
}
