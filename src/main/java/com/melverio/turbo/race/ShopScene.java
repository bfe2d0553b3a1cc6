/*
 * Runs the shop screen, where four tab buttons choose one of four panels and a tab change slides
 * the new panel in from the right over several update calls. start resets the tabs, panels,
 * counters and slot 4, and may open the gift dialog or the sale notice. onTouch lets the gift
 * dialog take input when open; otherwise the selected panel always sees the touch before the small
 * dialog buttons, the notice, slot 4 and the tabs are checked. update eases the gem and coin
 * counters, advances the slide and consumes restartRequested. selectedIndex and restartRequested
 * are static, so requestRestart works without an instance.
 */
package com.melverio.turbo.race;

import android.graphics.RectF;

import com.melverio.game.align.Alignment;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.ClickableButton;
import com.melverio.game.ui.TextLabel;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.DiscountSale;
import com.melverio.turbo.GameContextHolder;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SaveStorage;
import com.melverio.turbo.SoundEffects;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.frame.FrameDialog;
import com.melverio.turbo.frame.FrameType;
import com.melverio.turbo.level.SkillsPanel;
import com.melverio.turbo.level.ScrollPanel;
import com.melverio.turbo.level.SelectPanel;
import com.melverio.turbo.level.TurboPanel;
import com.melverio.turbo.level.Widget;
import com.melverio.turbo.upgrade.UpgradeText;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shop screen with four tabbed panels that slide in sideways, plus counters that count towards
 * GameState.gems and GameState.coins. Slot 4 of buttons is shared: it holds the back button
 * normally and the confirm button in overlay mode.
 */
public final class ShopScene extends Screen {
   public TextureQuad background;
   /**
    * Slide offset in design units: 0 at rest, rising towards targetScrollX (800) while a tab
    * change runs. draw shifts the panels left by it.
    */
   public float scrollX;
   /**
    * Set to 0 in start and otherwise left alone here, yet draw still applies it as a vertical
    * offset.
    */
   public float scrollY;
   public TextureQuad frame;
   public ClickableButton[] buttons;
   public TextLabel gemText;
   public TextLabel coinText;
   public Widget[] panels;
   /**
    * 800 while a slide is pending and 0 otherwise. draw and onTouch use scrollX != targetScrollX
    * as the test for a running slide.
    */
   public float targetScrollX;
   public float targetScrollY;
   /**
    * Set by enterOverlay and cleared by start. While it is set, slot 4 holds confirmButton and
    * leads to scene 0, the small dialog buttons are hidden and ignored, and iconLeft replaces
    * iconRight.
    */
   private boolean overlayMode = false;
   public TextureQuad titleBanner;
   /**
    * currentPanel is drawn and updated every frame. targetPanel is drawn 800 units to its right
    * during a slide and becomes current when the slide snaps.
    */
   public Widget currentPanel;
   public Widget targetPanel;
   private ClickableButton confirmButton;
   private ClickableButton backButton;
   private ClickableButton dialogYes;
   private ClickableButton dialogNo;
   /**
    * True while the sale notice is shown; the next press inside the frame clears it.
    */
   private boolean awaitingTap = false;
   /**
    * Counts start calls rather than frames, and start resets it only when the gift dialog opens.
    */
   private int frameCounter;
   /**
    * Values the counters currently show; update steps them towards GameState.gems and
    * GameState.coins.
    */
   public int displayedGems;
   public int displayedCoins;
   public RectF hitAreaRight;
   public TextureQuad iconLeft;
   public TextureQuad iconRight;
   public RectF hitAreaLeft;
   public SelectPanel panelFirst;
   public SkillsPanel panelSecond;
   public ScrollPanel panelThird;
   public TurboPanel panelFourth;
   private FrameDialog giftAnimation;
   /**
    * Index 0 to 3 into panels and the tab buttons.
    */
   public static int selectedIndex;
   public static boolean restartRequested;

