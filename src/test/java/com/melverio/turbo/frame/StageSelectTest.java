package com.melverio.turbo.frame;

import static com.melverio.turbo.GameStart.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import com.melverio.turbo.GameStart;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SaveStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

    /** Ends the activity as the system would: onDestroy drops the shared dialog. */
    @After
    public void finish() {
        game.controller.pause().stop().destroy();
    }

    private void tap(float[] at) {
        game.tapSettled(at[0], at[1]);
    }

    private boolean dialogOpen() {
        return FrameDialog.getInstance().isOpen();
    }

    @Test
    public void pagesSeasonsAndLevelsWithTheirLocksAndTheBackKey() {
        game = GameStart.launch();
        game.tapSettled(587, 199); // the menu's start
        assertEquals("StageSelectScreen", game.scene());
        assertEquals(1, StageCarousel.currentPage);
        tap(LEFT);
        assertEquals(0, StageCarousel.currentPage);
        tap(RIGHT);
        game.dragSettled(600, 240, 300, 240);
        assertEquals(2, StageCarousel.currentPage);
        tap(CENTER); // the witch page is locked until bought
        assertTrue(dialogOpen());
        tap(CANCEL);
        assertFalse(dialogOpen());
        game.dragSettled(300, 240, 600, 240);
        assertEquals(1, StageCarousel.currentPage);

        tap(CENTER); // the seasons, from spring
        assertTrue(game.drawn().contains("spring_sky.jpg"));
        tap(RIGHT);
        assertTrue(game.drawn().contains("summer_sky.jpg"));
        tap(CENTER); // summer is locked
        assertTrue(dialogOpen());
        game.backSettled();
        assertFalse(dialogOpen());
        tap(LEFT);
        tap(CENTER); // spring's 15 levels
        assertTrue(game.drawn().contains("cover_spring_bg_full.jpg"));
        game.tapSettled(250, 120); // level 2 is locked
        assertTrue(dialogOpen());
        tap(CANCEL);

        game.backSettled(); // back to the seasons, then to the carousel, then to the menu
        assertTrue(game.drawn().contains("spring_sky.jpg"));
        game.backSettled();
        assertEquals(1, StageCarousel.currentPage);
        game.backSettled();
        assertEquals("TitleScreen", game.scene());

        game.tapSettled(587, 199);
        tap(CENTER);
        tap(CENTER);
        game.tapSettled(100, 120); // level 1 is open: with no level cleared yet it starts its race
        assertEquals("RaceScreen", game.scene());
        assertEquals(0, GameState.season);
        assertEquals(0, GameState.levelIndex);
        assertEquals(0, GameState.gameMode);
    }

    @Test
    public void aLockedLevelOpensOnlyWhenPaidAndTheUnlockIsSaved() {
        game = GameStart.launch();
        game.tapSettled(587, 199);
        tap(CENTER);
        tap(CENTER);
        game.tapSettled(250, 120);
        tap(OK); // the billing stand-in answers unpaid
        assertEquals(0, GameState.collectedItems[1]);
        assertEquals(0, GameState.coins);

        game.tapSettled(250, 120);
        GameInterface.answerNext(1);
        tap(OK);
        assertFalse(dialogOpen());
        assertEquals(1, GameState.collectedItems[1]);
        assertEquals(1, SaveStorage.getInt("1lock1"));
        assertEquals(1000, GameState.coins);
        assertEquals(1000, SaveStorage.getInt("C"));

        game.tapSettled(250, 120); // level 2 now opens, through the shop
        assertEquals("ShopScene", game.scene());
        assertEquals(1, GameState.levelIndex);
    }

    @Test
    public void tournamentsAndTheWitchPageAfterTheLastLevel() {
        save().edit().putInt("isGirl", 1).putInt("F", 0).putInt("0A59", 1).putInt("0witch", 1)
                .putInt("0tournament0", 1).commit();
        game = GameStart.launch();
        game.tapSettled(587, 199);
        assertEquals(2, StageCarousel.currentPage);
        tap(CENTER); // the witch race, bought: to the shop before it
        assertEquals("ShopScene", game.scene());
        assertEquals(2, GameState.season);
        assertEquals(5, GameState.gameMode);

        game.backSettled();
        assertEquals("StageSelectScreen", game.scene());
        tap(LEFT);
        tap(LEFT);
        tap(CENTER);
        game.tapSettled(310, 235); // tournament 2 is locked
        assertTrue(dialogOpen());
        tap(CANCEL);
        game.tapSettled(130, 235); // tournament 1 is open
        assertEquals("ShopScene", game.scene());
        assertEquals(0, GameState.season);
        assertEquals(1, GameState.gameMode);
    }
}
