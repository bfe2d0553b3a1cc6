/*
 * Builds and draws one row of an upgrade progress list: an item icon, a name, a description, a
 * bonus value beside a star, and a progress bar with a status label. The static init must run
 * first, because the constructor reads the shared manifest and draw uses the shared quads that
 * init creates. After construction, setSlot places the row on a two-column grid, reads the
 * player's progress for the row's type from GameState, and sets the bar scale and status text.
 * draw relies on the star icon that setSlot assigns, so setSlot must run before the first draw.
 */
package com.melverio.turbo.level;

import com.melverio.game.align.Alignment;
import com.melverio.game.opengl.ScalableSprite;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.TextLabel;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.upgrade.UpgradeLogic;
import com.melverio.turbo.upgrade.UpgradeText;

import javax.microedition.khronos.opengles.GL10;

public final class LevelInfo {
    private ItemButton icon;
    /**
     * Progress read in setSlot. Once it reaches maxLevel it is clamped to maxLevel, so a finished
     * row's bar scales to exactly 1.
     */
    private int currentLevel;
    /**
     * Target progress, taken from UpgradeLogic.getCost for this type and tier; the row counts as
     * complete once currentLevel reaches it.
     */
    private int maxLevel;
    private int slot = 0;
    private int type;
    private int tier;
    private ScalableSprite progressBar;
    private TextLabel descText;
    private TextureQuad levelIcon;
    private TextLabel buttonText;
    private TextLabel statusText;
    private TextLabel titleText;
    private static TextureQuad barBackground;
    private static TextureQuad starImage;
    private static TextureQuad coinImage;
    private static TextureQuad progressBackground;
    /**
     * Manifest stored by init and read by the constructor for the progress bar sprite, so init
     * must be called before any row is built.
     */
    private static TextureManifest context;

    public LevelInfo(int type, int tier) {
        this.type = type;
        this.tier = tier;
        this.progressBar = new ScalableSprite(context, 121, ScaleMode.KeepRatio);
        this.icon = new ItemButton(type, tier, 0.0F, 0.0F, true);
        this.titleText = new TextLabel(280, 31, ScaleMode.KeepRatio).setFont("spopa.ttf").setTextSize(22).setPadding(-3);
        this.descText = new TextLabel(300, 25, ScaleMode.KeepRatio).setFont("normal.ttf").setTextSize(18).setPadding(-2);
        this.buttonText = new TextLabel(60, 25, ScaleMode.KeepRatio).setFont("spopa.ttf").setTextSize(18).setAlignment(Alignment.CENTER).setPadding(-4);
        this.statusText = (new TextLabel(155, 23, ScaleMode.KeepRatio)).setFont("normal.ttf").setTextSize(14).setAlignment(Alignment.CENTER);
        this.titleText.reset();
        this.titleText.setText(UpgradeText.getName(type, tier));
        this.descText.reset();
        this.descText.setText(UpgradeText.getDescription(type, tier));
        this.buttonText.reset();
        this.buttonText.setText(String.valueOf(UpgradeLogic.getBonus(type, tier)));
        this.maxLevel = UpgradeLogic.getCost(type, tier);
    }

    public final void draw(GL10 gl) {
        gl.glPushMatrix();
        // Moves to the row's cell: columns are 375 units apart and rows 95 units down, starting
        // one row below the origin. Slot 3, for example, gives column 3 % 2 = 1 (x 375) and row 3
        // / 2 + 1 = 2 (y -190), before screen scaling.
        gl.glTranslatef(ScreenScale.scaleX(375 * (this.slot % 2)), -ScreenScale.scaleY((this.slot / 2 + 1) * 95), 0);

        gl.glPushMatrix();
        gl.glTranslatef(ScreenScale.scaleUniform(39), ScreenScale.scaleUniform(39), 0);
        this.icon.draw(gl);
        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslatef(ScreenScale.scaleUniform(85), ScreenScale.scaleUniform(53), 0);
        this.titleText.draw(gl);
        // The translations in this block accumulate: the description sits 23 units under the
        // title, and the bar background a further 2 right and 30 down.
        gl.glTranslatef(0, -ScreenScale.scaleUniform(23), 0);
        this.descText.draw(gl);
        gl.glTranslatef(ScreenScale.scaleUniform(2), -ScreenScale.scaleUniform(30), 0);
        this.barBackground.draw(gl);
        // Shifts left by a third of the star's width and 3 units down for the star icon. The next
        // step moves right by width / 1.1 and back up 3, so the bonus text sits beside the star at
        // the bar's height.
        gl.glTranslatef(-(float) this.starImage.getWidth() / 3, -ScreenScale.scaleUniform(3), 0);
        this.levelIcon.draw(gl);
        gl.glTranslatef((float) this.starImage.getWidth() / 1.1F, ScreenScale.scaleUniform(3), 0);
        this.buttonText.draw(gl);
        gl.glPopMatrix();

        gl.glPushMatrix();
        // The progress background, bar and status label share one origin, 190 units right of the
        // row's cell.
        gl.glTranslatef(ScreenScale.scaleUniform(190), 0, 0);
        this.progressBackground.draw(gl);
        this.progressBar.draw(gl);
        this.statusText.draw(gl);
        gl.glPopMatrix();
        gl.glPopMatrix();
    }

    public static void init(TextureManifest textureManifest) {
        context = textureManifest;
        barBackground = new TextureQuad(textureManifest, 118, ScaleMode.KeepRatio);
        starImage = new TextureQuad(textureManifest, 383, ScaleMode.KeepRatio);
        coinImage = new TextureQuad(textureManifest, 161, ScaleMode.KeepRatio);
        progressBackground = new TextureQuad(textureManifest, 122, ScaleMode.KeepRatio);
    }

    /**
     * True once setSlot has read a level at or above maxLevel. Before the first setSlot call
     * currentLevel is 0, so this is true only if maxLevel is 0 or less.
     */
    public final boolean isComplete() {
        return this.currentLevel >= this.maxLevel;
    }

    public final LevelInfo setSlot(int s) {
        this.slot = s;
        // Progress is re-read on every call, so calling setSlot again refreshes the row after the
        // score changes.
        this.currentLevel = GameState.levelScores[this.type];
        if (this.currentLevel >= this.maxLevel) {
            this.icon.setDimmed(false);
            this.statusText.reset();
            this.statusText.setText("Complete");
            this.currentLevel = this.maxLevel;
        } else {
            this.icon.setDimmed(true);
            this.statusText.reset();
            this.statusText.setText(String.valueOf(this.currentLevel) + "/" + this.maxLevel);
        }
        // The first two slots always show an undimmed icon, whatever their progress.
        if (s < 2) {
            this.icon.setDimmed(false);
        }
        this.levelIcon= this.starImage;
        // Bar fraction: 3 of 10 gives a scale of 0.3 and the status 3/10. A complete row was
        // clamped above, so it gives 1.0.
        this.progressBar.setScale((float) this.currentLevel / (this.maxLevel * 1.0F));
        return this;
    }
}
