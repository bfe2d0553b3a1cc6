/*
 * Draws the in-race heads-up display with OpenGL and keeps the values it shows. update runs each
 * frame and does three things: it eases the displayed level toward a target with a random 0-or-1
 * jitter, it follows RaceScreen's timer for the clock, and it drives the clock's
 * enlarge-and-shrink pop and its flashing. draw then places labels and number bars at fixed
 * anchors scaled by ScreenScale, choosing some of them by GameState.gameMode. Score and star
 * changes are also copied into the Stats counters.
 */
package com.melverio.turbo.hud;

import com.melverio.game.opengl.NumberDisplay;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.TimeDisplay;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.effects.Stats;
import com.melverio.turbo.race.RaceScreen;
import com.melverio.turbo.upgrade.UpgradeLogic;

import javax.microedition.khronos.opengles.GL10;

public final class StatusPanel
{
    private TextureQuad timeWord;
    private TextureQuad itemWord;
    private TextureQuad speedWord;
    private TextureQuad checkpointWord;
    private TextureQuad distanceWord;
    private TextureQuad mphWord;
    private TextureQuad scoreWord;
    private TextureQuad placeWord;
    private NumberDisplay starBar;
    private TimeDisplay clockText;
    private NumberDisplay levelBar;
    private NumberDisplay levelBarAlt;
    private NumberDisplay scoreBar;
    /**
     * currentLevel is the value the level bar currently shows and moves toward targetLevel a step
     * per frame; pulseOffset adds 0 or 1 on top of it.
     */
    private int stars;
    private int score;
    private int currentLevel;
    private int targetLevel;
    private int pulseTimer;
    private int pulseOffset;
    private boolean flashing;
    /**
     * scaleFactor is the clock's extra scale, from 1 up to 1.5. lastTime is the previous frame's
     * timer reading, and flashAlpha is a 0..1 wave used to tint the clock.
     */
    private float scaleFactor;
    private long lastTime;
    private float flashAlpha;

    public StatusPanel(TextureManifest manifest)
    {
        timeWord = new TextureQuad(manifest, 269, ScaleMode.KeepRatio);
        itemWord = new TextureQuad(manifest, 264, ScaleMode.KeepRatio);
        speedWord = new TextureQuad(manifest, 268, ScaleMode.KeepRatio);
        checkpointWord = new TextureQuad(manifest, 262, ScaleMode.KeepRatio);
        distanceWord = new TextureQuad(manifest, 263, ScaleMode.KeepRatio);
        mphWord = new TextureQuad(manifest, 265, ScaleMode.KeepRatio);
        scoreWord = new TextureQuad(manifest, 267, ScaleMode.KeepRatio);
        placeWord = new TextureQuad(manifest, 266, ScaleMode.KeepRatio);

        starBar = new NumberDisplay(manifest, 272);
        clockText = new TimeDisplay(manifest);
        clockText.setShortFormat();
        // levelBar, levelBarAlt and scoreBar are all built from the same digit texture, 305, and
        // only the two level bars get a minimum of one digit.
        levelBar = new NumberDisplay(manifest, 305);
        levelBarAlt = new NumberDisplay(manifest, 305);
        levelBar.setMinDigits(1);
        levelBarAlt.setMinDigits(1);
        scoreBar = new NumberDisplay(manifest, 305);
    }

    /**
     * Adds to the running score and mirrors it into Stats.counters[18]. It adds the same amount to
     * levelScores entries 9 and 11, then calls tryUpgrade for exactly those indices so the checks
     * see the new totals. A negative value subtracts throughout.
     */
    public final void addScore(int value)
    {
        this.score += value;
        this.scoreBar.setValue(this.score);
        Stats.counters[18] = this.score;
        GameState.levelScores[9] += value;
        GameState.levelScores[11] += value;
        UpgradeLogic.tryUpgrade(9);
        UpgradeLogic.tryUpgrade(11);
    }

