/*
 * Drives the whole game on a Robolectric activity through GameStart. launch() starts it; tap(),
 * touch() and back() feed input at 800x480 screen points; waitFor() lets time pass; scene(),
 * drawn() and the recorder behind gl show what the game did. Tests read game statics such as
 * GameState, Settings2, DiscountSale and GameRenderer directly. Private fields are reached through
 * GameStart.get with a class, an instance (null for a static field) and a field name. Restarts
 * pause, stop and destroy the controller, change a static, then launch again to see the saved
 * value return.
 */
package com.melverio.turbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;

import cn.solratra.game.runkid.R;

import com.melverio.game.audio.MusicPlayer;
import com.melverio.game.audio.SoundClip;
import com.melverio.game.layout.ScreenSize;
import com.melverio.game.opengl.TextureManager;
import com.melverio.game.settings.Settings2;
import com.melverio.turbo.level.TurboPanel;
import com.melverio.turbo.race.RaceScreen;
import com.melverio.turbo.race.SceneManager;
import com.melverio.turbo.race.ShopScene;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The game as a phone runs it (GameStart plays the host): screen coordinates are the 800x480
 * screen's, origin top left, taken from what the frames draw (e.g. the menu's start button).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameActivityTest {

    private static MediaPlayer track(SoundClip clip) {
        // MusicPlayer keeps a private map from clip to MediaPlayer, read here by reflection; a
        // clip that is absent gives null, as with any Map.get.
        Map<?, ?> players = (Map<?, ?>) GameStart.get(MusicPlayer.class, GameRenderer.musicPlayer, "players");
        return (MediaPlayer) players.get(clip);
    }

    private static void backToMenu(GameStart game) {
        // At most six back presses; if the title screen is still not reached, the assert below
        // fails instead of the loop running on.
        for (int i = 0; i < 6 && !game.scene().equals("TitleScreen"); i++) {
            game.back();
        }
        assertEquals("TitleScreen", game.scene());
    }

    private static void enterLevelOne(GameStart game) {
        // Coordinates follow the menus' layout, so moving a button breaks them; waitFor(1000) lets
        // the race screen settle after it opens.
        game.tap(600, 190);   // start
        game.tap(600, 270);   // the seasons
        game.tap(400, 240);   // spring
        game.tap(120, 140);   // level 1
        assertEquals("RaceScreen", game.scene());
        game.waitFor(1000);
    }

    @Test
    public void startShowsTheMainMenuOnTheLandscapeScreen() {
        GameStart game = GameStart.launch();
        assertEquals("TitleScreen", game.scene());
        assertEquals(800, ScreenSize.current.getLongSide());
        // An 800 px long side keeps the full-size images; at 480 px smallScreenTakesTheSmallImages
        // expects the small ones.
        assertFalse(TextureManager.useSmallImages);
        assertTrue(game.drawn().containsAll(Arrays.asList("cover2.jpg", "button_start_up.png", "button_option_up.png")));
        assertFalse(game.gl.rec.loaded.isEmpty());
    }

    @Test
    @Config(qualifiers = "w480dp-h320dp-land-mdpi")
    public void smallScreenTakesTheSmallImages() {
        // The sale server is set up before the activity is built directly, without launch().
        GameStart.saleServer();
        Robolectric.buildActivity(GameActivity.class).setup();
        assertEquals(480, ScreenSize.current.getLongSide());
        assertTrue(TextureManager.useSmallImages);
        // useSmallImages is static, so it is set back for later tests in the same process.
        TextureManager.useSmallImages = false;
    }

    @Test
    public void playsFromTheMenuThroughARaceToTheResultAndKeepsIt() {
        GameStart game = GameStart.launch();
        int coins = GameState.coins;
        enterLevelOne(game);
        assertTrue(game.drawn().contains("spring_sky.jpg"));
        game.tap(400, 340);   // the goals' start button
        // Up to 300 rounds of a tap on the left half, 150 ms apart (about 45 seconds of game
        // time), until the race ends.
        for (int i = 0; i < 300 && !RaceScreen.isFinished(); i++) {
            game.touch(MotionEvent.ACTION_DOWN, 200, 300);   // the left half runs
            game.touch(MotionEvent.ACTION_UP, 200, 300);
            game.waitFor(150);
        }
        assertTrue(RaceScreen.isFinished());
        game.waitFor(2000);
        assertTrue(game.drawn().contains("result_bg.png"));
        int earned = GameState.coins;
        assertTrue(earned > coins);
        // The result counts up before its buttons take a touch.
        for (int i = 0; i < 10 && game.scene().equals("RaceScreen"); i++) {
            game.tap(190, 375);   // menu
        }
        game.waitFor(500);
        assertEquals("StageSelectScreen", game.scene());
        assertFalse(game.gl.rec.deleted.isEmpty());   // the race's texture group was let go
        backToMenu(game);

        game.tap(640, 345);   // shop
        assertEquals("ShopScene", game.scene());
        backToMenu(game);

        game.tap(640, 265);   // character choice
        assertTrue(game.drawn().contains("avatar_select.jpg"));
        game.tap(520, 270);   // the girl
        assertEquals(0, GameState.character);

        // The activity is torn down and coins are zeroed before relaunching, so the later asserts
        // can only pass if coins and character come back from storage.
        game.controller.pause().stop().destroy();
        GameState.coins = 0;
        GameStart.launch();
        assertEquals(earned, GameState.coins);
        assertEquals(0, GameState.character);
    }

    @Test
    public void aRunningSaleOffersItsPacksInTheShop() {
        SaleServer sale = GameStart.saleServer();
        long now = System.currentTimeMillis() / 1000;
        sale.start = now - 60;
        sale.end = now + 3600;
        sale.rate = 30;
        try {
            GameStart game = GameStart.launch();
            for (int i = 0; i < 100 && !DiscountSale.isSaleActive(); i++) {
                game.waitFor(50);
            }
            assertTrue(DiscountSale.isSaleActive());
            game.tap(640, 345);   // shop: the pack tab
            assertEquals("ShopScene", game.scene());
            // shopScene is a static field of SceneManager, hence the null instance; panelFourth is
            // the pack tab, whose first id shows the sale's packs.
            TurboPanel packs = ((ShopScene) GameStart.get(SceneManager.class, null, "shopScene")).panelFourth;
            assertEquals("newturbo1", ((String[]) GameStart.get(TurboPanel.class, packs, "currentIds"))[0]);
        } finally {
            // The rate goes back to 0 even when an assert above fails.
            sale.rate = 0;
        }
    }

    @Test
    public void soundSwitchesSurviveARestart() {
        GameStart game = GameStart.launch();
        assertTrue(Settings2.soundEnabled);
        game.tap(605, 420);   // the music switch
        assertFalse(Settings2.soundEnabled);
        game.controller.pause().stop().destroy();
        // The static is set back to true before relaunching, so a false value afterwards can only
        // come from the saved setting.
        Settings2.soundEnabled = true;
        GameStart.launch();
        assertFalse(Settings2.soundEnabled);
    }

    @Test
    public void tracksFollowTheScenesAndStopOnPauseFocusLossAndTheSwitch() {
        GameStart game = GameStart.launch();
        MediaPlayer menu = track(SoundEffects.coverBgm);
        assertTrue(menu.isPlaying());
        // pool is a private field of musicPlayer's own class, hence getClass(); the SoundPool
        // shadow records which resources were played.
        SoundPool pool = (SoundPool) GameStart.get(GameRenderer.musicPlayer.getClass(), GameRenderer.musicPlayer, "pool");
        game.tap(600, 190);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.btn_click));
        game.back();

        // Losing focus stops the menu track and regaining it restarts it. After
        // controller.pause(), the track plays again only once resume() and a new focus gain have
        // both happened.
        game.activity.onWindowFocusChanged(false);
        assertFalse(menu.isPlaying());
        game.activity.onWindowFocusChanged(true);
        assertTrue(menu.isPlaying());
        game.controller.pause();
        assertFalse(menu.isPlaying());
        game.controller.resume();
        game.activity.onWindowFocusChanged(true);
        assertTrue(menu.isPlaying());

        game.tap(605, 420);   // the music switch off
        assertFalse(menu.isPlaying());
        // With the switch off, regaining focus must not restart the track; the second tap turns
        // the music back on before the race.
        game.activity.onWindowFocusChanged(true);
        assertFalse(menu.isPlaying());
        game.tap(605, 420);

        enterLevelOne(game);
        // Entering the race makes the game track current and stops the menu track.
        assertEquals(SoundEffects.gameBgm, GameState.currentMusic);
        assertFalse(menu.isPlaying());
    }

    @Test
    public void backGoesBackInAScreenAndAsksToExitOnTheMenu() {
        GameStart game = GameStart.launch();
        game.tap(600, 190);
        assertEquals("StageSelectScreen", game.scene());
        game.back();
        assertEquals("TitleScreen", game.scene());
        // The first back on the title screen only opens the exit dialog; answering no keeps the
        // activity, and answering yes finishes it.
        assertNull(game.dialog());
        game.back();
        assertNotNull(game.dialog());
        game.answerDialog(false);
        assertFalse(game.activity.isFinishing());
        game.back();
        game.answerDialog(true);
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void tiltDrivesTheRendererOnTheSeasonPages() {
        GameStart game = GameStart.launch();
        game.tap(600, 190);
        game.tap(600, 270);
        SensorManager sensors = game.activity.getSystemService(SensorManager.class);
        float before = GameRenderer.tiltX;
        // Values are m/s² on x, y and z: 4.9 and 8.5 give a vector of about 9.81, gravity tilted
        // about 30 degrees toward x, which must move tiltX.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(game.accelerometer).setValues(new float[] { 4.9f, 0, 8.5f }).build());
        assertNotEquals(before, GameRenderer.tiltX, 1e-4f);
    }

    @Test
    public void theTwoAlertsShowTheirTextAndOpenTheHelpLink() {
        GameStart game = GameStart.launch();
        // Ids 123 and 124 pick the connection and billing alerts; each negative button must start
        // an ACTION_VIEW intent.
        for (int id : new int[] { 123, 124 }) {
            game.activity.showDialog(id);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            String title = game.activity.getString(id == 123 ? R.string.cannot_connect_title : R.string.billing_not_supported_title);
            String message = game.activity.getString(id == 123 ? R.string.cannot_connect_message : R.string.billing_not_supported_message);
            assertEquals(title, shadowOf(dialog).getTitle().toString());
            assertEquals(message, shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Runs the work posted by the click before the started activity is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent view = shadowOf(game.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getDataString(), view.getDataString().contains("hl=en&gl=us"));
        }
    }
}
