package com.melverio.turbo.race;

import static com.melverio.turbo.GameStart.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.melverio.game.opengl.FrameTimer;
import com.melverio.game.opengl.RecordingGL10;
import com.melverio.turbo.GameStart;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SaleServer;
import com.melverio.turbo.SaveStorage;
import com.melverio.turbo.level.SkillsPanel;
import com.melverio.turbo.level.ScrollPanel;
import com.melverio.turbo.level.SelectPanel;
import com.melverio.turbo.upgrade.UpgradeData;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The shop (scene 4), entered as a player does: menu start, the seasons, spring, level 1 (one level
 * already cleared, so it leads to the shop). Taps are on the 800x480 screen, origin top left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShopSceneTest {
    private GameStart game;

    private void enterShop(int character, int coins, int gems) {
        save().edit().putInt("isGirl", 1).putInt("F", character).putInt(character + "E", 1)
                .putInt("C", coins).putInt("D", gems).commit();
        game = GameStart.launch();
        game.tapSettled(587, 199);
        game.tapSettled(400, 240);
        game.tapSettled(400, 240);
        game.tapSettled(100, 120);
        assertEquals("ShopScene", game.scene());
        assertEquals(0, ShopScene.selectedIndex);
    }

    @After
    public void finish() {
        game.controller.pause().stop().destroy();
        GameStart.saleServer().rate = 0;
    }

    @Test
    public void anUpgradeIsPaidAndSavedThenStartRaces() {
        enterShop(0, 5000, 50);
        int price = UpgradeData.forType(0).prices[0];
        game.tapSettled(590, 445); // upgrade the hat, paid in coins
        assertEquals(1, GameState.timeLimits[0]);
        assertEquals(1, save().getInt("0B0", 0));
        assertEquals(5000 - price, GameState.coins);
        assertEquals(5000 - price, save().getInt("C", 0));
        assertEquals(50, GameState.gems);

        game.tapSettled(175, 50); // skills: its help pops up once, and is closed by its button
        assertTrue(HelpPopup.isActive());
        assertEquals(1, save().getInt("M2", 0));
        game.settle(FrameTimer.getTotalTime()); // its close button answers after half a second
        game.tapSettled(693, 84);
        assertFalse(HelpPopup.isActive());
        int gems = UpgradeData.forType(14).prices[0];
        game.tapSettled(590, 445); // the double jump, paid in gems
        assertEquals(1, GameState.timeLimits[14]);
        assertEquals(1, save().getInt("0B14", 0));
        assertEquals(50 - gems, GameState.gems);
        assertEquals(50 - gems, save().getInt("D", 0));

        game.tapSettled(325, 50); // career
        assertEquals(2, ShopScene.selectedIndex);

        game.tapSettled(25, 50);
        game.tapSettled(310, 445); // start
        assertEquals("RaceScreen", game.scene());
    }

    @Test
    public void tooLittleMoneyOpensThePacksForTheGirlTooAndBackLeaves() {
        enterShop(1, 10, 0);
        game.tapSettled(590, 445); // the girl's hat
        assertEquals(0, GameState.timeLimits[4]);
        assertEquals(10, GameState.coins);
        assertFalse(save().contains("1B4"));
        assertEquals(3, ShopScene.selectedIndex);
        game.tapSettled(175, 50); // her skills show her own icons
        assertTrue(game.drawn().contains("icon_db_jump_girl.png"));
        game.settle(FrameTimer.getTotalTime());
        game.tapSettled(693, 84); // the help that the skills tab pops up holds the game until closed

        game.backSettled();
        assertEquals("StageSelectScreen", game.scene());
    }

    @Test
    public void aTapOnEachIconCentreSelectsThatIcon() {
        save().edit().putInt("M1", 1).putInt("M2", 1).commit(); // both tabs' help already seen
        enterShop(0, 0, 0);
        ShopScene shop = (ShopScene) GameStart.get(SceneManager.class, null, "currentScene");
        // the equipment tab's 2x2 grid, then the skills tab's 13 icons (screen centres)
        int[][] equipment = { { 185, 270 }, { 83, 380 }, { 185, 380 }, { 83, 270 } };
        int[] expected = { 1, 2, 3, 0 };
        for (int i = 0; i < equipment.length; i++) {
            game.tap(equipment[i][0], equipment[i][1]);
            assertEquals(expected[i], GameStart.get(SelectPanel.class, shop.panelFirst, "selectedIndex"));
        }
        game.tapSettled(175, 50);
        int[][] skills = { { 194, 132 }, { 314, 132 }, { 434, 132 }, { 194, 222 }, { 314, 222 },
                { 434, 222 }, { 74, 322 }, { 254, 322 }, { 434, 322 }, { 74, 417 }, { 254, 417 },
                { 434, 417 }, { 74, 177 } };
        for (int i = 0; i < skills.length; i++) {
            game.tap(skills[i][0], skills[i][1]);
            assertEquals((i + 1) % skills.length, GameStart.get(SkillsPanel.class, shop.panelSecond, "selectedIndex"));
        }
    }

    @Test
    public void crownNamesShowTheirTier() {
        enterShop(0, 0, 0);
        game.tapSettled(325, 50);
        assertTrue(game.drawn().contains("\"\u75be\u98ce\u738b\u51a0 0\"")); // the speed crown's first tier
    }

    @Test
    public void draggingTheCareerListMovesTheThumbAlongTheTrack() {
        enterShop(0, 0, 0);
        game.tapSettled(325, 50);
        RecordingGL10.Draw track = drawnAs("career_roll_bg.png");
        RecordingGL10.Draw top = drawnAs("career_roll_fg.png");
        assertTrue(track.left > 755); // right of the rows' text
        game.drag(400, 440, 400, 100); // from the list's top to its end
        RecordingGL10.Draw end = drawnAs("career_roll_fg.png");
        assertEquals(track.top, top.top, 0.5f);
        assertEquals(track.bottom, end.bottom, 0.5f);
        assertEquals((track.top - track.bottom) - (top.top - top.bottom), top.bottom - end.bottom, 0.5f);
    }

    @Test
    public void aReleasedCareerListCoastsAndStops() {
        enterShop(0, 0, 0);
        game.tapSettled(325, 50);
        ScrollPanel list = ((ShopScene) GameStart.get(SceneManager.class, null, "currentScene")).panelThird;
        game.touch(MotionEvent.ACTION_DOWN, 400, 440);
        game.touch(MotionEvent.ACTION_MOVE, 400, 380);
        game.touch(MotionEvent.ACTION_UP, 400, 380);
        game.waitFor(1500);
        assertTrue((Float) GameStart.get(ScrollPanel.class, list, "scrollOffset") > 60); // past the 60 dragged
        assertEquals(0f, (Float) GameStart.get(ScrollPanel.class, list, "velocity"), 0f);
    }

    @Test
    public void theGirlsSkillPanelShowsHerIconOnlyForSkillsThatHaveOne() {
        save().edit().putInt("M1", 1).putInt("M2", 1).commit(); // both tabs' help already seen
        enterShop(1, 0, 0);
        game.tapSettled(175, 50); // the double jump selected: her icon in the grid and the panel
        assertEquals(2, Collections.frequency(game.drawn(), "icon_db_jump_girl.png"));
        game.tapSettled(74, 322); // skill 8, which has no icon of hers
        assertEquals(1, Collections.frequency(game.drawn(), "icon_db_jump_girl.png"));
    }

    private RecordingGL10.Draw drawnAs(String name) {
        return game.gl.rec.lastFrame().get(game.drawn().indexOf(name));
    }

    @Test
    public void theSaleNoticeShowsOnceADayAndLeadsToThePacks() {
        SaleServer sale = GameStart.saleServer();
        long now = System.currentTimeMillis();
        sale.start = now / 1000 - 60;
        sale.end = now / 1000 + 3600;
        sale.rate = 30;
        save().edit().putInt("0A0", 1).commit(); // level 1 cleared
        enterShop(0, 0, 0);
        assertTrue(game.drawn().contains("shop_rate_panel.png") && game.drawn().contains("(image)"));
        game.tapSettled(400, 240); // the panel: the packs' tab
        assertEquals(3, ShopScene.selectedIndex);
        assertFalse(game.drawn().contains("shop_rate_panel.png"));

        game.backSettled();
        game.tapSettled(100, 120); // the same day: no notice
        assertEquals("ShopScene", game.scene());
        assertFalse(game.drawn().contains("shop_rate_panel.png"));

        SaveStorage.putLong("R", now - 86400001L); // a day later it shows again, and its corner closes it
        game.backSettled(); // closes the gift offer that every second entry opens
        game.backSettled();
        game.tapSettled(100, 120);
        assertTrue(game.drawn().contains("shop_rate_panel.png"));
        game.tapSettled(610, 100);
        assertFalse(game.drawn().contains("shop_rate_panel.png"));
        assertEquals(0, ShopScene.selectedIndex);
    }
}
