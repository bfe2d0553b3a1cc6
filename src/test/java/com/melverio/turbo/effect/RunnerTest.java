package com.melverio.turbo.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.melverio.game.opengl.FrameTimer;
import com.melverio.turbo.GameStart;
import com.melverio.turbo.TextureManifest;
import com.melverio.turbo.effects.ShotManager;
import com.melverio.turbo.effects.TrackView;
import com.melverio.turbo.hud2.Platform;
import com.melverio.turbo.hud2.RectSprite;
import com.melverio.turbo.race.SceneManager;
import com.melverio.turbo.upgrade.UpgradeData;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * One runner on a level track of the started game: the jump and double jump, a fall and the
 * respawn, an item, a snowball hit, and the upgrades it races with. The game clock is stepped by
 * hand, 20 ms a frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RunnerTest {
    private TrackView track;
    private ShotManager shots;

    private static void setStatic(String name, long value) throws Exception {
        Field field = FrameTimer.class.getDeclaredField(name);
        field.setAccessible(true);
        field.setLong(null, value);
    }

    /** Advances the game clock by one 20 ms frame and updates the runners. */
    private void frames(int count, Runner... runners) throws Exception {
        for (int i = 0; i < count; i++) {
            long total = FrameTimer.getTotalTime();
            setStatic("prevElapsed", total);
            setStatic("totalTime", total + 20);
            shots.update();
            for (Runner runner : runners) {
                runner.update();
            }
        }
    }

    private static Rect row(ArrayList<?> rows, int i) {
        return ((Platform) rows.get(i)).getBounds();
    }

    private Runner runner(int[] levels) throws Exception {
        Runner runner = new Runner(track, shots).configure(0, 4, levels);
        frames(30, runner); // lands on the first platform
        assertEquals(0, runner.status);
        return runner;
    }

    private void start() throws Exception {
        GameStart.launch();
        TextureManifest manifest = (TextureManifest) GameStart.get(SceneManager.class, null, "textures");
        track = new TrackView(manifest);
        track.reset();
        shots = new ShotManager();
        setStatic("totalTime", 0);
        setStatic("prevElapsed", 0);
    }

    @Test
    public void jumpsFallsRespawnsTakesItemsAndIsHit() throws Exception {
        start();
        Runner runner = runner(new int[21]);
        int energy = runner.getEnergy();
        int ground = runner.getY();

        runner.jump();
        frames(10, runner);
        assertTrue(runner.getY() > ground + 50);
        assertEquals(energy, runner.getEnergy());
        // the second jump in the air costs the double jump's energy; a third is refused
        runner.jump();
        frames(1, runner);
        assertEquals(energy - UpgradeData.forType(14).values[0], runner.getEnergy());
        runner.jump();
        frames(1, runner);
        assertEquals(2, runner.status);

        // off a platform's edge over a gap: fallen, then back on the track after the cloth's
        // respawn time
        ArrayList<?> rows = track.getTopItems();
        int width = runner.getBounds().width();
        int g = 0;
        while (row(rows, g + 1).left - row(rows, g).right < width + 10) {
            g++;
        }
        runner.placeAt(row(rows, g).right + runner.offsetLeft + 5);
        runner.posY = -200;
        frames(1, runner);
        assertTrue(runner.isDead());
        frames(UpgradeData.forType(2).secondValues[0] / 20 - 5, runner);
        assertTrue(runner.isDead());
        frames(10, runner);
        assertFalse(runner.isDead());
        assertTrue(runner.getY() >= row(rows, g + 1).bottom);

        // a speed item where a runner stands
        runner = runner(new int[21]);
        RectSprite speed = new RectSprite(0);
        speed.setBounds(new Rect(runner.getBounds()));
        track.getBottomItems().add(runner.itemIndex, speed);
        frames(1, runner);
        assertEquals(1, runner.getMode());
        assertEquals(200, runner.speedBonus);

        // another runner's snowball slows this one down to a fifth
        Runner shooter = new Runner(track, shots).configure(0, 4, new int[21]);
        shots.spawnItem(runner.getBounds().centerX(), runner.getBounds().centerY(), 1, 0, shooter);
        frames(1, runner);
        assertEquals(2, runner.getMode());
        assertEquals(60, runner.baseSpeed);
    }

    @Test
    public void upgradesChangeHowTheRunnerRaces() throws Exception {
        start();
        int[] levels = new int[21];
        Runner plain = runner(levels);
        assertFalse(plain.canRush()); // rush not learned
        assertFalse(plain.hasFullEnergy()); // nor the turbo
        levels[0] = 10; // the boy's hat: start energy for the rush
        levels[3] = 30; // the boy's shoe
        levels[15] = 1;
        Runner fast = runner(levels);
        assertTrue(fast.baseSpeed > plain.baseSpeed);
        assertTrue(fast.canRush());
        // the girl's lanes read her own shoe
        Runner girl = new Runner(track, shots).configure(0, 2, levels);
        assertEquals(plain.baseSpeed, girl.baseSpeed);
    }
}
