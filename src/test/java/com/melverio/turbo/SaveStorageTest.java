/*
 * Checks SaveStorage on a Robolectric app context: sync of the sound and music switches before and
 * after a save, and a device id made once and kept.
 */
package com.melverio.turbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melverio.game.settings.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveStorageTest {

    @Before
    public void setUp() {
        SaveStorage.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void switchesComeFromTheSaveOnceSavedElseFromTheBillingSdk() {
        // Both switches start off, so their true values after the sync come from the sync itself,
        // with nothing saved yet.
        Settings2.soundEnabled = false;
        Settings2.musicEnabled = false;
        SaveStorage.syncMusicSettings();
        assertTrue(Settings2.soundEnabled);
        assertTrue(Settings2.musicEnabled);

        // Music is saved off, then set on in memory; the sync must bring back the saved off.
        Settings2.musicEnabled = false;
        SaveStorage.saveSoundSettings();
        Settings2.musicEnabled = true;
        SaveStorage.syncMusicSettings();
        assertFalse(Settings2.musicEnabled);
        assertTrue(Settings2.soundEnabled);
    }

    @Test
    public void deviceIdIsMadeOnceAndKept() {
        String id = SaveStorage.getDeviceId();
        assertEquals(1, SaveStorage.getInt("P"));
        assertEquals(id, SaveStorage.getDeviceId());
    }
}