   public ShopScene(TextureManifest manifest) {
      UpgradeText.loadSprites(manifest);
      this.background = new TextureQuad(manifest, 385);
      this.frame = new TextureQuad(manifest, 318, ScaleMode.KeepRatio);
      this.confirmButton = new ClickableButton(manifest, 539, 538, ScaleMode.KeepRatio, 715.0F, 410.0F);
      this.backButton = new ClickableButton(manifest, 109, 108, ScaleMode.KeepRatio, 290.0F, 15.0F);
      this.dialogYes = new ClickableButton(manifest, 541, 542, ScaleMode.KeepRatio, 735.0F, 440.0F);
      this.dialogYes.shrink();
      this.dialogNo = new ClickableButton(manifest, 541, 542, ScaleMode.KeepRatio, 735.0F, 405.0F);
      this.dialogNo.shrink();
      // Slots 0 to 3 are the tab buttons in the same order as panels. Slot 4 starts as backButton,
      // and enterOverlay swaps in confirmButton.
      this.buttons = new ClickableButton[]{
         new ClickableButton(manifest, 71, 70, ScaleMode.KeepRatio, 5.0F, 410.0F),
         new ClickableButton(manifest, 107, 106, ScaleMode.KeepRatio, 155.0F, 410.0F),
         new ClickableButton(manifest, 76, 75, ScaleMode.KeepRatio, 305.0F, 410.0F),
         new ClickableButton(manifest, 105, 104, ScaleMode.KeepRatio, 455.0F, 410.0F),
         this.backButton
      };
      this.gemText = new TextLabel(90, 25).setFont("normal.ttf").setTextSize(20).setBold(true).setAlignment(Alignment.CENTER);
      this.coinText = new TextLabel(90, 25).setFont("normal.ttf").setTextSize(20).setBold(true).setAlignment(Alignment.CENTER);
      this.panelFirst = new SelectPanel(manifest);
      this.panelSecond = new SkillsPanel(manifest);
      this.panelThird = new ScrollPanel(manifest);
      this.panelFourth = new TurboPanel(manifest);
      this.panels = new Widget[]{this.panelFirst, this.panelSecond, this.panelThird, this.panelFourth};
      this.iconLeft = new TextureQuad(manifest, 120);
      this.iconRight = new TextureQuad(manifest, 540);
      this.titleBanner = new TextureQuad(manifest, 119);
      this.hitAreaRight = new RectF();
      this.hitAreaLeft = new RectF();
      // A 65 by 65 unit square in the corner of the centred frame at its largest x and y.
      this.hitAreaRight.left = ScreenScale.scaleX(400.0F) + this.frame.getWidth() / 2.0F - ScreenScale.scaleUniform(65.0F);
      this.hitAreaRight.right = ScreenScale.scaleX(400.0F) + this.frame.getWidth() / 2.0F;
      this.hitAreaRight.bottom = ScreenScale.scaleY(240.0F) + this.frame.getHeight() / 2.0F;
      this.hitAreaRight.top = ScreenScale.scaleY(240.0F) + this.frame.getHeight() / 2.0F - ScreenScale.scaleUniform(65.0F);
      // Covers the whole frame. onTouch tests hitAreaRight first, so a press in that corner only
      // dismisses the notice, while a press anywhere else in the frame also calls requestRestart.
      this.hitAreaLeft.left = ScreenScale.scaleX(400.0F) - this.frame.getWidth() / 2.0F;
      this.hitAreaLeft.right = ScreenScale.scaleX(400.0F) + this.frame.getWidth() / 2.0F;
      this.hitAreaLeft.bottom = ScreenScale.scaleY(240.0F) + this.frame.getHeight() / 2.0F;
      this.hitAreaLeft.top = ScreenScale.scaleY(240.0F) - this.frame.getHeight() / 2.0F;
      this.giftAnimation = FrameDialog.getInstance(manifest, FrameType.giftFrame1);
   }

   @Override
   public final boolean handleBack() {
      // Back is always consumed here: it closes the gift dialog if that is open, and otherwise
      // switches to scene 3.
      if (this.giftAnimation.isOpen()) {
         this.giftAnimation.close();
      } else {
         SceneManager.switchScene(3);
      }
      return true;
   }

