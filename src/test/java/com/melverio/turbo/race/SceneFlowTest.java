package com.melverio.turbo.race;

import static com.melverio.turbo.GameStart.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melverio.game.settings.Settings2;
import com.melverio.turbo.GameStart;
import com.melverio.turbo.GameState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The loading screen and the main menu, played as a player would: frames through the GL stand-in,
 * taps on the 800x480 screen (origin top left) through GameActivity's touch path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SceneFlowTest {
    private GameStart game;

    /** Ends the activity as the system would: onDestroy drops the shared dialog. */
    @After
    public void finish() {
        game.controller.pause().stop().destroy();
    }

    @Test
    public void loadingReadsTheSaveThenShowsTheMainMenu() {
        save().edit().putInt("isGirl", 1).putInt("F", 0).putInt("C", 1234).putInt("D", 56)
                .putInt("0B5", 2).putInt("1B5", 3).commit();
        game = GameStart.launch();
        assertEquals("TitleScreen", game.scene());
        assertTrue(game.drawn().contains("cover2.jpg"));
        assertEquals(0, GameState.character);
        assertEquals(1234, GameState.coins);
        assertEquals(56, GameState.gems);
        assertEquals(2, GameState.timeLimits[5]);
    }

    @Test
    public void mainMenuButtonsAndToggles() {
        game = GameStart.launch();
        boolean sound = Settings2.soundEnabled;
        game.tapSettled(590, 440); // sound
        assertEquals(!sound, Settings2.soundEnabled);
        assertEquals(!sound, save().getBoolean("F_S", sound));
        boolean music = Settings2.musicEnabled;
        game.tapSettled(650, 440); // music
        assertEquals(!music, Settings2.musicEnabled);
        assertEquals(!music, save().getBoolean("F_M", music));

        // option: the character dialog; a fresh save plays character 1, the right portrait is 0
        assertEquals(1, GameState.character);
        game.tapSettled(587, 277);
        game.tapSettled(520, 268);
        assertEquals(0, GameState.character);
        assertEquals(0, save().getInt("F", -1));
        assertTrue(game.drawn().contains("boyHero.png"));

        game.tapSettled(710, 440); // more games
        assertFalse(ShadowLog.getLogsForTag("GameInterface").isEmpty());

        game.tapSettled(587, 199); // start
        assertEquals("StageSelectScreen", game.scene());
        game.backSettled();
        assertEquals("TitleScreen", game.scene());
        assertFalse(game.activity.isFinishing());

        game.tapSettled(587, 355); // more: the shop over the menu, on the pack tab
        assertEquals("ShopScene", game.scene());
        assertEquals(3, ShopScene.selectedIndex);
        game.tapSettled(735, 50); // its confirm button returns to the menu
        assertEquals("TitleScreen", game.scene());
        game.backSettled(); // the menu leaves the back key to the exit prompt
        assertNotNull(game.dialog());
        game.answerDialog(false);
        assertEquals("TitleScreen", game.scene());
    }
}
