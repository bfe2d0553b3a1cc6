package com.melverio.turbo.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melverio.turbo.GameRenderer;
import com.melverio.turbo.GameStart;
import com.melverio.turbo.GameState;
import com.melverio.turbo.race.CrownBanner;
import com.melverio.turbo.race.RaceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The crowns: each tier once, with its gems and banner; the repeatable ones pay from the score. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class UpgradeLogicTest {

    @Test
    public void aCrownTierIsGivenOnceWithItsGemsAndBanner() throws Exception {
        GameStart.launch();
        CrownBanner banners = (CrownBanner) GameStart.get(GameRenderer.class, null, "bannerQueue");
        int queued = banners.items.size();
        GameState.gems = 0;
        GameState.levelStars[UpgradeLogic.WORK_KILL] = 0;
        // a top speed past the first tier (60) and short of the second (120)
        GameState.levelScores[UpgradeLogic.WORK_KILL] = 100;
        for (int i = 0; i < 3; i++) {
            UpgradeLogic.tryUpgrade(UpgradeLogic.WORK_KILL);
        }
        assertEquals(1, GameState.levelStars[UpgradeLogic.WORK_KILL]);
        assertEquals(UpgradeLogic.getBonus(UpgradeLogic.WORK_KILL, 0), GameState.gems);
        assertEquals(queued + 1, banners.items.size());

        // distance, counted by the race in steps of 40, pays the repeatable crown from its score
        GameState.gems = 0;
        GameState.levelScores[UpgradeLogic.HIT_COUNT] = 29990;
        RaceScreen.addDistance(40 * 20);
        assertEquals(1, GameState.gems);
        assertEquals(10, GameState.levelScores[UpgradeLogic.HIT_COUNT]);
        assertTrue(UpgradeText.getDescription(UpgradeLogic.HIT_COUNT, 0).contains("30"));
    }
}