   @Override
   public final void draw(GL10 gl) {
      this.background.draw(gl);
      gl.glPushMatrix();
      gl.glTranslatef(-ScreenScale.scaleX(this.scrollX), ScreenScale.scaleY(this.scrollY), 0.0F);
      this.currentPanel.draw(gl);
      // Drawn only while a slide is running. When the slide ends, update resets both scroll
      // values to 0.
      if (this.targetScrollX != this.scrollX) {
         // targetPanel sits one screen width to the right of currentPanel, so as scrollX goes from
         // 0 to 800 it moves into view while currentPanel moves out.
         gl.glTranslatef(ScreenScale.scaleX(800.0F), 0.0F, 0.0F);
         this.targetPanel.draw(gl);
      }
      gl.glPopMatrix();
      gl.glPushMatrix();
      this.titleBanner.draw(gl);
      // Moves to y equal to the scaled screen height minus the icon height, so the icon's far edge
      // meets the screen edge; the banner above is drawn at the origin.
      gl.glTranslatef(0.0F, ScreenScale.scaleY(480.0F) - this.iconLeft.getHeight(), 0.0F);
      if (this.overlayMode) {
         this.iconLeft.draw(gl);
      } else {
         this.iconRight.draw(gl);
      }
      gl.glPopMatrix();
      // the fifth button is only drawn on the first tab or in overlay mode
      for (int index = 0; index < this.buttons.length && (selectedIndex == 0 || this.overlayMode || index != 4); index++) {
         this.buttons[index].draw(gl);
      }
      if (!this.overlayMode) {
         this.dialogYes.draw(gl);
         this.dialogNo.draw(gl);
      }
      // The sale's notice: frame centred as hitAreaLeft, the notice image on it, until a tap.
      if (this.awaitingTap) {
         gl.glPushMatrix();
         gl.glTranslatef(ScreenScale.scaleX(400.0F) - this.frame.getWidth() / 2.0F, ScreenScale.scaleY(240.0F) - this.frame.getHeight() / 2.0F, 0.0F);
         this.frame.draw(gl);
         gl.glTranslatef((this.frame.getWidth() - DiscountSale.noticeImage.getWidth()) / 2.0F, (this.frame.getHeight() - DiscountSale.noticeImage.getHeight()) / 2.0F, 0.0F);
         DiscountSale.noticeImage.draw(gl);
         gl.glPopMatrix();
      }
      this.giftAnimation.draw(gl);
      gl.glPushMatrix();
      // Coin text is drawn at (610, 446) in design units and gem text 27 scaled units less in y.
      gl.glTranslatef(ScreenScale.scaleX(610.0F), ScreenScale.scaleY(446.0F), 0.0F);
      this.coinText.draw(gl);
      gl.glTranslatef(0.0F, -ScreenScale.scaleY(27.0F), 0.0F);
      this.gemText.draw(gl);
      gl.glPopMatrix();
   }

   @Override
   public final void onPause() {
   }

   @Override
   public final void start() {
      // Fires on the call where the counter reaches 2. The reset to 0 lets it fire again two calls
      // later while GameState.gift2Taken stays 0.
      this.frameCounter++;
      if (this.frameCounter == 2 && GameState.gift2Taken == 0) {
         this.frameCounter = 0;
         this.giftAnimation.setType(FrameType.giftFrame2);
         this.giftAnimation.open();
      }
      // Every start returns to tab 0 with no slide pending, so a slide interrupted by leaving the
      // screen is not carried over.
      selectedIndex = 0;
      this.buttons[0].press();
      this.buttons[1].release();
      this.buttons[2].release();
      this.buttons[3].release();
      this.currentPanel = this.panelFirst;
      this.targetPanel = this.currentPanel;
      this.scrollY = this.scrollX = 0.0F;
      this.targetScrollX = 0.0F;
      this.targetScrollY = 0.0F;
      restartRequested = false;
      this.awaitingTap = false;
      Widget[] allPanels = this.panels;
      int count = allPanels.length;
      int index = 0;
      if (0 < count) {
         do {
            allPanels[index++].reset();
         } while (index < count);
      }
      // The counters start equal to their targets, so update has nothing to count until the
      // values change.
      this.displayedGems = GameState.gems;
      this.displayedCoins = GameState.coins;
      this.gemText.reset();
      this.gemText.setText(String.valueOf(this.displayedGems));
      this.coinText.reset();
      this.coinText.setText(String.valueOf(this.displayedCoins));
      // Puts backButton back into slot 4 if enterOverlay replaced it. This has to come before
      // overlayMode is cleared, because the test reads that flag.
      if (this.overlayMode) {
         this.buttons[4] = this.backButton;
      }
      this.overlayMode = false;
      // The "R" timestamp is touched only when a notice image exists, a sale is active and
      // hitCounts[0] is positive; a fresh one shows the notice.
      if (DiscountSale.noticeImage != null) {
         DiscountSale.create();
         if (DiscountSale.isSaleActive() && GameState.hitCounts[0] > 0) {
            long now = System.currentTimeMillis();
            long savedTime = SaveStorage.getLong("R");
            // store a fresh timestamp when none is saved, it is older than a day or lies in the future
            if (now - savedTime > 86400000L || savedTime == 0L) {
               SaveStorage.putLong("R", now);
               this.awaitingTap = true;
            } else if (savedTime > now) {
               SaveStorage.putLong("R", now);
               this.awaitingTap = true;
            }
         }
      }
   }

