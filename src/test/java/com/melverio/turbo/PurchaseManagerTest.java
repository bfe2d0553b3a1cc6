package com.melverio.turbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import cn.cmgame.billing.api.GameInterface;

import com.melverio.turbo.frame.FrameDialog;
import com.melverio.turbo.frame.FrameType;
import com.melverio.turbo.race.SceneManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Paid unlocks and packs as the game joins them: a tap on the dialog's OK or on a pack goes through
 * PurchaseManager and PaySdk to the carrier's stand-in (China Mobile's, as Robolectric's phone has
 * no SIM operator), which answers unpaid unless the test itself sets a paid answer.
 * Taps are on the 800x480 screen, origin top left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PurchaseManagerTest {
    private GameStart game;

    @Before
    public void enterShop() {
        game = GameStart.launch();
        SceneManager.switchScene(4);
        game.waitFor(1000);
    }

    private void tapGift1Ok() {
        FrameDialog dialog = FrameDialog.getInstance();
        dialog.setType(FrameType.giftFrame1);
        dialog.open();
        game.tap(460, 400);
    }

    @Test
    public void giftDialogOkGrantsItsRewardOnlyWhenPaid() {
        int coins = GameState.coins;
        int gems = GameState.gems;
        tapGift1Ok();
        assertFalse(FrameDialog.getInstance().isOpen());
        assertEquals(coins, GameState.coins);
        assertEquals(gems, GameState.gems);
        assertNull(ShadowToast.getTextOfLatestToast());

        GameInterface.answerNext(2);
        tapGift1Ok();
        assertEquals("\u652F\u4ED8\u5931\u8D25", ShadowToast.getTextOfLatestToast());
        assertEquals(coins, GameState.coins);

        GameInterface.answerNext(1);
        tapGift1Ok();
        assertFalse(FrameDialog.getInstance().isOpen());
        assertEquals(coins + 1000, GameState.coins);
        assertEquals(gems + 2, GameState.gems);
        assertEquals(coins + 1000, SaveStorage.getInt("C"));
        assertEquals(gems + 2, SaveStorage.getInt("D"));
        assertEquals(1, SaveStorage.getInt("gift1"));
    }

    @Test
    public void packsGrantTheirCoinsOrGemsOnlyWhenPaid() {
        game.tap(465, 60); // the fourth tab: TurboPanel
        int coins = GameState.coins;
        int gems = GameState.gems;
        game.tap(395, 190); // pack 2: 2222 coins
        assertEquals(coins, GameState.coins);

        GameInterface.answerNext(1);
        game.tap(395, 190);
        assertEquals(coins + 2222, GameState.coins);
        assertEquals(coins + 2222, SaveStorage.getInt("C"));
        assertEquals(gems, GameState.gems);

        GameInterface.answerNext(1);
        game.tap(145, 360); // pack 4: 2 gems
        assertEquals(coins + 2222, GameState.coins);
        assertEquals(gems + 2, GameState.gems);
        assertEquals(gems + 2, SaveStorage.getInt("D"));
    }
}
