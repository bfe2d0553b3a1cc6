package com.melverio.turbo.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.melverio.game.opengl.FrameTimer;
import com.melverio.game.settings.Settings2;
import com.melverio.turbo.GameStart;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SaleServer;
import com.melverio.turbo.SaveStorage;
import com.melverio.turbo.effect.Runner;
import com.melverio.turbo.race.RaceScreen;
import com.melverio.turbo.race.SceneManager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The race HUD as RaceScreen drives GameScene: the game is started, a tournament race (mode 1) is
 * entered, and taps go in at the 800x480 screen (origin top left).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameSceneTest {
    private SaleServer sale;
    private GameStart game;

    @Before
    public void enterRace() throws Exception {
        sale = SaleServer.open();
        game = GameStart.launch();
        GameState.playerY = 1;
        GameState.playerX = 100;
        GameState.rowHeights[1] = 12; // goal 6 of mode 1: a time of at most 50 s
        SceneManager.switchScene(1);
        play(1500);
    }

    @After
    public void close() {
        sale.close();
    }

    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Plays frames until the game clock has gone on by this much (frames may be slow here). */
    private void play(long millis) {
        long end = FrameTimer.getTotalTime() + millis;
        while (FrameTimer.getTotalTime() < end) {
            game.gl.frames(1, 16);
        }
    }

    private void touch(int action, float x, float y, long millis) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        game.activity.dispatchTouchEvent(event);
        event.recycle();
        play(millis);
    }

    private String drawn() {
        return game.drawn().toString();
    }

    private SharedPreferences prefs() {
        return game.activity.getSharedPreferences("save", 0);
    }

    @Test
    public void startPanelStartsTheRaceAndPauseButtonPausesIt() {
        assertEquals("RaceScreen", game.scene());
        assertTrue(drawn().contains("button_gamestart_up"));
        game.tap(330, 362);
        assertTrue(RaceScreen.isRacing());
        // the track's platforms, and the top panel's words and place
        String drawn = drawn();
        assertTrue(drawn, drawn.contains("spring_road_mid") && drawn.contains("panel_word_place")
                && drawn.contains("panel_word_score") && drawn.contains("place_numlist"));
        game.tap(728, 52);
        assertTrue(RaceScreen.isPaused());
        assertTrue(drawn().contains("pause_panel_bg"));
    }

    @Test
    public void leftHalfJumpsRightHalfFires() throws Exception {
        game.tap(330, 362);
        Runner runner = (Runner) field(RaceScreen.class,
                field(SceneManager.class, null, "loadScene"), "player");
        int y = runner.getY();
        touch(MotionEvent.ACTION_DOWN, 600, 240, 20);
        touch(MotionEvent.ACTION_UP, 600, 240, 100);
        assertEquals(y, runner.getY());
        touch(MotionEvent.ACTION_DOWN, 200, 240, 20);
        touch(MotionEvent.ACTION_UP, 200, 240, 100);
        assertNotEquals(y, runner.getY());
    }

    @Test
    public void pauseMenuTogglesAreSavedAndResumeGoesOn() {
        game.tap(330, 362);
        game.tap(728, 52);
        boolean sound = Settings2.soundEnabled;
        boolean music = Settings2.musicEnabled;
        game.tap(580, 105);
        assertEquals(!sound, Settings2.soundEnabled);
        assertEquals(!sound, prefs().getBoolean("F_S", sound));
        assertEquals(music, Settings2.musicEnabled);
        game.tap(645, 105);
        assertEquals(!music, Settings2.musicEnabled);
        assertEquals(!music, prefs().getBoolean("F_M", music));
        game.tap(595, 370);
        assertTrue(RaceScreen.isRacing());
    }

    @Test
    public void resultAddsCoinsNotSeasonAndSavesReachedGoal() {
        // Before the start the player is 8th of 8 at time 0: 900 - 8 * 100 = 100 coins, goal 6
        // (time at most 500) reached, the place goal not.
        int gems = GameState.level;
        GameScene.releaseResources();
        play(1500);
        assertTrue(drawn().contains("result_bg_regular")); // the tournament's medal
        assertEquals(200, GameState.playerX);
        assertEquals(200, SaveStorage.getInt("C"));
        assertEquals(0, GameState.score);
        assertEquals(13, GameState.rowHeights[1]);
        assertEquals(gems + 1, GameState.level);
        assertEquals(14, SaveStorage.getInt(GameState.currentLevel + "K1"));
        assertEquals(gems + 1, SaveStorage.getInt("D"));
    }

    @Test
    public void unreachedGoalStaysOpen() {
        GameState.rowHeights[1] = 10; // goal 5: first place
        int gems = GameState.level;
        GameScene.releaseResources();
        play(700);
        assertEquals(10, GameState.rowHeights[1]);
        assertEquals(gems, GameState.level);
    }
}
