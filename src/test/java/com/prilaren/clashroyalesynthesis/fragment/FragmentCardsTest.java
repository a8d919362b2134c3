/*
 * Tests the cards tab of MainActivity. The first test fills the shared possessions with the OWNED
 * cards and checks several things: the owned counter, the gold, how each sort tab orders the list
 * around its ad row, how tapping a card photo toggles its cell, and that saving possessions
 * refreshes the tab. The second checks that a destroyed activity no longer updates after a save.
 * The third traces addAd, which inserts ad rows, case by case.
 */
package com.prilaren.clashroyalesynthesis.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilaren.clashroyalesynthesis.MainActivity;
import com.prilaren.clashroyalesynthesis.MainActivityTest;
import com.prilaren.clashroyalesynthesis.R;
import com.prilaren.clashroyalesynthesis.data.UpgradeInstance;
import com.prilaren.clashroyalesynthesis.data.model.CardModel;
import com.prilaren.clashroyalesynthesis.data.model.PossesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentCardsTest {

    /**
     * Thirteen names, so the owned counter reads 13/66 and the list holds 13 card rows.
     */
    static final String[] OWNED = {"Spearman", "Scout", "Watchpost", "Gust", "Ballista", "Ironhide", "Flarecast",
            "Beacon", "Emberwitch", "Blizzard", "Obelisk", "Oracle", "Monolith"};

    static int key(int tab, CardModel c) {
        // Sort key for each sort tab: 0 default index, 1 type, 2 rarity, 3 cost.
        return new int[]{c.defaultIndex, c.getTypeInt(), c.getRarityInt(), c.getCost()}[tab];
    }

    @Test
    public void cardsTabListsSortsTogglesAndRefreshes() {
        PossesModel posses = UpgradeInstance.instance.gotPossessModel();
        posses.getCards().clear();
        posses.gold = 777;
        for (String name : OWNED) {
            posses.gotPossesCard(name).num = 1;
        }
        posses.gotPossesCard("Spearman").num = 2;
        MainActivity activity = MainActivityTest.launch();

        ((ViewGroup) activity.findViewById(R.id.main_tab)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13/66", ((TextView) activity.findViewById(R.id.card_num)).getText().toString());
        assertEquals("777", ((TextView) activity.findViewById(R.id.gold_num)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.sort_recycle);
        // Fragment 2 in the manager's list is taken to be the cards fragment opened by tab 2.
        FragmentCards fragment = (FragmentCards) activity.getSupportFragmentManager().getFragments().get(2);

        ViewGroup sortTab = activity.findViewById(R.id.sort_tab);
        // Tab 0 is clicked again last, so the list ends in default order for the cell checks
        // below.
        for (int tab : new int[]{0, 1, 2, 3, 0}) {
            sortTab.getChildAt(tab).performClick();
            // Thirteen cards plus one ad row at position 4. The ad is removed before checking that
            // the keys never decrease.
            assertEquals(14, list.getAdapter().getItemCount());
            assertEquals(2, list.getAdapter().getItemViewType(4));
            List<CardModel> cards = new ArrayList<>(fragment.adapterList);
            cards.remove(4);
            for (int i = 1; i < cards.size(); i++) {
                assertTrue(key(tab, cards.get(i - 1)) <= key(tab, cards.get(i)));
            }
        }
        // Idled so the RecyclerView has laid out its children before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        View canUpgrade = list.getChildAt(0);
        View cannot = list.getChildAt(1);
        // Row 0 is expected to be upgradable and row 1 not. Tapping a photo opens the cell: an
        // upgradable row swaps cell_nums for the upgrade button, and any other row shows cell_info
        // with no button. A second tap closes it.
        canUpgrade.findViewById(R.id.nu_header_photo).performClick();
        cannot.findViewById(R.id.nu_header_photo).performClick();
        assertEquals(View.INVISIBLE, canUpgrade.findViewById(R.id.cell_nums).getVisibility());
        assertEquals(View.VISIBLE, canUpgrade.findViewById(R.id.nu_header_upgrade).getVisibility());
        assertEquals(View.VISIBLE, cannot.findViewById(R.id.cell_info).getVisibility());
        assertEquals(View.INVISIBLE, cannot.findViewById(R.id.nu_header_upgrade).getVisibility());
        canUpgrade.findViewById(R.id.nu_header_photo).performClick();
        assertEquals(View.VISIBLE, canUpgrade.findViewById(R.id.cell_nums).getVisibility());
        assertEquals(View.INVISIBLE, canUpgrade.findViewById(R.id.nu_header_upgrade).getVisibility());

        posses.gotPossesCard("Sprout").num = 1;
        posses.gold = 900;
        // savePosses must reach the open tab: after idling, the new Sprout card gives 15 rows,
        // 14/66 and the new gold.
        UpgradeInstance.instance.savePosses();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals("14/66", ((TextView) activity.findViewById(R.id.card_num)).getText().toString());
        assertEquals("900", ((TextView) activity.findViewById(R.id.gold_num)).getText().toString());
    }

    @Test
    public void aDestroyedScreenNoLongerFollowsPossessions() {
        PossesModel posses = UpgradeInstance.instance.gotPossessModel();
        posses.getCards().clear();
        posses.gold = 5;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ((ViewGroup) activity.findViewById(R.id.main_tab)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView gold = activity.findViewById(R.id.gold_num);
        TextView upgradable = activity.findViewById(R.id.card_category);
        // Once destroyed, the screen must ignore the save below: the gold stays 5 and the
        // upgradable counter 0.
        controller.pause().stop().destroy();

        posses.gold = 6;
        posses.gotPossesCard("Spearman").num = 2;
        UpgradeInstance.instance.savePosses();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5", gold.getText().toString());
        assertEquals("0", upgradable.getText().toString());
    }

    @Test
    public void addAdPutsAdRowsBeforeCardRowsOneFourSeven() {
        // Each case is a card count followed by the list positions where ad rows are expected. 12
        // cards get none, 13 get one at 4, 25 get a second at 17, and 37 a third at 30. Read as
        // rows of four, 4, 16 and 28 cards come before these positions, so the ads sit before card
        // rows 1, 4 and 7.
        int[][] cases = {{0}, {5}, {12}, {13, 4}, {24, 4}, {25, 4, 17}, {28, 4, 17}, {37, 4, 17, 30}};
        FragmentCards fragment = new FragmentCards();
        for (int[] c : cases) {
            fragment.rawList = new ArrayList<>();
            for (int i = 0; i < c[0]; i++) {
                fragment.rawList.add(new CardModel());
            }
            List<CardModel> rows = fragment.addAd();
            List<Integer> ads = new ArrayList<>();
            List<CardModel> cards = new ArrayList<>();
            for (int i = 0; i < rows.size(); i++) {
                // viewType 2 marks an ad row, as in the adapter check above.
                if (rows.get(i).viewType() == 2) {
                    ads.add(i);
                } else {
                    cards.add(rows.get(i));
                }
            }
            List<Integer> expected = new ArrayList<>();
            for (int i = 1; i < c.length; i++) {
                expected.add(c[i]);
            }
            assertEquals("size " + c[0], expected, ads);
            // The card rows must be exactly rawList, in order, with nothing dropped.
            assertEquals(fragment.rawList, cards);
        }
    }
}
