package com.melverio.turbo.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.melverio.game.opengl.FrameTimer;
import com.melverio.game.opengl.TextureQuad;
import com.melverio.game.settings.Settings2;
import com.melverio.turbo.GameStart;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SaveStorage;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.effect.Runner;
import com.melverio.turbo.frame.FrameDialog;
import com.melverio.turbo.hud.MultiplierBadge;
import com.melverio.turbo.hud2.Decoration;
import com.melverio.turbo.hud2.DecorationType;
import com.melverio.turbo.hud2.RectSprite;
import com.melverio.turbo.obstacles.ScrollingLayer;
import com.melverio.turbo.race.RaceScreen;
import com.melverio.turbo.race.SceneManager;
import com.melverio.turbo.witch.Witch;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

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
    private GameStart game;

    @Before
    public void enterRace() throws Exception {
        game = GameStart.launch();
        GameState.gameMode = 1;
        GameState.coins = 100;
        GameState.rowHeights[1] = 12; // goal 6 of mode 1: a time of at most 50 s
        SceneManager.switchScene(1);
        play(1500);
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

    private Runner runner() throws Exception {
        return (Runner) race("player");
    }

    /** A field of the race scene (SceneManager's RaceScreen). */
    private static Object race(String field) {
        return GameStart.get(RaceScreen.class, GameStart.get(SceneManager.class, null, "raceScene"), field);
    }

    private static void set(Object owner, String name, int value) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.setInt(owner, value);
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
        Runner runner = runner();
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
        int gems = GameState.gems;
        GameScene.releaseResources();
        play(1500);
        assertTrue(drawn().contains("result_bg_regular")); // the tournament's medal
        assertEquals(200, GameState.coins);
        assertEquals(200, SaveStorage.getInt("C"));
        assertEquals(0, GameState.season);
        assertEquals(13, GameState.rowHeights[1]);
        assertEquals(gems + 1, GameState.gems);
        assertEquals(14, SaveStorage.getInt(GameState.character + "K1"));
        assertEquals(gems + 1, SaveStorage.getInt("D"));
    }

    @Test
    public void unreachedGoalStaysOpen() {
        GameState.rowHeights[1] = 10; // goal 5: first place
        int gems = GameState.gems;
        GameScene.releaseResources();
        play(700);
        assertEquals(10, GameState.rowHeights[1]);
        assertEquals(gems, GameState.gems);
    }

    @Test
    public void rushButtonRushesAndFullEnergyBarTurbos() throws Exception {
        int[] levels = GameState.timeLimits.clone();
        GameState.timeLimits[15] = 1; // the rush and the turbo are bought
        GameState.timeLimits[18] = 1;
        GameState.helpShown[3] = GameState.helpShown[4] = 1; // their hints were seen
        try {
            RaceScreen.requestRestart();
            play(300);
            game.tap(330, 362);
            Runner runner = runner();
            set(runner, "energy", 100);
            game.tap(600, 435);
            assertTrue(runner.getCooldownProgress() < 1000);
            set(runner, "energy", 100);
            game.tap(400, 450);
            assertTrue(runner.isTurbo());
        } finally {
            System.arraycopy(levels, 0, GameState.timeLimits, 0, levels.length);
        }
    }

    @Test
    public void witchButtonLaunchesTheWitchForCoins() throws Exception {
        startWitchRaceWithTheButtonLive();
        game.tap(700, 435);
        assertEquals(1000, GameState.coins); // the launch costs 5000
        play(1000);
        GameScene hud = (GameScene) race("scoreboard");
        assertEquals(1000, GameStart.get(GameScene.class, hud, "displayValue")); // the counter ends on the coins left
    }

    /** A witch race (mode 5) with 6000 coins, the runner where the witch button is live. */
    private void startWitchRaceWithTheButtonLive() throws Exception {
        GameState.gameMode = 5;
        GameState.helpShown[9] = GameState.helpShown[10] = 1; // the mode's hints were seen
        GameState.coins = 6000;
        RaceScreen.requestRestart();
        play(300);
        game.tap(330, 362);
        runner().placeAt(600); // the button is live from 500 on, while the witch is near
        play(100);
    }

    @Test
    public void aCaughtPlayerCannotLaunchTheWitch() throws Exception {
        startWitchRaceWithTheButtonLive();
        Witch witch = (Witch) race("hazards");
        Rect bounds = runner().getBounds();
        Field x = Witch.class.getDeclaredField("x");
        Field y = Witch.class.getDeclaredField("y");
        x.setAccessible(true);
        y.setAccessible(true);
        x.setFloat(witch, bounds.centerX() - 25); // the point it hits with, on the runner
        y.setFloat(witch, bounds.centerY() + 20);
        game.gl.frames(1, 16);
        assertTrue(witch.isFlying());
        game.tap(700, 435); // before the next frame ends the race
        assertEquals(6000, GameState.coins);
        assertTrue(witch.isFlying() && RaceScreen.isFinished());
    }

    @Test
    public void multiplierBadgeHidesAfterFiveSeconds() throws Exception {
        GameScene hud = (GameScene) race("scoreboard");
        MultiplierBadge badge = (MultiplierBadge) GameStart.get(GameScene.class, hud, "multiplierBadge");
        badge.activate(0, 2);
        Field total = FrameTimer.class.getDeclaredField("totalTime");
        Field previous = FrameTimer.class.getDeclaredField("prevElapsed");
        total.setAccessible(true);
        previous.setAccessible(true);
        for (int i = 0; i < 250; i++) { // 250 frames of 20 ms
            previous.setLong(null, FrameTimer.getTotalTime());
            total.setLong(null, FrameTimer.getTotalTime() + 20);
            badge.update();
        }
        assertFalse((Boolean) GameStart.get(MultiplierBadge.class, badge, "active"));
    }

    /** A background layer whose six slots are all taken short of the screen's edge ends its frame. */
    @Test
    public void aFullLayerEndsItsFrame() throws Exception {
        TextureManifest manifest = (TextureManifest) GameStart.get(SceneManager.class, null, "textures");
        ScrollingLayer layer = new ScrollingLayer(0);
        layer.reset(new TextureQuad[] { new TextureQuad(manifest, 528) }); // coin_single.png, 28 wide
        Thread frame = new Thread(() -> layer.update(0));
        frame.setDaemon(true);
        frame.start();
        frame.join(10000);
        assertFalse(frame.isAlive());
    }

    @Test
    public void pickupsShowTimerComboPopupAndAmmo() throws Exception {
        game.tap(330, 362);
        Runner runner = runner();
        List<RectSprite> items = (List<RectSprite>) GameStart.get(Runner.class, runner, "items");
        for (int id : new int[] { 0, 0, 1 }) { // two speed-ups in a row, then ammo
            RectSprite item = new RectSprite(id);
            item.setBounds(new Rect(runner.getBounds()));
            items.add((Integer) GameStart.get(Runner.class, runner, "itemIndex"), item);
            game.gl.frames(1, 16);
        }
        play(100);
        List<String> drawn = game.drawn();
        // the popup's number comes first, under the progress bar
        assertTrue(drawn.indexOf("part of score_numlist.png") < drawn.indexOf("progress_line.png"));
        assertTrue(drawn.contains("test_time_panel.png")); // the speed-up's timer
        assertTrue(drawn.contains("combo_panel.png")); // x2
        assertTrue(drawn.contains("shell_flag_snow.png")); // an ammo slot filled
    }

    @Test
    public void backOnTheRaceEndOfferClosesItAsItsCancelDoes() throws Exception {
        GameState.gameMode = 3; // 90 s of distance
        RaceScreen.requestRestart();
        play(300);
        game.tap(330, 362);
        Field timer = RaceScreen.class.getDeclaredField("timer");
        timer.setAccessible(true);
        timer.setLong(null, 100); // the time runs out before the distance goal
        play(300);
        assertTrue(FrameDialog.getInstance().isOpen()); // the mode's half-way crown is not owned
        game.back();
        play(1500);
        assertFalse(FrameDialog.getInstance().isOpen());
        assertTrue(drawn().contains("result_bg_timing.png"));
        assertTrue(GameState.coins > 100); // the race's coins are paid and saved
        assertEquals(GameState.coins, SaveStorage.getInt("C"));
    }

    /** Finishes a career level (no gift dialog there) and waits for the result's buttons. */
    private void finishLevel() throws Exception {
        RaceScreen.requestRestart();
        play(300);
        game.tap(330, 362);
        TrackView track = (TrackView) race("track");
        runner().placeAt(track.getBaseX() + 10);
        play(200);
        assertTrue(RaceScreen.isFinished());
        play(6500); // the count, and the unlock shown on a first finish
    }

    @Test
    public void resultButtonsRetryLeaveAndGoOn() throws Exception {
        GameState.gameMode = 0;
        GameState.levelIndex = 1; // stage 2: no first-stage hint
        GameState.levelsCleared = 5; // stages unlocked
        finishLevel();
        assertEquals(5, GameState.levelsCleared); // a replayed stage locks none of the later ones
        game.tap(397, 375);
        assertTrue(!RaceScreen.isFinished() && drawn().contains("button_gamestart_up"));
        finishLevel();
        game.tap(190, 375);
        assertEquals("StageSelectScreen", game.scene());
        SceneManager.switchScene(1);
        play(1500);
        finishLevel();
        game.tap(605, 375);
        assertEquals(2, GameState.levelIndex);
        assertEquals("ShopScene", game.scene());
    }

    @Test
    public void eachSeasonDrawsItsScenery() throws Exception {
        for (int season = 1; season < 4; season++) {
            GameState.season = season;
            SceneManager.switchScene(3);
            play(1000);
            SceneManager.switchScene(1);
            play(1500);
            game.tap(330, 362);
            play(2000);
            assertTrue(drawn().contains(new String[] { "", "summer_", "autumn_", "winter_" }[season] + "sky.jpg"));
        }
        GameState.season = 0;
    }

    /** Every layout of the four seasons' decoration types draws and leaves the matrix stack as it was. */
    @Test
    public void decorationLayoutsKeepTheMatrixStack() throws Exception {
        int[] depth = new int[1];
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
                (proxy, method, args) -> {
                    String name = method.getName();
                    depth[0] += name.equals("glPushMatrix") ? 1 : name.equals("glPopMatrix") ? -1 : 0;
                    return method.invoke(game.gl.rec.gl, args);
                });
        for (DecorationType type : (DecorationType[]) GameStart.get(Decoration.class, null, "types")) {
            game.gl.rec.beginFrame();
            for (int segments = 1; segments <= 4; segments++) {
                for (int id = 0; id < 100; id++) {
                    type.setup(id, segments, new Rect(0, 0, 600, 100));
                    type.draw(gl);
                    type.drawOverlay(gl);
                    type.drawShadow(gl);
                    assertEquals(type + " " + segments + " " + id, 0, depth[0]);
                }
            }
            assertTrue(game.gl.rec.lastFrame().size() > 400);
        }
    }
}