   /**
    * Ignored when tab 3 is already selected. Otherwise the flag is consumed by the next update
    * call, which switches to tab 3.
    */
   public static void requestRestart() {
      if (selectedIndex != 3) {
         restartRequested = true;
      }
   }

   @Override
   public final void onTouch(TouchInput input) {
      // Touches are dropped entirely while a slide runs, so panels, tabs and slot 4 cannot change
      // mid-slide.
      if (this.scrollX == this.targetScrollX) {
         // An open gift dialog takes every touch, and nothing behind it reacts.
         if (this.giftAnimation.isOpen()) {
            this.giftAnimation.onTouch(input);
            return;
         }
         // The selected panel sees every touch first, even when the tab or slot 4 handling below
         // also acts on it.
         this.panels[selectedIndex].onTouch(input);
         // stays 1 unless the touch was taken by the two small dialog buttons
         int unhandled = 1;
         // A press on either small dialog button requests the switch to tab 3, which update then
         // carries out.
         if (input.getActionCode() == 0 && !this.overlayMode) {
            if (this.dialogYes.hitTest(input.getPointerX(0), input.getPointerY(0))) {
               requestRestart();
               unhandled = 0;
            } else if (this.dialogNo.hitTest(input.getPointerX(0), input.getPointerY(0))) {
               requestRestart();
               unhandled = 0;
            }
         } else if (input.getActionCode() == 1 && !this.overlayMode) {
            // This release only clears their pressed state; the action already happened on press.
            if (this.dialogYes.isPressed() || this.dialogNo.isPressed()) {
               this.dialogYes.release();
               this.dialogNo.release();
               unhandled = 0;
            }
         }
         if (unhandled != 0) {
            switch (input.getActionCode()) {
               case 0:
                  // While the notice is up, every press returns here, so tabs and slot 4 ignore
                  // it. A press outside the frame leaves the notice showing.
                  if (this.awaitingTap) {
                     if (this.hitAreaRight.contains(input.getPointerX(0), input.getPointerY(0))) {
                        this.awaitingTap = false;
                     } else if (this.hitAreaLeft.contains(input.getPointerX(0), input.getPointerY(0))) {
                        this.awaitingTap = false;
                        requestRestart();
                     }
                     return;
                  }
                  break;
               case 1:
                  // Slot 4 fires only when an earlier press armed it and the release still lies
                  // inside it.
                  if (this.buttons[4].isPressed() && this.buttons[4].hitTest(input.getPointerX(0), input.getPointerY(0))) {
                     if (this.overlayMode) {
                        SceneManager.switchScene(0);
                     } else {
                        // Outside overlay mode, the back action works only on tab 0, which is also
                        // the only tab where draw shows slot 4.
                        if (selectedIndex != 0) {
                           return;
                        }
                        SceneManager.switchScene(1);
                     }
                     GameRenderer.musicPlayer.playSound(SoundEffects.btnClickSound);
                  }
                  // Every release ends here, so the tab loop below runs only for presses and for
                  // action codes other than 0 and 1.
                  this.buttons[4].release();
                  return;
               default:
                  break;
            }
            for (int tab = 0; tab < 4; ++tab) {
               // Only an unselected tab reacts. update then slides its panel in and makes it
               // current.
               if (this.buttons[tab].hitTest(input.getPointerX(0), input.getPointerY(0)) && !this.buttons[tab].isPressed()) {
                  for (int other = 0; other < 4; ++other) {
                     this.buttons[other].release();
                  }

                  this.buttons[tab].press();
                  selectedIndex = tab;
                  // Tab 2's panel is reset on every entry. Tab 3 sends message 7 through
                  // GameContextHolder, just as enterOverlay and the restart path in update do.
                  if (tab == 2) {
                     this.panelThird.reset();
                  }
                  if (selectedIndex == 3) {
                     GameContextHolder.sendMessage(7, 0);
                  }
                  // Only the target is set here; currentPanel keeps being drawn until update
                  // finishes the slide.
                  this.targetScrollX = 800.0F;
                  this.targetPanel = this.panels[tab];
                  GameRenderer.musicPlayer.playSound(SoundEffects.btnClickSound);
               }
            }
            // Slot 4 is armed on press even on tabs where it is hidden; the release handler then
            // returns early on those tabs.
            if (this.buttons[4].hitTest(input.getPointerX(0), input.getPointerY(0))) {
               this.buttons[4].press();
            }
         }
      }
   }