    /**
     * Each element has its own push/pop pair so its translate and scale cannot leak into the next
     * one. Most icons are centred on their anchor by subtracting half their size. Which icons
     * appear depends on GameState.gameMode.
     */
    public final void draw(GL10 gl)
    {
        switch(GameState.gameMode)
        {
            case 0:
            case 1:
            case 4:
                gl.glPushMatrix();
                // Centres the place word on the scaled point (53, 455); mode 2 uses the same
                // anchor for the checkpoint word.
                gl.glTranslatef(ScreenScale.scaleX(53F) - placeWord.getWidth()/2,  ScreenScale.scaleY(455F) - placeWord.getHeight()/2, 0F);
                this.placeWord.draw(gl);
                gl.glPopMatrix();
                break;
            case 2:
                gl.glPushMatrix();
                gl.glTranslatef(ScreenScale.scaleX(53F) - checkpointWord.getWidth()/2,  ScreenScale.scaleY(455F) - checkpointWord.getHeight()/2, 0F);
                this.checkpointWord.draw(gl);
                gl.glPopMatrix();
                break;
            case 5:
                gl.glPushMatrix();
                // Unlike the other labels, the distance word in mode 5 is left-aligned at x 23 and
                // only centred vertically.
                gl.glTranslatef(ScreenScale.scaleX(23F),  ScreenScale.scaleY(455F) - distanceWord.getHeight()/2, 0F);
                this.distanceWord.draw(gl);
                gl.glPopMatrix();
                gl.glPushMatrix();
                gl.glTranslatef(ScreenScale.scaleX(30F), ScreenScale.scaleY(432F), 0F);
                // The scale comes before the last translate, so the half-digit-height shift is
                // applied in 0.8-scaled units.
                gl.glScalef(0.8F, 0.8F, 0F);
                gl.glTranslatef(0F, -levelBarAlt.getDigitHeight()/2, 0F);
                this.levelBarAlt.draw(gl);
                gl.glPopMatrix();
                break;
        }
        // Mode 3 puts the distance word and levelBarAlt at x 135, where every other mode shows the
        // item word.
        if (GameState.gameMode == 3)
        {
            gl.glPushMatrix();
            gl.glTranslatef(ScreenScale.scaleX(135F),  ScreenScale.scaleY(433F) - distanceWord.getHeight()/2, 0F);
            this.distanceWord.draw(gl);
            gl.glPopMatrix();
            gl.glPushMatrix();
            gl.glTranslatef(ScreenScale.scaleX(135F), ScreenScale.scaleY(410F), 0F);
            gl.glScalef(0.8F, 0.8F, 0F);
            gl.glTranslatef(0F, -levelBarAlt.getDigitHeight()/2, 0F);
            this.levelBarAlt.draw(gl);
            gl.glPopMatrix();
        } else
        {
            gl.glPushMatrix();
            gl.glTranslatef(ScreenScale.scaleX(135F),  ScreenScale.scaleY(433F) - itemWord.getHeight()/2, 0F);
            this.itemWord.draw(gl);
            gl.glPopMatrix();
        }
        gl.glPushMatrix();
        gl.glTranslatef(ScreenScale.scaleX(515F) - timeWord.getWidth()/2,  ScreenScale.scaleY(433F) - timeWord.getHeight()/2, 0F);
        this.timeWord.draw(gl);
        gl.glPopMatrix();
        gl.glPushMatrix();
        gl.glTranslatef(ScreenScale.scaleX(395F) - speedWord.getWidth()/2,  ScreenScale.scaleY(433F) - speedWord.getHeight()/2, 0F);
        speedWord.draw(gl);
        gl.glPopMatrix();
        gl.glPushMatrix();
        gl.glTranslatef(ScreenScale.scaleX(645F) - scoreWord.getWidth()/2,  ScreenScale.scaleY(433F) - scoreWord.getHeight()/2, 0F);
        scoreWord.draw(gl);
        gl.glPopMatrix();
        gl.glPushMatrix();
        gl.glTranslatef(ScreenScale.scaleX(675F), ScreenScale.scaleY(410F), 0F);
        gl.glScalef(0.8F, 0.8F, 0F);
        // Shifting left by the bar's full width right-aligns the score so it ends at x 675.
        gl.glTranslatef(-scoreBar.getTotalWidth(), -scoreBar.getDigitHeight()/2, 0F);
        scoreBar.draw(gl);
        gl.glPopMatrix();
        gl.glPushMatrix();
        gl.glTranslatef(ScreenScale.scaleX(540F), ScreenScale.scaleY(410F), 0F);
        // The clock is drawn at 0.8 times scaleFactor, so a pop shows it at up to 1.2 and it
        // shrinks back to 0.8.
        gl.glScalef(0.8F * scaleFactor, 0.8F * scaleFactor, 0F);
        gl.glTranslatef(0F, -clockText.getHeight()/2, 0F);
        // The colour (1, a, a) keeps red and drops green and blue as flashAlpha falls, so the
        // clock pulses toward red once per 1000 of total time.
        if (flashing)
            gl.glColor4f(1F, flashAlpha, flashAlpha, 1F);
        clockText.draw(gl);
        // Restores white so the flash tint does not carry over to the mph word and bars drawn after
        // the clock.
        gl.glColor4f(1F, 1F, 1F, 1F);
        gl.glPopMatrix();
        gl.glPushMatrix();
        gl.glTranslatef(ScreenScale.scaleX(425F), ScreenScale.scaleY(410F), 0F);
        gl.glScalef(0.8F, 0.8F, 0F);
        // The mph word ends at the anchor. The next two translates undo its vertical offset and
        // right-align the level bar just left of it, still at 0.8 scale.
        gl.glTranslatef(-mphWord.getWidth(), -mphWord.getHeight()/2, 0F);
        this.mphWord.draw(gl);
        gl.glTranslatef(0F, mphWord.getHeight()/2, 0F);
        gl.glTranslatef(-levelBar.getTotalWidth(), -levelBar.getDigitHeight()/2, 0F);
        this.levelBar.draw(gl);
        gl.glPopMatrix();
        switch(GameState.gameMode)
        {
            case 0:
            case 1:
            case 2:
            case 4:
                gl.glPushMatrix();
                gl.glTranslatef(ScreenScale.scaleX(50F), ScreenScale.scaleY(410F), 0F);
                gl.glScalef(0.8F, 0.8F, 0F);
                // In modes 0, 1, 2 and 4 the star bar is centred on x 50.
                gl.glTranslatef(-starBar.getTotalWidth()/2, -starBar.getDigitHeight()/2, 0F);
                this.starBar.draw(gl);
                gl.glPopMatrix();
                break;
        }
    }

