package com.melverio.turbo.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.melverio.game.opengl.FrameTimer;
import com.melverio.turbo.GameStart;
import com.melverio.turbo.GameState;
import com.melverio.turbo.effect.Runner;
import com.melverio.turbo.effects.TrackView;
import com.melverio.turbo.frame.FrameDialog;
import com.melverio.turbo.hud2.Platform;
import com.melverio.turbo.witch.Witch;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A race in each mode, played through the started game's frames with 50 ms on the game clock a
 * frame; the player jumps at the end of each platform.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RaceScreenTest {
    private GameStart game;
    private RaceScreen race;
    private TrackView track;
    private int lastY;

    private void frame() throws Exception {
        Field tick = FrameTimer.class.getDeclaredField("lastTick");
        tick.setAccessible(true);
        tick.setLong(null, System.currentTimeMillis() - 50);
        game.gl.rec.frames.clear();
        game.gl.frames(1, 0);
    }

    private Runner player() throws Exception {
        return (Runner) GameStart.get(RaceScreen.class, race, "player");
    }

    private Rect row(int i) {
        return ((Platform) track.getTopItems().get(i)).getBounds();
    }

    /**
     * The player's finger: a jump at a platform's end, the second one when falling short, a rush
     * when slowed down.
     */
    private void jump() throws Exception {
        Runner player = player();
        if (player.getMode() == 2 || player.getMode() == 3) {
            player.queueRush();
        }
        Rect bounds = player.getBounds();
        int i = 0;
        while (row(i).right <= bounds.left) {
            i++;
        }
        if (player.getY() == row(i).bottom && row(i).right - bounds.right < 40) {
            player.jump();
        } else if (player.getY() < lastY && bounds.right < row(i + 1).left
                && player.getY() < row(i + 1).bottom + 20) {
            player.jump();
        }
        lastY = player.getY();
    }

    /** Starts a race in this mode and plays it to its finish, at most the given game seconds. */
    private void race(int mode, int seconds) throws Exception {
        GameState.gameMode = mode;
        RaceScreen.requestRestart();
        frame();
        assertTrue(!RaceScreen.isRacing() && !RaceScreen.isFinished());
        RaceScreen.startRace();
        for (int i = 0; i < seconds * 20 && !RaceScreen.isFinished(); i++) {
            jump();
            frame();
        }
        assertTrue("mode " + mode, RaceScreen.isFinished());
        FrameDialog.getInstance().close();
    }

    @Test
    public void aRaceInEachModeRunsToItsFinish() throws Exception {
        game = GameStart.launch();
        race = (RaceScreen) GameStart.get(SceneManager.class, null, "raceScene");
        GameState.levelIndex = 0;
        GameState.gameMode = 0;
        SceneManager.switchScene(1);
        for (int i = 0; i < 40; i++) {
            frame();
        }
        assertEquals(race, GameStart.get(SceneManager.class, null, "currentScene"));
        track = (TrackView) GameStart.get(RaceScreen.class, race, "track");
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
        assertTrue(((Witch) GameStart.get(RaceScreen.class, race, "hazards")).isFlying());
        // catch the leader: a runner with the best hat and shoe and a quick rush passes every
        // opponent
        int[] levels = GameState.timeLimits.clone();
        int own = GameState.character == 1 ? 4 : 0; // the girl's equipment or the boy's
        GameState.timeLimits[own] = 30;
        GameState.timeLimits[own + 3] = 30;
        GameState.timeLimits[15] = 10;
        GameState.timeLimits[16] = 10;
        try {
            race(4, 300);
        } finally {
            System.arraycopy(levels, 0, GameState.timeLimits, 0, levels.length);
        }
        assertEquals(1, rank.invoke(race));
        GameState.gameMode = 0;
    }
}