   /**
    * Jumps to tab 3 and puts the confirm button into slot 4 until the next start call.
    */
   public final void enterOverlay() {
      GameContextHolder.sendMessage(7, 0);
      selectedIndex = 3;
      for (int index = 0; index < 4; ++index) {
         this.buttons[index].release();
      }
      this.buttons[selectedIndex].press();
      this.targetScrollX = 800.0F;
      this.targetPanel = this.panels[selectedIndex];
      this.overlayMode = true;
      this.buttons[4] = this.confirmButton;
   }

   @Override
   public final void update() {
      // Each call steps a fifth of the gap, rounded up, and subtracts 1 from a non-positive delta
      // so the count never stalls; each step lands exactly on the target rather than past it.
      // Example: showing 0 with 100 gems goes 20, 36, 49; a drop from 12 steps by -3 (ceil(-2.4) =
      // -2, minus 1).
      int delta = (int)Math.ceil((float)(GameState.gems - this.displayedGems) / 5.0F);
      int step;
      if (this.displayedGems != GameState.gems) {
         step = delta;
         if (delta <= 0) {
            step = delta - 1;
         }
         this.displayedGems += step;
         this.gemText.reset();
         this.gemText.setText(String.valueOf(this.displayedGems));
      }

      delta = (int)Math.ceil((float)(GameState.coins - this.displayedCoins) / 5.0F);
      if (this.displayedCoins != GameState.coins) {
         step = delta;
         if (delta <= 0) {
            step = delta - 1;
         }
         this.displayedCoins += step;
         this.coinText.reset();
         this.coinText.setText(String.valueOf(this.displayedCoins));
      }

      float distance;
      // Outside the last 200 units each step is a quarter of the remaining distance; inside them
      // it is a fixed 50, and under 50 it snaps. From 0 to 800 this gives 200, 350, 462.5, 546.9,
      // 610.2, 660.2, 710.2 and 760.2, then the snap.
      if (this.scrollX != this.targetScrollX) {
         distance = this.targetScrollX - this.scrollX;
         if (Math.abs(distance) < 50.0F) {
            // Both values are reset to 0 rather than left at 800, which keeps draw's offset at
            // zero for the new current panel.
            this.scrollX = 0.0F;
            this.targetScrollX = 0.0F;
            this.currentPanel = this.targetPanel;
         } else {
            float scrollStep = distance;
            if (Math.abs(distance) < 200.0F) {
               scrollStep = 200.0F * Math.abs(distance) / distance;
            }
            this.scrollX += scrollStep / 4.0F;
         }
      }
      this.currentPanel.update();
      // HelpPopup.unlock(2) is called on every update while panel 1 is current, not just once.
      if (this.currentPanel == this.panels[1]) {
         HelpPopup.unlock(2);
      }
      // Takes the same steps as pressing tab 3 in onTouch, so a request made from a touch or from
      // another class takes effect on the next update.
      if (restartRequested) {
         restartRequested = false;
         for (int index = 0; index < 4; ++index) {
            this.buttons[index].release();
         }
         this.buttons[3].press();
         selectedIndex = 3;
         this.targetScrollX = 800.0F;
         this.targetPanel = this.panels[selectedIndex];
         GameRenderer.musicPlayer.playSound(SoundEffects.btnClickSound);
         GameContextHolder.sendMessage(7, 0);
      }
   }
}
