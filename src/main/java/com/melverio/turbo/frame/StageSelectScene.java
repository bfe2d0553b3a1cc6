/*
 * Runs a four-page stage picker that scrolls sideways. The constructor fills the static textures
 * of FallingParticles and StageItem and builds the page items. showPage or selectLatestPage then
 * jumps straight to a page and recomputes each item's star total and lock state. onTouch turns
 * drags and arrow taps into dragOffset; on release it opens a stage, opens the frame dialog for a
 * locked one, or picks a neighbouring target page. update eases scrollX toward targetScrollX and
 * fades the target's background in, and draw renders everything from that shared state.
 */
package com.melverio.turbo.frame;

import android.graphics.PointF;
import android.graphics.RectF;

import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.ScreenScale;
import com.melverio.game.ui.ClickableButton;
import com.melverio.game.ui.TouchInput;
import com.melverio.turbo.GameContextHolder;
import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SoundEffects;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.race.HelpPopup;
import com.melverio.turbo.race.StageSelectScreen;

import javax.microedition.khronos.opengles.GL10;

public final class StageSelectScene
{
	/**
	 * This array is static, so each new scene replaces it; index i holds the item for stage i.
	 */
	public static StageItem[] stageItems;

    public ClickableButton backButton;
    public RectF pageBounds;
    public TextureQuad[] pageImages;

    /**
     * Horizontal drag distance since the touch started. draw adds it to the scroll so the pages
     * follow the finger, and release folds it into scrollX.
     */
    public float dragOffset;
    /**
     * Scroll position in scaled pixels; page i is centred when this equals i times scaleX(800).
     */
    public float scrollX;
    /**
     * Cross-fade progress from 0 to 1. Below 1, draw overlays the target page's background at this
     * alpha.
     */
    public float fadeAlpha;

