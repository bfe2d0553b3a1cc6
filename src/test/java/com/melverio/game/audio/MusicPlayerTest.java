/*
 * Runs the MusicPlayer that AudioFactory builds against Robolectric's media shadows. It reads the
 * player's private players map and SoundPool by reflection to see what played. The tests show that
 * play sends track clips to a looping MediaPlayer and effect clips to the pool. They also show
 * that soundEnabled silences the tracks while musicEnabled silences the effects. Both switches are
 * static, so setUp turns both on before every test.
 */
package com.melverio.game.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.melverio.game.settings.Settings2;
import com.melverio.turbo.SoundEffects;

/** The game's sounds through AudioFactory's player: tracks on MediaPlayer, effects on SoundPool. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    private MusicPlayer player;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // the host's part: media info for each long track
        for (SoundClip clip : SoundEffects.allSounds) {
            // Without registered media info the shadow MediaPlayer rejects the data source; each
            // clip gets a 60000 ms duration and a preparation delay of 0.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName()
                    + "/" + clip.resId), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // Statics outlive a test, and the second test leaves soundEnabled off, so both switches
        // are reset here.
        Settings2.soundEnabled = true;
        Settings2.musicEnabled = true;
        player = AudioFactory.create(app, SoundEffects.allSounds);
    }

    /**
     * Null when no MediaPlayer has been made for that clip yet.
     */
    private MediaPlayer track(SoundClip clip) {
        Map<SoundClip, MediaPlayer> players = ReflectionHelpers.getField(player, "players");
        return players.get(clip);
    }

    private boolean effectPlayed(SoundClip clip) {
        SoundPool pool = ReflectionHelpers.getField(player, "pool");
        // The pool shadow is asked by resource id whether the sound loaded from that resource was
        // played.
        return Shadows.shadowOf(pool).wasResourcePlayed(clip.resId);
    }

    @Test
    public void playsSwitchesPausesAndResumesTracksAndEffects() {
        player.setTrack(SoundEffects.coverBgm);
        player.prepare();
        player.play(SoundEffects.coverBgm);
        player.play(SoundEffects.jumpSound);
        // play(null) is accepted and leaves the running track playing.
        player.play(null);
        assertTrue(track(SoundEffects.coverBgm).isPlaying());
        assertTrue(track(SoundEffects.coverBgm).isLooping());
        assertTrue(effectPlayed(SoundEffects.jumpSound));

        player.setTrack(SoundEffects.gameBgm);
        player.prepare();
        player.play(SoundEffects.gameBgm);
        // Preparing and playing a new track stops the one before it.
        assertFalse(track(SoundEffects.coverBgm).isPlaying());
        assertTrue(track(SoundEffects.gameBgm).isPlaying());

        player.pause();
        assertFalse(track(SoundEffects.gameBgm).isPlaying());
        player.resume();
        assertTrue(track(SoundEffects.gameBgm).isPlaying());
        player.stop();
        assertFalse(track(SoundEffects.gameBgm).isPlaying());
        // Unlike pause, stop rewinds the track to position 0.
        assertEquals(0, track(SoundEffects.gameBgm).getCurrentPosition());
    }

    @Test
    public void switchesSilenceTracksAndEffectsSeparately() {
        Settings2.soundEnabled = false;
        player.play(SoundEffects.coverBgm);
        player.playSound(SoundEffects.jumpSound);
        // With soundEnabled off the track may never be created, so null counts as silent too.
        assertTrue(track(SoundEffects.coverBgm) == null || !track(SoundEffects.coverBgm).isPlaying());
        assertTrue(effectPlayed(SoundEffects.jumpSound));

        Settings2.soundEnabled = true;
        Settings2.musicEnabled = false;
        player.play(SoundEffects.coverBgm);
        player.play(SoundEffects.btnClickSound);
        assertTrue(track(SoundEffects.coverBgm).isPlaying());
        // musicEnabled off keeps this effect out of the pool while the track plays.
        assertFalse(effectPlayed(SoundEffects.btnClickSound));
        // a track paused while its switch is off stays silent on resume
        player.pause();
        // The switch is turned off between pause and resume, and the track stays silent.
        Settings2.soundEnabled = false;
        player.resume();
        assertFalse(track(SoundEffects.coverBgm).isPlaying());
    }
}
