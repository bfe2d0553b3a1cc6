package com.melverio.turbo.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.melverio.game.opengl.FrameTimer;
import com.melverio.game.opengl.GL2DView;
import com.melverio.turbo.GameActivity;
import com.melverio.turbo.GameStart;
import com.melverio.turbo.GameState;
import com.melverio.turbo.effect.Runner;
import com.melverio.turbo.effects.TrackView;
import com.melverio.turbo.frame.FrameDialog;
import com.melverio.turbo.witch.Witch;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * A race in each mode, played through the started game's frames with 50 ms on the game clock a
 * frame; the player hops whenever it stands on the ground.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RaceScreenTest {
    private GameStart game;
    private GL2DView view;
    private RaceScreen race;

    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private void frame() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Field tick = FrameTimer.class.getDeclaredField("lastTick");
        tick.setAccessible(true);
        tick.setLong(null, System.currentTimeMillis() - 50);
        game.gl.startFrame();
        view.onDrawFrame(game.gl);
    }

    private Runner player() throws Exception {
        return (Runner) field(RaceScreen.class, race, "player");
    }

    /** Starts a race in this mode and plays it to its finish, at most the given game seconds. */
    private void race(int mode, int seconds) throws Exception {
        GameState.playerY = mode;
        RaceScreen.requestRestart();
        frame();
        assertTrue(!RaceScreen.isRacing() && !RaceScreen.isFinished());
        RaceScreen.startRace();
        for (int i = 0; i < seconds * 20 && !RaceScreen.isFinished(); i++) {
            player().startRun();
            frame();
        }
        assertTrue("mode " + mode, RaceScreen.isFinished());
        FrameDialog.getInstance().close();
    }

    @Test
    public void aRaceInEachModeRunsToItsFinish() throws Exception {
        game = GameStart.launch();
        view = (GL2DView) field(GameActivity.class, null, "gameView");
        race = (RaceScreen) field(SceneManager.class, null, "loadScene");
        GameState.combo = 0;
        GameState.playerY = 0;
        SceneManager.switchScene(1);
        for (int i = 0; i < 40; i++) {
            frame();
        }
        assertEquals(race, field(SceneManager.class, null, "currentScene"));
        TrackView track = (TrackView) field(RaceScreen.class, race, "track");
        Method rank = RaceScreen.class.getDeclaredMethod("getRank");
        rank.setAccessible(true);

        race(0, 120); // level 0: past the track's end
        assertTrue(player().getX() > track.getBaseX());
        race(1, 240); // the tournament
        assertTrue(player().getX() > track.getBaseX());
        race(2, 120); // checkpoints against the clock: it ran out
        assertEquals(0, RaceScreen.getTimer());
        race(3, 120); // 90 s of distance
        assertEquals(0, RaceScreen.getTimer());
        assertTrue(RaceScreen.getDistance() > 100);
        race(5, 300); // the witch caught the player
        assertTrue(((Witch) field(RaceScreen.class, race, "hazards")).isFlying());
        // catch the leader: a runner with the best shoe passes every opponent
        GameState.timeLimits[3] = 30;
        try {
            race(4, 600);
        } finally {
            GameState.timeLimits[3] = 0;
        }
        assertEquals(1, rank.invoke(race));
    }
}