    /**
     * Page whose background is drawn underneath. It takes targetIndex's value only once the fade
     * completes.
     */
    public int selectedIndex;
    public int targetIndex;
    public float targetScrollX;
    public StageSelectScreen controller;
    public float flingSpeed;
    public TextureQuad[] cloudImages;
    public PointF[] cloudPositions;
    public TextureQuad indicatorImage;
    public TextureQuad indicatorDotImage;
    /**
     * Per-page size of the indicator overlay, from 0 (hidden) up to 1.1 for the target page.
     */
    public float[] indicatorScales;
    public float touchStartX;
    private FrameDialog frame;
    public ClickableButton nextArrow;
    public ClickableButton prevArrow;
    /**
     * Time since the last showPage, summed from frame deltas; update uses it to delay the unlock
     * call.
     */
    public int elapsedTime;

    
    public StageSelectScene(TextureManifest textureManifest, StageSelectScreen ownerScreen)
    {
        controller = ownerScreen;
        // These sprites and motion settings are static, so they are shared by every
        // FallingParticles instance.
        FallingParticles.rainSprite = new TextureQuad(textureManifest, 421, ScaleMode.KeepRatio);
        FallingParticles.snowSprite = new TextureQuad(textureManifest, 491, ScaleMode.KeepRatio);
        FallingParticles.flowerSprite = new TextureQuad(textureManifest, 347, ScaleMode.KeepRatio);
        FallingParticles.leafSprite = new TextureQuad(textureManifest, 15, ScaleMode.KeepRatio);
        FallingParticles.tiltAngle = 30;
        FallingParticles.windSpeed = 900;
        FallingParticles.driftSpeed = 200;
        FallingParticles.fallSpeed = 300;
        StageItem.panelImage = new TextureQuad(textureManifest, 53, ScaleMode.KeepRatio);
        StageItem.starImage = new TextureQuad(textureManifest, 54, ScaleMode.KeepRatio);
        StageItem.lockImage = new TextureQuad(textureManifest, 374, ScaleMode.KeepRatio);
        // Each of these arrays is indexed by stageIndex, so each needs an entry for stages 0 to 3.
        StageItem.coverImages = (new TextureQuad[] { new TextureQuad(textureManifest, 168, 
                ScaleMode.KeepRatio), new TextureQuad(textureManifest, 169, ScaleMode.KeepRatio), new TextureQuad(textureManifest, 166, 
                ScaleMode.KeepRatio), new TextureQuad(textureManifest, 171, ScaleMode.KeepRatio) });
        StageItem.lockedCoverImages = (new TextureQuad[] { new TextureQuad(textureManifest, 170, 
                ScaleMode.KeepRatio), new TextureQuad(textureManifest, 170, ScaleMode.KeepRatio), new TextureQuad(textureManifest, 167, 
                ScaleMode.KeepRatio), new TextureQuad(textureManifest, 172, ScaleMode.KeepRatio) });
        StageItem.titleImages = new TextureQuad[] { new TextureQuad(textureManifest, 445, 
                ScaleMode.KeepRatio), new TextureQuad(textureManifest, 446, ScaleMode.KeepRatio), new TextureQuad(textureManifest, 444, 
                ScaleMode.KeepRatio), new TextureQuad(textureManifest, 448, ScaleMode.KeepRatio)};

        // The constructor arguments 0 to 3 match the stageIndex values that draw and update map to
        // each effect.
        StageItem.summerRain = new FallingParticles(1);
        StageItem.winterSnow =(new FallingParticles(3));
        StageItem.autumnLeaves = (new FallingParticles(2));
        StageItem.springFlowers = (new FallingParticles(0));
        StageItem.summerRain.init();
        StageItem.winterSnow.init();
        StageItem.autumnLeaves.init();
        StageItem.springFlowers.init();
        // Tap area for entering a stage, from 175 to 625 across and 40 to 380 down before scaling.
        pageBounds = new RectF();
        pageBounds.left = ScreenScale.scaleX(175F);
        pageBounds.right = ScreenScale.scaleX(625F);
        pageBounds.top = ScreenScale.scaleY(40F);
        pageBounds.bottom = ScreenScale.scaleY(380F);
        backButton = (new ClickableButton(textureManifest, 73, 72, ScaleMode.KeepRatio, 30F, 400F));
        pageImages = (new TextureQuad[] { new TextureQuad(textureManifest, 364), new TextureQuad(textureManifest, 431), new TextureQuad(textureManifest, 35), new TextureQuad(textureManifest, 490) });

        stageItems = (new StageItem[] { new StageItem(0), new StageItem(1), new StageItem(2), new StageItem(3) });

        // cloudImages and cloudPositions are parallel arrays of five. The positions are unscaled
        // and are scaled at draw time.
        cloudImages = new TextureQuad[] { new TextureQuad(textureManifest, 158, ScaleMode.KeepRatio), new TextureQuad(textureManifest, 159, ScaleMode.KeepRatio), new TextureQuad(textureManifest, 160, 
                ScaleMode.KeepRatio), new TextureQuad(textureManifest, 158, ScaleMode.KeepRatio), new TextureQuad(textureManifest, 159, ScaleMode.KeepRatio)};
        cloudPositions = new PointF[] { new PointF(0F, 0F), new PointF(300F, 300F), new PointF(600F, 100F), new PointF(1050F, 300F), new PointF(1200F, 100F) };

        indicatorImage = new TextureQuad(textureManifest, 306, ScaleMode.KeepRatio);
        indicatorDotImage = new TextureQuad(textureManifest, 307, ScaleMode.KeepRatio);
        indicatorScales = new float[4];
        frame = FrameDialog.getInstance(textureManifest, FrameType.sceneFrame);
        prevArrow = new ClickableButton(textureManifest, 537, 537, ScaleMode.KeepRatio, 41F, 223F);
        nextArrow = new ClickableButton(textureManifest, 536, 536, ScaleMode.KeepRatio, 718F, 223F);
    }

