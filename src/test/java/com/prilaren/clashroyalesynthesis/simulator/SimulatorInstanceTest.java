/*
 * Checks chest rolls from the shared SimulatorInstance against the deck data in DataInstance. It
 * covers the fixed contents of chest indexes 7, 8 and 9, and the card totals, gold ranges and card
 * pools of chests 0 to 6 in arenas 0 to 8. It also covers where a legendary's card goes when the
 * chest has too few type slots, and the rarity order that getArrayWithArenaIndex gives. Every roll
 * goes through roll, and total sums the card counts of a list. Rolls are repeated twenty times per
 * case so that varied random draws are checked. One test swaps the singleton's arenaChestDatas and
 * restores it in finally, so later tests read the real rates.
 */
package com.prilaren.clashroyalesynthesis.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prilaren.clashroyalesynthesis.data.DataInstance;
import com.prilaren.clashroyalesynthesis.simulator.SimulatorInstance.SimulatorCardModel;
import com.prilaren.clashroyalesynthesis.simulator.SimulatorInstance.SimulatorModel;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SimulatorInstanceTest {

    /**
     * The chest index picks both the deck entry from getDeckArenaArray and the chest argument to
     * randomCards, so the two always agree; the arena passes through unchanged.
     */
    static SimulatorModel roll(int chest, int arena) {
        return SimulatorInstance.instance.randomCards(DataInstance.instance.getDeckArenaArray().get(chest), arena, chest);
    }

    /**
     * Sums counts rather than list sizes, so a kind with 5 copies adds 5; an empty list gives 0.
     */
    static int total(List<SimulatorCardModel> cards) {
        int sum = 0;
        for (SimulatorCardModel c : cards) {
            sum += c.count;
        }
        return sum;
    }

    @Test
    public void specialChestsHaveFixedContents() {
        // i % 9 cycles through arenas 0 to 8 over the twenty rounds, so special chests are checked
        // in every arena.
        for (int i = 0; i < 20; i++) {
            SimulatorModel epic = roll(7, i % 9);
            assertEquals(0, epic.gold);
            // Chest 7 must give no gold and exactly 3 kinds holding 10 epic cards; since the total
            // over getArray is also 10, no other rarity may appear.
            assertEquals(3, epic.getCount());
            assertEquals(10, total(epic.epicArray));
            assertEquals(10, total(epic.getArray()));

            SimulatorModel legendary = roll(8, i % 9);
            assertEquals(0, legendary.gold);
            assertEquals(1, legendary.getCount());
            assertEquals(1, total(legendary.legendaryArray));

            SimulatorModel tourney = roll(9, i % 9);
            // Chest 9 always gives 22000 gold and 1100 cards, however the kinds fall.
            assertEquals(22000, tourney.gold);
            assertEquals(1100, total(tourney.getArray()));
            // A type slot that meets a full epic (4 types) is lost.
            assertTrue(tourney.getCount() == 9 || tourney.epicArray.size() == 4);
        }
    }

    @Test
    public void rolledChestsMatchTheirDeckDetailsAndTheArenaPool() {
        for (int chest = 0; chest <= 6; chest++) {
            for (int arena = 0; arena <= 8; arena++) {
                // The chest's entry for this arena: cards is the exact card total, and minGold to
                // maxGold is the inclusive gold range.
                DeckArenaDao.DeckArenaModel details = DataInstance.instance.getDeckArenaArray().get(chest).details.get(arena);
                Set<String> pool = SimulatorInstance.instance.getAvailableCardsSetForArena(arena);
                for (int i = 0; i < 20; i++) {
                    SimulatorModel model = roll(chest, arena);
                    List<SimulatorCardModel> cards = model.getArray();
                    assertEquals((int) details.cards, total(cards));
                    assertTrue(model.gold >= details.minGold && model.gold <= details.maxGold);
                    Set<String> names = new HashSet<>();
                    for (SimulatorCardModel c : cards) {
                        // names.add returns false for a repeated name, so each kind must appear
                        // only once, with a positive count and a name from the arena's pool.
                        assertTrue(c.count > 0 && names.add(c.card.cardName) && pool.contains(c.card.cardName));
                    }
                }
            }
        }
    }

    @Test
    public void aDroppedLoneLegendaryLeavesItsCardToOneCommonKind() throws Exception {
        // A one-arena deck with 3 cards and gold fixed at 10; only details.get(0) exists, so the
        // roll must use arena 0.
        DeckArenaDao.DeckArenaModel details = new DeckArenaDao.DeckArenaModel();
        details.cards = 3;
        details.minGold = 10;
        details.maxGold = 10;
        DeckArenaDao.DeckModel deck = new DeckArenaDao.DeckModel();
        deck.details = Collections.singletonList(details);
        // The real rates are kept here and restored in finally, because every other test reads
        // this shared field.
        JSONArray rates = SimulatorInstance.instance.arenaChestDatas;
        // A legendary, an epic and a rare fill the chest, which may hold only two kinds.
        SimulatorInstance.instance.arenaChestDatas = new JSONArray(
                "[{\"chestOpenData\": [{\"leg\": 1, \"epics\": 1, \"rares\": 1, \"minType\": 2, \"maxType\": 2}]}]");
        try {
            SimulatorModel model = SimulatorInstance.instance.randomCards(deck, 0, 0);
            // The legendary kind is gone, but its one card is not lost: exactly one common card
            // appears and the total stays at 3.
            assertEquals(0, model.legendaryArray.size());
            assertEquals(1, total(model.commonArray));
            assertEquals(3, total(model.getArray()));
        } finally {
            SimulatorInstance.instance.arenaChestDatas = rates;
        }
    }

    @Test
    public void revealOrderSortsByRarityOnlyForLowIndexesOtherThanFour() {
        int unsorted = 0;
        for (int i = 0; i < 20; i++) {
            // A chest-9 roll at arena 8 gets the legendary list of a chest-8 roll grafted on, so
            // each order contains rarity-3 cards as well.
            SimulatorModel model = roll(9, 8);
            model.legendaryArray = roll(8, 8).legendaryArray;
            for (int index = 0; index <= 9; index++) {
                List<SimulatorCardModel> order = model.getArrayWithArenaIndex(index);
                boolean sorted = true;
                for (int k = 1; k < order.size(); k++) {
                    int prev = order.get(k - 1).card.getRarityInt();
                    int cur = order.get(k).card.getRarityInt();
                    // Once a rarity-3 card appears, every later card must also be rarity 3, at
                    // every index.
                    assertTrue(prev != 3 || cur == 3);
                    sorted &= prev <= cur;
                }
                // Indexes 0 to 3 and 5 must come out fully ascending by rarity; indexes 4 and 6 to
                // 9 need not.
                if (index <= 5 && index != 4) {
                    assertTrue(sorted);
                } else if (!sorted) {
                    unsorted++;
                }
            }
        }
        // Over all rounds, at least one order at the exempt indexes must be out of rarity order.
        assertTrue(unsorted > 0);
    }
}
