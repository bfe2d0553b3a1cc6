package com.melverio.game.audio;

/**
 * One sound of res/raw. Effects (effect true) are short and go through a SoundPool; the long tracks
 * stream through a MediaPlayer. volume is 0..1; priority is the SoundPool priority.
 */
public final class SoundClip {
    public final int resId;
    public final boolean effect;
    public final float volume;
    public final byte priority;
    /** SoundPool sample id, 0 until loaded. */
    int soundId;
    /** SoundPool stream of the last play, 0 if none. */
    int streamId;

    public SoundClip(int resId, boolean effect, float volume, byte priority) {
        this.resId = resId;
        this.effect = effect;
        this.volume = volume;
        this.priority = priority;
    }
}