    /**
     * Always reports the back press as handled. It closes the frame dialog if it is open;
     * otherwise it hands back to the controller.
     */
    public final boolean handleDeviceBack()
    {
        if(frame.isOpen())
            frame.close();
        else
            controller.resetState();
        return true;
    }

    public final void draw(GL10 gl)
    {
        // Draws the selected page's background. During a page change the target's background goes
        // on top at fadeAlpha in all four channels, which gives a cross-fade.
        gl.glPushMatrix();
        pageImages[selectedIndex].draw(gl);
        if(fadeAlpha < 1.0F)
        {
            gl.glColor4f(fadeAlpha, fadeAlpha, fadeAlpha, fadeAlpha);
            pageImages[targetIndex].draw(gl);
            gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        }

        int i = 0;
        for (i = 0; i < cloudPositions.length; i++)
        {
            gl.glPushMatrix();
            // Clouds use the same visible offset (scrollX - dragOffset) as the pages, at a tenth of
            // the speed, for parallax.
            gl.glTranslatef(ScreenScale.scaleX(cloudPositions[i].x) - (scrollX - dragOffset) / 10F, ScreenScale.scaleY(cloudPositions[i].y), 0.0F);
            cloudImages[i].draw(gl);
            gl.glPopMatrix();
        }

        // Items sit scaleX(800) apart starting from screen centre, so item i lands at 400 + 800i -
        // scrollX + dragOffset (scaled). With scrollX at 1600 and no drag, item 2 is at 400.
        gl.glTranslatef(ScreenScale.scaleX(400F) - scrollX + dragOffset, ScreenScale.scaleY(240F), 0.0F);
        StageItem stageItem;
        for (i = 0; i <= 3; i++)
        {
        	stageItem = stageItems[i];
            gl.glPushMatrix();
            // Moves to the cover's corner, 210 left and 120 up from the item centre; lockImage is
            // later centred back on that centre.
            gl.glTranslatef(-ScreenScale.scaleUniform(210F), -ScreenScale.scaleUniform(120F), 0.0F);
            gl.glPushMatrix();
            // Locked items draw the lockedCoverImages entry with lockImage centred on it. Other
            // items draw the coverImages entry and their particle effect at half size.
            if(stageItem.locked)
            {
                StageItem.lockedCoverImages[stageItem.stageIndex].draw(gl);
                gl.glPushMatrix();
                gl.glTranslatef(ScreenScale.scaleUniform(210F) - StageItem.lockImage.getWidth() / 2.0F, ScreenScale.scaleUniform(120F) - StageItem.lockImage.getHeight() / 2.0F, 0.0F);
                StageItem.lockImage.draw(gl);
                gl.glPopMatrix();
            } else
            {
                StageItem.coverImages[stageItem.stageIndex].draw(gl);
                // Particles draw at half size inside the cover's push, so the scale is undone
                // before the panel is drawn.
                gl.glScalef(0.5F, 0.5F, 0.0F);
                switch(stageItem.stageIndex)
                {
                case 1:
                    StageItem.summerRain.draw(gl);
                    break;

                case 3:
                    StageItem.winterSnow.draw(gl);
                    break;

                case 2:
                    StageItem.autumnLeaves.draw(gl);
                    break;

                case 0:
                    StageItem.springFlowers.draw(gl);
                    break;
                }
            }
            gl.glPopMatrix();
            // The panel's translation is not pushed, so the label, star and title offsets below
            // build on it.
            gl.glTranslatef(-ScreenScale.scaleUniform(30F), -ScreenScale.scaleUniform(75F), 0.0F);
            StageItem.panelImage.draw(gl);
            gl.glPushMatrix();
            gl.glTranslatef(ScreenScale.scaleUniform(82F), ScreenScale.scaleUniform(48F), 0.0F);
            stageItem.label.draw(gl);
            gl.glPopMatrix();
            gl.glTranslatef(ScreenScale.scaleUniform(32F), ScreenScale.scaleUniform(43F), 0.0F);
            StageItem.starImage.draw(gl);
            gl.glTranslatef(ScreenScale.scaleUniform(420F), ScreenScale.scaleUniform(22F), 0.0F);
            // Right-aligns the title at 452 across the panel and centres it vertically at 65, by
            // subtracting its full width and half its height.
            gl.glTranslatef(-StageItem.titleImages[stageItem.stageIndex].getWidth(), -StageItem.titleImages[stageItem.stageIndex].getHeight() / 2.0F, 0.0F);
            StageItem.titleImages[stageItem.stageIndex].draw(gl);
            gl.glPopMatrix();
            // Applied after the pop, so the step accumulates from one iteration to the next.
            gl.glTranslatef(ScreenScale.scaleX(800F), 0.0F, 0.0F);
        }

        gl.glPopMatrix();
        gl.glPushMatrix();
        // Indicator centres sit at 325, 375, 425 and 475 across (scaled). The dot is drawn at full
        // size and the indicator over it is scaled by indicatorScales, so a scale of 0 hides it.
        gl.glTranslatef(ScreenScale.scaleX(325F), ScreenScale.scaleY(430F), 0.0F);

        for(i = 0; i < indicatorScales.length; i++)
        {
            gl.glPushMatrix();
            gl.glPushMatrix();
            gl.glTranslatef(-indicatorDotImage.getWidth() / 2.0F, -indicatorDotImage.getHeight() / 2.0F, 0.0F);
            indicatorDotImage.draw(gl);
            gl.glPopMatrix();
            gl.glScalef(indicatorScales[i], indicatorScales[i], 0.0F);
            gl.glTranslatef(-indicatorImage.getWidth() / 2.0F, -indicatorImage.getHeight() / 2.0F, 0.0F);
            indicatorImage.draw(gl);
            gl.glPopMatrix();
            gl.glTranslatef(ScreenScale.scaleX(50F), 0.0F, 0.0F);
        }

        gl.glPopMatrix();
        backButton.draw(gl);
        frame.draw(gl);
        prevArrow.draw(gl);
        nextArrow.draw(gl);
    }