    public final int getStars()
    {
        return this.stars;
    }

    public final int getScore()
    {
        return this.score;
    }

    /**
     * lastTime returns to 0 so that the first update after a reset cannot trigger a clock pop.
     */
    public final void reset()
    {
        this.starBar.setValue(0);
        this.scoreBar.setValue(0);
        this.levelBar.setValue(0);
        this.levelBarAlt.setValue(0);
        currentLevel = 0;
        targetLevel = 0;
        setTargetLevel(0);
        pulseTimer = 0;
        pulseOffset = 0;
        score = 0;
        stars = 0;
        lastTime = 0L;
        flashing = false;
        scaleFactor = 1.0F;
    }

    /**
     * Sets only levelBarAlt, which draw shows only when gameMode is 3 or 5.
     */
    public final void setLevelBar(int i)
    {
        levelBarAlt.setValue(i);
    }

    public final void setStars(int stars)
    {
        this.stars = stars;
        this.starBar.setValue(stars);
        Stats.counters[15] = stars;
    }

    /**
     * Only records the target. The displayed level catches up step by step in update.
     */
    public final void setTargetLevel(int targetLevel)
    {
        if(this.targetLevel != targetLevel)
        {
            this.targetLevel = targetLevel;
        }
    }

    private void refreshLevelBar()
    {
        // A level of exactly 0 always shows 0, while any other level shows currentLevel plus the
        // 0-or-1 pulse, so the reading jitters.
        if(currentLevel == 0)
            levelBar.setValue(0);
        else
            levelBar.setValue(currentLevel + pulseOffset);
    }

    public final void update()
    {
        // A triangle wave over total time: at 0 ms into each 1000 it is 1, at 500 it is 0, and at
        // 750 it is 0.5.
        flashAlpha = Math.abs(((float)(GameRenderer.getTotalTime() % 1000L) - 500F)) / 500F;
        if(scaleFactor > 1.0D)
        {
            // Shrinks by 1/500 per unit of frame delta, so a pop from 1.5 is back at 1 after 250
            // of frame time; the clamp stops it undershooting.
            scaleFactor -= GameRenderer.getFrameDelta() / 500F;
            if(scaleFactor < 1.0D)
                scaleFactor = 1.0F;
        }
        if(currentLevel != targetLevel)
        {
            // Steps by sign(diff)·(|diff|/10 + 1), which never passes the target. From 0 toward
            // 100 the steps are 11, then 9, then 8, and so on, ending in steps of 1 once the
            // difference is under 10. The divisor is never zero because diff is nonzero here.
            currentLevel += ((targetLevel - currentLevel) * (Math.abs(targetLevel - currentLevel) / 10 + 1)) / Math.abs(targetLevel - currentLevel);
            refreshLevelBar();
        }
        pulseTimer += GameRenderer.getFrameDelta();
        // Every time the accumulated delta passes 500, a new 0-or-1 offset is drawn and the bar is
        // redrawn even if the level is unchanged.
        if(pulseTimer > 500)
        {
            pulseTimer = 0;
            pulseOffset = GameRenderer.getRandom().nextInt(2);
            refreshLevelBar();
        }
        // In modes 2 and 3 the clock pops to 1.5 whenever the timer reads higher than it did last
        // frame, but only once a nonzero previous reading exists.
        if((GameState.gameMode == 2 || GameState.gameMode == 3) && (lastTime > 0L && lastTime < RaceScreen.getTimer()))
        {
            scaleFactor = 1.5F;
        }
        lastTime = RaceScreen.getTimer();
        clockText.setTime(lastTime);
        if (GameState.gameMode == 2 || GameState.gameMode == 3)
        {
            // The flash is on while the timer is below 10000 in modes 2 and 3, and always off
            // otherwise.
            if (lastTime < 10000)
            {
                flashing = true;
            } else
            {
                flashing = false;
            }
            // Both branches store the timer divided by 100 in Stats.counters[17]; for example
            // 12345 becomes 123.
            Stats.counters[17] = (int)(RaceScreen.getTimer() / 100L);
        }
        else
        {
            flashing = false;
            Stats.counters[17] = (int)(RaceScreen.getTimer() / 100L);
        }
    }
}
