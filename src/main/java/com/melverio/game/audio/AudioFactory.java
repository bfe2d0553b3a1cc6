package com.melverio.game.audio;

import android.content.Context;

/**
 * Makes the game's MusicPlayer. A new one replaces (and releases) the one made before, as the game
 * makes one each time it rebuilds its scene.
 */
public final class AudioFactory {
    private static MusicPlayer last;

    public static MusicPlayer create(Context context, SoundClip[] all) {
        if (last != null) {
            last.release();
        }
        last = new MusicPlayer(context, all);
        return last;
    }
}
