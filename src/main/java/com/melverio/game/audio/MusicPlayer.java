package com.melverio.game.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;

import com.melverio.game.settings.Settings2;

/**
 * Plays the game's sounds: effects on a SoundPool (loaded up front), long tracks each on its own
 * MediaPlayer (made when first needed). The track set by setTrack loops; other long clips play once.
 * Long tracks play only while Settings2.soundEnabled is set, effects only while
 * Settings2.musicEnabled is set. A null clip is ignored.
 */
public final class MusicPlayer {
    private final Context context;
    private final SoundPool pool;
    private final HashMap<SoundClip, MediaPlayer> players = new HashMap<SoundClip, MediaPlayer>();
    private final ArrayList<MediaPlayer> paused = new ArrayList<MediaPlayer>();
    private SoundClip track;

    MusicPlayer(Context context, SoundClip[] all) {
        this.context = context;
        this.pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
        for (SoundClip clip : all) {
            if (clip.effect) {
                clip.soundId = pool.load(context, clip.resId, clip.priority);
            }
        }
    }

    /** Plays an effect, or starts a long track from where it stands. */
    public void play(SoundClip clip) {
        if (clip == null) {
            return;
        }
        if (clip.effect) {
            playSound(clip);
            return;
        }
        if (!Settings2.soundEnabled) {
            return;
        }
        MediaPlayer mp = player(clip);
        if (!mp.isPlaying()) {
            mp.setLooping(clip == track);
            mp.start();
        }
    }

    public void playSound(SoundClip clip) {
        if (clip == null) {
            return;
        }
        if (!clip.effect) {
            play(clip);
        } else if (Settings2.musicEnabled) {
            clip.streamId = pool.play(clip.soundId, clip.volume, clip.volume, clip.priority, 0, 1f);
        }
    }

    /** Stops every long track. */
    public void stop() {
        for (SoundClip clip : players.keySet()) {
            stop(clip);
        }
    }

    public void stop(SoundClip clip) {
        if (clip == null) {
            return;
        }
        if (clip.effect) {
            if (clip.streamId != 0) {
                pool.stop(clip.streamId);
                clip.streamId = 0;
            }
            return;
        }
        MediaPlayer mp = players.get(clip);
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.pause();
            }
            mp.seekTo(0);
        }
    }

    /** Pauses what plays now, for resume. */
    public void pause() {
        for (MediaPlayer mp : players.values()) {
            if (mp.isPlaying()) {
                mp.pause();
                paused.add(mp);
            }
        }
        pool.autoPause();
    }

    public void resume() {
        if (Settings2.soundEnabled) {
            for (MediaPlayer mp : paused) {
                mp.start();
            }
        }
        paused.clear();
        pool.autoResume();
    }

    /** Makes clip the looping background track; the next prepare readies it. */
    public void setTrack(SoundClip clip) {
        track = clip;
    }

    /** Stops the other long tracks and readies the current track at its start. */
    public void prepare() {
        for (SoundClip clip : players.keySet()) {
            if (clip != track) {
                stop(clip);
            }
        }
        if (track != null) {
            MediaPlayer mp = player(track);
            mp.setLooping(true);
            mp.seekTo(0);
        }
    }

    void release() {
        for (MediaPlayer mp : players.values()) {
            mp.release();
        }
        players.clear();
        paused.clear();
        pool.release();
    }

    private MediaPlayer player(SoundClip clip) {
        MediaPlayer mp = players.get(clip);
        if (mp == null) {
            mp = MediaPlayer.create(context, clip.resId);
            mp.setVolume(clip.volume, clip.volume);
            players.put(clip, mp);
        }
        return mp;
    }
}