    /**
     * Shows the highest stage whose obstacleTypes entry is non-zero. If all four are zero,
     * showPage is not called and the scene is left as it was.
     */
    public final void selectLatestPage()
    {
        for(int i = 3; i >= 0; i--)
        {
            if(GameState.obstacleTypes[i] == 0)
                continue;
            showPage(i);
            break;
        }

    }

    /**
     * Snaps to a page without animation. Scroll, drag and fade state are reset, selectedIndex and
     * targetIndex both become index, and scrollX equals targetScrollX, so update does not move it.
     * index must be 0 to 3, or the indicatorScales write throws.
     */
    public final void showPage(int index)
    {
        scrollX = 0.0F;
        touchStartX = 0.0F;
        flingSpeed = 0.0F;
        dragOffset = 0.0F;
        elapsedTime = 0;
        // Starts the indicator at full size; update then grows it to 1.1.
        indicatorScales[index] = 1.0F;
        selectedIndex = index;
        fadeAlpha = 1.0F;
        
        targetIndex = selectedIndex;
        scrollX = selectedIndex * ScreenScale.scaleX(800F);
        targetScrollX = scrollX;
        for(int n = 0; n <= 3; n++)
        {
        	StageItem stageItem = stageItems[n];
            stageItem.label.reset();
            stageItem.locked = false;
            int hitCount = 0;

            // sum the set bits of the records of the stage's 15 levels
            for(int m = stageItem.stageIndex * 15; m < (stageItem.stageIndex + 1) * 15; m++)
            {
                int bits = 0;
                // Each hitCounts entry is read as a bit mask, so 5 (binary 101) adds 2. Zero or
                // negative values add nothing, because the loop only runs while the value is
                // positive.
                int hitCount1 = GameState.hitCounts[m];
                for(bits = 0; hitCount1 > 0; hitCount1 /= 2)
                    if(hitCount1 % 2 == 1)
                        bits++;

                hitCount += bits;
            }

            // The denominator is fixed at 45, whatever the bit counts are.
            stageItem.label.setText((new StringBuilder(String.valueOf(String.valueOf(hitCount)))).append(" / ").append(15 * 3).toString());
            // Stage 0 is never locked here; stages 1 to 3 are locked while their obstacleTypes
            // entry is zero.
            switch(stageItem.stageIndex)
            {
            case 1:
            case 2:
            case 3:
                if(GameState.obstacleTypes[stageItem.stageIndex] == 0)
                    stageItem.locked = true;
                break;
            }
        }
        
        GameContextHolder.sendMessage(0, 0);
        
        frame.assignSlot(index);
    }

