package com.melverio.game.settings;

/**
 * Global switches. soundEnabled and musicEnabled are the two saved audio switches (SaveStorage);
 * MusicPlayer honours them: soundEnabled for the long tracks, musicEnabled for the effects.
 */
public final class Settings2 {
    /** The activity is in the foreground. */
    public static boolean active;
    public static boolean firstLaunch;
    public static boolean soundEnabled = true;
    public static boolean musicEnabled = true;
    public static boolean suspended;
    public static boolean adsEnabled;
}
