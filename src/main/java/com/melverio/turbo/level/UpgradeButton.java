/*
 * Shows the detail view for one upgrade or booster, chosen by index: its icon, description,
 * current level badge and, while it can still be bought, a buy button with its price in coins or
 * gems. configure selects the index and marks the view dirty. reset then reloads the icons,
 * description, level and next price from UpgradeData and GameState, and it must run before draw,
 * which uses the images reset assigns. handleTouch spends the currency, raises the stored level in
 * GameState.timeLimits and saves it per character. It then marks the view dirty again, so the next
 * reset shows the new level and price.
 */
package com.melverio.turbo.level;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.align.Alignment;
import com.melverio.game.ui.ClickableButton;
import com.melverio.game.ui.TextLabel;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.EventLogger;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SaveStorage;
import com.melverio.turbo.SoundEffects;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.assets.WordTextures;
import com.melverio.turbo.assets.IconTextures;
import com.melverio.turbo.race.ShopScene;
import com.melverio.turbo.upgrade.UpgradeData;
import com.melverio.turbo.upgrade.UpgradeDescriber;
import com.melverio.turbo.upgrade.UpgradeLogic;

import javax.microedition.khronos.opengles.GL10;

public final class UpgradeButton extends BasePanel {
    /**
     * Price of the next level, read from the prices table at the current level; it is left
     * unchanged once the upgrade is maxed.
     */
    private int cost;
    /**
     * Second icon used for indices 14 to 20 while GameState.character is 1; null for every other
     * index.
     */
    private TextureQuad altImage;
    /**
     * True when the upgrade's currencyType is 1, in which case the price is paid in coins;
     * otherwise it is paid in gems.
     */
    private boolean useCoins;
    private boolean dimmed;
    private TextureQuad levelImage;
    private int level;
    private TextureQuad badgeImage;
    /**
     * Set by configure and after a purchase; reset reloads its cached images and texts only while
     * this is true.
     */
    private boolean dirty;
    /**
     * Upgrade index used for every table lookup. Indices above 7 show a counter badge and are
     * logged as boosters.
     */
    private int index2;
    private TextureQuad tagImage = IconTextures.iconFrameF;
    private TextureQuad backImage = IconTextures.itemFrame;
    private TextLabel levelText = new TextLabel(25, 30, ScaleMode.KeepRatio).setFont("spopa.ttf").setTextSize(20).setAlignment(Alignment.CENTER);
    private TextLabel costText = new TextLabel(90, 30, ScaleMode.KeepRatio).setFont("spopa.ttf").setTextSize(21).setPadding(-4);
    private TextLabel descText = new TextLabel(250, 190).setFont("normal.ttf").setTextSize(18).enableShadow(true);
    private ClickableButton buyButton;
    private TextureQuad headerImage;
    private TextureQuad goldIcon;
    private TextureQuad gemIcon;

    public UpgradeButton(TextureManifest textureManifest) {
        this.buyButton = new ClickableButton(
                textureManifest,
                116, 115, ScaleMode.KeepRatio,
                570.0F, 15.0F);
        this.headerImage = new TextureQuad(textureManifest, 163);
        this.goldIcon = new TextureQuad(textureManifest, 161, ScaleMode.KeepRatio);
        this.gemIcon = new TextureQuad(textureManifest, 383, ScaleMode.KeepRatio);
    }

    @Override
    public final void draw(GL10 gl) {
        // Only indices above 7 get the counter badge, centred at (660, 365).
        if (index2 > 7) {
            gl.glPushMatrix();
            gl.glTranslatef(ScreenScale.scaleX(660) - (float) badgeImage.getWidth() / 2, ScreenScale.scaleY(365) - (float) badgeImage.getHeight() / 2, 0);
            this.badgeImage.draw(gl);
            gl.glPopMatrix();
        }
        gl.glPushMatrix();
        gl.glTranslatef(ScreenScale.scaleX(660), ScreenScale.scaleY(280), 0);

        gl.glPushMatrix();
        gl.glTranslatef((float) -backImage.getWidth() / 2, (float) -backImage.getHeight() / 2, 0);
        this.backImage.draw(gl);
        gl.glPopMatrix();

        // The level icon is centred on (660, 280). A dimmed entry draws it tinted black, and the
        // colour is restored to white afterwards.
        gl.glTranslatef((float) -this.levelImage.getWidth() / 2, (float) -this.levelImage.getHeight() / 2, 0);
        if (this.dimmed)
            gl.glColor4f(0, 0, 0, 1.0F);
        if (this.altImage != null && GameState.character == 1) {
            this.altImage.draw(gl);
        } else {
            this.levelImage.draw(gl);
        }
        gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslatef(ScreenScale.scaleX(660) - this.descText.getWidth() / 2, ScreenScale.scaleY(220) - this.descText.getHeight(), 0);
        this.descText.draw(gl);
        gl.glPopMatrix();

        // The level tag is shown only for an entry that is not dimmed and has at least one level
        // bought.
        if (!this.dimmed && this.level > 0) {
            gl.glPushMatrix();
            gl.glTranslatef(ScreenScale.scaleX(720), ScreenScale.scaleY(330), 0);

            gl.glPushMatrix();
            gl.glTranslatef((float) -tagImage.getWidth() / 2, (float) -tagImage.getHeight() / 2, 0);
            this.tagImage.draw(gl);
            gl.glPopMatrix();

            gl.glTranslatef((float) -this.levelText.getWidth() / 1.8F, (float) -this.levelText.getHeight() / 2.5F, 0);
            this.levelText.draw(gl);
            gl.glPopMatrix();
        }

        // The buy button and the price row use the same condition that handleTouch checks before
        // reacting, so a hidden button never takes touches.
        if (!isMaxed() && !this.dimmed) {
            this.buyButton.draw(gl);
            gl.glPushMatrix();
            gl.glTranslatef(ScreenScale.scaleX(595), ScreenScale.scaleY(90), 0);
            this.headerImage.draw(gl);
            gl.glTranslatef(ScreenScale.scaleX(2), -ScreenScale.scaleY(1), 0);
            ((this.useCoins) ? this.goldIcon : this.gemIcon).draw(gl);
            // Steps past the currency icon by gemIcon's width, even when the gold icon was drawn.
            gl.glTranslatef(this.gemIcon.getWidth(), ScreenScale.scaleY(1), 0);
            this.costText.draw(gl);
            gl.glPopMatrix();
        }
    }

