package com.melverio.turbo.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import cn.cmgame.billing.api.GameInterface;

import com.melverio.game.opengl.FrameTimer;
import com.melverio.turbo.GameStart;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SaveStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Stage select (scene 3) as a player meets it: the carousel, the four seasons, the level grid and
 * the tournaments, with their locks. Taps are on the 800x480 screen, origin top left; a fresh save
 * plays character 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StageSelectTest {
    private static final float[] LEFT = { 51, 247 };
    private static final float[] RIGHT = { 728, 247 };
    private static final float[] CENTER = { 400, 240 };
    private static final float[] CANCEL = { 270, 380 };
    private static final float[] OK = { 470, 380 };
    private GameStart game;

    /**
     * Plays frames until the game clock (at most 50 ms a frame) is 500 ms past the given time, so
     * that fades and slides begun since have ended on a slow machine too.
     */
    private void settle(long from) {
        while (FrameTimer.getTotalTime() < from + 500) {
            game.waitFor(16);
        }
    }

    private void tap(float x, float y) {
        long from = FrameTimer.getTotalTime();
        game.tap(x, y);
        settle(from);
    }

    private void back() {
        long from = FrameTimer.getTotalTime();
        game.back();
        settle(from);
    }

    private static SharedPreferences save() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("save", Context.MODE_PRIVATE);
    }

    /** Ends the activity as the system would: onDestroy drops the shared dialog. */
    @After
    public void finish() {
        game.controller.pause().stop().destroy();
    }

    private void drag(float x1, float y1, float x2, float y2) {
        long from = FrameTimer.getTotalTime();
        game.drag(x1, y1, x2, y2);
        settle(from);
    }

    private void tap(float[] at) {
        tap(at[0], at[1]);
    }

    private boolean dialogOpen() {
        return FrameDialog.getInstance().isOpen();
    }

    @Test
    public void pagesSeasonsAndLevelsWithTheirLocksAndTheBackKey() {
        game = GameStart.launch();
        tap(587, 199); // the menu's start
        assertEquals("StageSelectScreen", game.scene());
        assertEquals(1, StageCarousel.currentPage);
        tap(LEFT);
        assertEquals(0, StageCarousel.currentPage);
        tap(RIGHT);
        drag(600, 240, 300, 240);
        assertEquals(2, StageCarousel.currentPage);
        tap(CENTER); // the witch page is locked until bought
        assertTrue(dialogOpen());
        tap(CANCEL);
        assertFalse(dialogOpen());
        drag(300, 240, 600, 240);
        assertEquals(1, StageCarousel.currentPage);

        tap(CENTER); // the seasons, from spring
        assertTrue(game.drawn().contains("spring_sky.jpg"));
        tap(RIGHT);
        assertTrue(game.drawn().contains("summer_sky.jpg"));
        tap(CENTER); // summer is locked
        assertTrue(dialogOpen());
        back();
        assertFalse(dialogOpen());
        tap(LEFT);
        tap(CENTER); // spring's 15 levels
        assertTrue(game.drawn().contains("cover_spring_bg_full.jpg"));
        tap(250, 120); // level 2 is locked
        assertTrue(dialogOpen());
        tap(CANCEL);

        back(); // back to the seasons, then to the carousel, then to the menu
        assertTrue(game.drawn().contains("spring_sky.jpg"));
        back();
        assertEquals(1, StageCarousel.currentPage);
        back();
        assertEquals("GiftScreen", game.scene());

        tap(587, 199);
        tap(CENTER);
        tap(CENTER);
        tap(100, 120); // level 1 is open: with no level cleared yet it starts its race
        assertEquals("RaceScreen", game.scene());
        assertEquals(0, GameState.score);
        assertEquals(0, GameState.combo);
        assertEquals(0, GameState.playerY);
    }

    @Test
    public void aLockedLevelOpensOnlyWhenPaidAndTheUnlockIsSaved() {
        game = GameStart.launch();
        tap(587, 199);
        tap(CENTER);
        tap(CENTER);
        tap(250, 120);
        tap(OK); // the billing stand-in answers unpaid
        assertEquals(0, GameState.collectedItems[1]);
        assertEquals(0, GameState.playerX);

        tap(250, 120);
        GameInterface.answerNext(1);
        tap(OK);
        assertFalse(dialogOpen());
        assertEquals(1, GameState.collectedItems[1]);
        assertEquals(1, SaveStorage.getInt("1lock1"));
        assertEquals(1000, GameState.playerX);
        assertEquals(1000, SaveStorage.getInt("C"));

        tap(250, 120); // level 2 now opens, through the shop
        assertEquals("ShopScene", game.scene());
        assertEquals(1, GameState.combo);
    }

    @Test
    public void tournamentsAndTheWitchPageAfterTheLastLevel() {
        save().edit().putInt("isGirl", 1).putInt("F", 0).putInt("0A59", 1).putInt("0witch", 1)
                .putInt("0tournament0", 1).commit();
        game = GameStart.launch();
        tap(587, 199);
        assertEquals(2, StageCarousel.currentPage);
        tap(CENTER); // the witch race, bought: to the shop before it
        assertEquals("ShopScene", game.scene());
        assertEquals(2, GameState.score);
        assertEquals(5, GameState.playerY);

        back();
        assertEquals("StageSelectScreen", game.scene());
        tap(LEFT);
        tap(LEFT);
        tap(CENTER);
        tap(310, 235); // tournament 2 is locked
        assertTrue(dialogOpen());
        tap(CANCEL);
        tap(130, 235); // tournament 1 is open
        assertEquals("ShopScene", game.scene());
        assertEquals(0, GameState.score);
        assertEquals(1, GameState.playerY);
    }
}
