/*
 * Checks UpgradeInstance's upgrade rules on the shared possessions, starting each test from an
 * empty card map. It covers the codes tryUpgrade returns, what a real upgrade spends, and which
 * owned cards gotCanUpgradeNum counts.
 */
package com.prilaren.clashroyalesynthesis.data;

import static org.junit.Assert.assertEquals;

import com.prilaren.clashroyalesynthesis.data.model.PossesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpgradeInstanceTest {

    static void assertState(PossesModel posses, int gold, int num, int level) {
        PossesModel.PossesCard card = posses.gotPossesCard("Spearman");
        assertEquals(gold, posses.gold);
        assertEquals(num, card.num);
        assertEquals(level, card.level);
    }

    @Test
    public void tryUpgradeResultsAndWhatAnUpgradeSpends() {
        UpgradeInstance upgrade = UpgradeInstance.instance;
        PossesModel posses = upgrade.gotPossessModel();
        posses.getCards().clear();
        PossesModel.PossesCard card = posses.gotPossesCard("Spearman");
        card.num = 1;
        posses.gold = 100;
        // One card is too few and gives -2.
        assertEquals(-2, upgrade.tryUpgrade("Spearman", true));
        card.num = 7;
        posses.gold = 9;
        // Seven cards but only 9 gold gives -3, and nothing is spent.
        assertEquals(-3, upgrade.tryUpgrade("Spearman", true));
        assertState(posses, 9, 7, 1);
        posses.gold = 100;
        // With false as second argument the answer is 0, but nothing is spent.
        assertEquals(0, upgrade.tryUpgrade("Spearman", false));
        assertState(posses, 100, 7, 1);
        assertEquals(0, upgrade.tryUpgrade("Spearman", true));
        // Level 1 to 2 takes 2 cards and 10 gold (7 to 5 cards, 100 to 90 gold); level 2 to 3 then
        // takes 5 cards and 25 gold.
        assertState(posses, 90, 5, 2);
        assertEquals(0, upgrade.tryUpgrade("Spearman", true));
        assertState(posses, 65, 0, 3);

        card.level = 12;
        card.num = 2500;
        posses.gold = 48000;
        // Level 12 to 13 takes 2500 cards and 48000 gold; at 13 the result is -1 and nothing is
        // spent.
        assertEquals(0, upgrade.tryUpgrade("Spearman", true));
        assertState(posses, 0, 0, 13);
        assertEquals(-1, upgrade.tryUpgrade("Spearman", true));
        assertState(posses, 0, 0, 13);
    }

    @Test
    public void canUpgradeNumCountsOwnedCardsThatCanUpgradeNow() {
        PossesModel posses = UpgradeInstance.instance.gotPossessModel();
        posses.getCards().clear();
        posses.gold = 10;
        posses.gotPossesCard("Spearman").num = 2;
        posses.gotPossesCard("Slinger").num = 3;
        posses.gotPossesCard("Scout").num = 1;
        posses.gotPossesCard("Gust").level = 13;
        posses.gotPossesCard("Ironhide").num = 2;
        // Spearman and Slinger count. Scout has one card and Gust is at level 13. Ironhide is not
        // counted, though it holds the same two cards as Spearman.
        assertEquals(2, UpgradeInstance.instance.gotCanUpgradeNum());
    }
}