    /**
     * While the frame dialog is open, every touch goes to it. Otherwise action code 0 starts a
     * touch, 2 tracks the drag and 1 ends it.
     */
    public final void onTouch(TouchInput input)
    {
        if(!frame.isOpen())
        {
            switch(input.getActionCode())
            {
            case 0:
                // A press on backButton stops here, so touchStartX is left unchanged and later
                // moves are ignored.
                if(backButton.hitTest(input.getPointerX(0), input.getPointerY(0)))
                {
                    backButton.press();
                    break;
                }
                // Both arrows are tested separately. touchStartX is still recorded, so a drag can
                // start on an arrow.
                if(prevArrow.hitTest(input.getPointerX(0), input.getPointerY(0)))
                    prevArrow.press();
                if(nextArrow.hitTest(input.getPointerX(0), input.getPointerY(0)))
                    nextArrow.press();
                touchStartX = input.getPointerX(0);
                break;

            case 2:
                if(!backButton.isPressed())
                    dragOffset = input.getPointerX(0) - touchStartX;
                break;

            case 1:
            {
                // Releasing the back button acts only if the finger is still over it, and it ends
                // the gesture without paging.
                if(backButton.isPressed())
                {
                    if(backButton.hitTest(input.getPointerX(0), input.getPointerY(0)))
                    {
                        controller.resetState();
                        GameRenderer.musicPlayer.play(SoundEffects.btnClickSound);
                    }
                    backButton.release();
                    break;
                }
                if(prevArrow.isPressed())
                {
                    // An arrow released over itself sets a drag of 200, past the 100 threshold
                    // below, so it pages like a swipe: +200 goes back one page and -200 goes
                    // forward one.
                    if(prevArrow.hitTest(input.getPointerX(0), input.getPointerY(0)))
                        dragOffset = 200F;
                    prevArrow.release();
                } else
                if(nextArrow.isPressed())
                {
                    if(nextArrow.hitTest(input.getPointerX(0), input.getPointerY(0)))
                        dragOffset = -200F;
                    nextArrow.release();
                }
                // A drag under 10 counts as a tap on the page: it enters stage targetIndex + 1 if
                // unlocked, or opens the frame dialog if locked. A drag of 10 to 100 changes
                // nothing and the scroll eases back. Over 100, it moves one page, kept within 0 to
                // 3.
                if(Math.abs(dragOffset) < 10F)
                {
                    if(pageBounds.contains(input.getPointerX(0), input.getPointerY(0)) && !stageItems[targetIndex].locked)
                        controller.showIntro(targetIndex + 1);
                    else
                    if(pageBounds.contains(input.getPointerX(0), input.getPointerY(0)) && stageItems[targetIndex].locked)
                    {
                        frame.setType(FrameType.sceneFrame);
                        frame.open();
                    }
                } else
                if(Math.abs(dragOffset) > 100F)
                {
                    if(dragOffset > 0.0F && selectedIndex > 0)
                        targetIndex = selectedIndex - 1;
                    else
                    if(dragOffset < 0.0F && selectedIndex < 3)
                        targetIndex = selectedIndex + 1;
                    // targetIndex is computed from selectedIndex, which still holds the old page
                    // while a fade runs. Setting fadeAlpha to 0 starts the cross-fade.
                    targetScrollX = ScreenScale.scaleX(800F) * (float)targetIndex;
                    fadeAlpha = 0.0F;
                }
                // Folds the drag into scrollX so the visible offset, scrollX - dragOffset, does
                // not jump. From 800 with a drag of -150, scrollX becomes 950 and update eases it
                // on from there.
                scrollX -= dragOffset;
                dragOffset = 0.0F;
                break;
            }
            }
            return;
        } else
        {
            frame.onTouch(input);
            return;
        }
    }