    private boolean isMaxed() {
        // Maxed when the stored level for this index reaches the maxLevel from UpgradeData.
        return GameState.timeLimits[this.index2] >= UpgradeData.forType(this.index2).maxLevel;
    }

    public final void configure(int index, boolean dimmed) {
        this.index2 = index;
        // dimmed hides the tag, the price and the buy button, and it blocks purchases.
        this.dimmed = dimmed;
        this.dirty = true;
    }

    public final boolean handleTouch(TouchInput touch) {
        boolean result = false;
        if (!isMaxed() && !this.dimmed) {
            switch (touch.getActionCode()) {
                case 0: { // touch down
                    // A touch-down on the button presses it and falls through, so the release
                    // check below runs on the same event and can complete the purchase at once. A
                    // touch-down elsewhere exits the switch.
                    if (this.buyButton.hitTest(touch.getPointerX(0),
                            touch.getPointerY(0))) {
                        this.buyButton.press();
                    } else {
                        break;
                    }
                }
                // falls through
                case 1: { // touch up

                    if (this.buyButton.hitTest(touch.getPointerX(0),
                            touch.getPointerY(0)) && this.buyButton.isPressed()) {
                        boolean success = false;
                        // The balance must cover the full cost. On success the new balance is
                        // saved under C for coins or D for gems, the same keys TurboPanel uses.
                        if (this.useCoins && GameState.coins >= this.cost) {
                            GameState.coins = GameState.coins - this.cost;
                            SaveStorage.putInt("C", GameState.coins);
                            success = true;
                        } else if (!this.useCoins && GameState.gems >= this.cost) {
                            GameState.gems = (GameState.gems - this.cost);
                            SaveStorage.putInt("D", GameState.gems);
                            success = true;
                        }

                        if (success) {
                            // Indices 0 to 7 are logged as items and higher ones as boosters, each
                            // with the level about to be reached.
                            switch (this.index2) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                    EventLogger.logItemEvent(this.index2, GameState.timeLimits[this.index2] + 1);
                                    break;
                                default:
                                    EventLogger.logBoosterEvent(this.index2, GameState.timeLimits[this.index2] + 1);
                                    break;
                            }
                            // The level is raised after logging and saved under a key made of the
                            // character number, B and the index; for example, character 1 and
                            // index 3 give 1B3.
                            GameState.timeLimits[this.index2] += 1;
                            UpgradeLogic.applyKillBonus();
                            SaveStorage.putInt(String.valueOf(GameState.character) + 'B' + this.index2, GameState.timeLimits[this.index2]);
                            this.dirty = true;
                            GameRenderer.musicPlayer.play(SoundEffects.buttonUpgradeSound);
                            result = true;
                        } else {
                            if (this.index2 >= 0) {

                            }
                            // Runs when the balance is too low for the price.
                            ShopScene.requestRestart();
                        }
                    }
                    // The button is released after every touch-up that reaches this case, whether
                    // or not a purchase happened.
                    this.buyButton.release();
                }
            }

        }
        return result;
    }

    @Override
    public final void reset() {
        if (this.dirty) {
            // Images, texts and the price are rebuilt only when dirty, so repeated reset calls do
            // nothing until configure or a purchase marks the view again.
            this.useCoins = (UpgradeData.forType(this.index2).currencyType == 1);
            this.badgeImage = WordTextures.counterSlots[this.index2];
            this.descText.reset();
            UpgradeDescriber.describe(this.index2, this.descText);
            this.levelImage = IconTextures.iconFrames[this.index2];
            this.altImage = null;
            switch (this.index2) {
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                    // Indices 14 to 20 take their alternate icon from seven entries later in
                    // iconFrames, so index 14 uses entry 21 and index 20 uses entry 27.
                    this.altImage = IconTextures.iconFrames[(this.index2 + 7)];
                    break;
            }
            this.level = GameState.timeLimits[this.index2];
            this.levelText.reset();
            this.levelText.setText(String.valueOf(this.level));
            this.dirty = false;

            // The price is looked up only below maxLevel. At the maximum, cost and costText keep
            // their previous values, which draw does not show because the buy row is hidden.
            if (this.level < UpgradeData.forType(this.index2).maxLevel) {
                this.cost = (UpgradeData.forType(this.index2).prices[this.level]);
                this.costText.reset();
                this.costText.setText(String.valueOf(this.cost));
            }
        }
    }
}