    public final void update()
    {
        elapsedTime += GameRenderer.getFrameDelta();
        // Once levelsCleared is a positive multiple of 15 and more than 200 has elapsed since
        // showPage, HelpPopup.unlock is called with levelsCleared / 15 + 4 on every update; 30
        // cleared levels gives 6.
        if(GameState.levelsCleared % 15 == 0 && GameState.levelsCleared > 0)
        {
            int giftId = GameState.levelsCleared / 15;
            if(elapsedTime > 200)
                HelpPopup.unlock(giftId + 4);
        }
        StageItem stageItem;
        // The effects are static and each stageIndex maps to one of them, so each effect advances
        // once per update.
        for(int n = 0; n <= 3; n++)
        {
        	stageItem = stageItems[n];
            switch(stageItem.stageIndex)
            {
            case 0:
                StageItem.springFlowers.update();
                break;

            case 1:
                StageItem.summerRain.update();
                break;

            case 2:
                StageItem.autumnLeaves.update();
                break;

            case 3:
                StageItem.winterSnow.update();
                break;
            }
        }

        for(int i = 0; i < cloudPositions.length; i++)
        {
            cloudPositions[i].x -= GameRenderer.getFrameDelta() / 100F;
            // Clouds drift left by delta/100 and wrap from below -480 back to 1200.
            if(cloudPositions[i].x < -480F)
                cloudPositions[i].x = 1200F;
        }

        // Eases only while no drag is in progress. Each step is a fifth of the remaining gap, at
        // least 5, and scrollX snaps to the target once under 5. From 950 to 1600 the first step
        // is 130, giving 1080.
        if(targetScrollX != scrollX && dragOffset == 0.0F)
        {
            float offset = Math.abs(targetScrollX - scrollX) / 5F;
            if(offset < 5F)
                offset = 5F;
            if(targetScrollX < scrollX)
                offset = -offset;
            scrollX += offset;
            if((int)Math.abs(targetScrollX - scrollX) < 5)
                scrollX = targetScrollX;
        }
        
        if(fadeAlpha < 1.0F)
        {
            // When the fade completes, the target page becomes the base page drawn underneath, and
            // the frame slot follows it.
            fadeAlpha += GameRenderer.getFrameDelta() / 300F;
            if(fadeAlpha >= 1.0F)
            {
                selectedIndex = targetIndex;
                frame.assignSlot(selectedIndex);
            }
        }
        // The target page's indicator grows by delta/200 up to 1.1; the others shrink at the same
        // rate down to 0.
        for (int n = 0; n < indicatorScales.length ; n++)
        {
            if(n == targetIndex)
            {
                indicatorScales[n] = indicatorScales[n] + GameRenderer.getFrameDelta() / 200F;
                if(indicatorScales[n] > 1.1F)
                    indicatorScales[n] = 1.1F;
            } else
            {
                indicatorScales[n] -= GameRenderer.getFrameDelta() / 200F;
                if(indicatorScales[n] < 0.0F)
                    indicatorScales[n] = 0.0F;
            }
        }
    }
}
