/*
 * Tests the chest-opening screen. open() clicks a shop chest, builds SimulatorActivity from the
 * intent MainActivity started, and idles the main looper. Each tap on the root layout then reveals
 * the next card. The first test follows gold and every card into the shared possessions, the
 * screen texts and the saved JSON. The others check recreation and restore, the highlight on rare
 * cards and how often an interstitial is asked for. SimulatorActivity keeps chestIndex and
 * arenaIndex in statics, which the restore test resets by hand.
 */
package com.prilaren.clashroyalesynthesis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.prilaren.clashroyalesynthesis.data.SPInstance;
import com.prilaren.clashroyalesynthesis.data.UpgradeInstance;
import com.prilaren.clashroyalesynthesis.data.model.PossesModel;
import com.prilaren.clashroyalesynthesis.simulator.SimulatorInstance;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SimulatorActivityTest {

    static SimulatorActivity open(MainActivity main, int chest) {
        GridView grid = main.findViewById(R.id.shop_gridview);
        grid.performItemClick(grid.getAdapter().getView(chest, null, grid), chest, chest);
        // The click only records the started intent, so the activity is built from that intent
        // here.
        Intent intent = shadowOf(main).getNextStartedActivity();
        SimulatorActivity sim = Robolectric.buildActivity(SimulatorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return sim;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tap(SimulatorActivity sim) {
        // Each click on the root layout advances the reveal by one step.
        sim.findViewById(R.id.activity_main).performClick();
    }

    @Test
    public void openingAChestAddsGoldAndEachCardThenSavesPostsAndCloses() throws Exception {
        PossesModel posses = UpgradeInstance.instance.gotPossessModel();
        posses.getCards().clear();
        posses.gold = 100000;
        SPInstance.instance.setArenaIndex(1);
        MainActivity main = MainActivityTest.launch();
        // With no cards owned, the shop's upgradable counter starts at 0.
        assertEquals("0", text(main, R.id.card_category));

        SimulatorActivity sim = open(main, 3);
        assertEquals(1, SimulatorActivity.arenaIndex);
        // substring(1) drops the header's one leading character before parsing. Opening chest 3
        // must credit 150 to 225 gold before any card is revealed.
        int gold = Integer.parseInt(text(sim, R.id.header_level).substring(1));
        assertTrue(gold >= 150 && gold <= 225);
        assertEquals(100000 + gold, posses.gold);

        // Every revealed card must come from the arena 0 pool.
        Set<String> pool = SimulatorInstance.instance.getAvailableCardsSetForArena(0);
        ViewGroup decor = (ViewGroup) sim.getWindow().getDecorView();
        View name = sim.findViewById(R.id.sim_card_name);
        View light = sim.findViewById(R.id.special_light);
        // Starts at the number of distinct cards still to reveal and must drop by one per tap.
        int kinds = Integer.parseInt(text(sim, R.id.sim_card_category));
        Map<String, Integer> revealed = new HashMap<>();
        int total = 0;
        int upgradable = 0;
        for (int k = 1; k <= kinds; k++) {
            int children = decor.getChildCount();
            // Each tap adds one child to the decor view and hides the card name. After one second
            // of looper time the child is gone and the name shows again.
            tap(sim);
            assertEquals(children + 1, decor.getChildCount());
            assertEquals(View.INVISIBLE, name.getVisibility());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(children, decor.getChildCount());
            assertEquals(View.VISIBLE, name.getVisibility());

            String card = text(sim, R.id.sim_card_name);
            int count = Integer.parseInt(text(sim, R.id.header_level).substring(1));
            assertTrue(pool.contains(card));
            // Cards were cleared, so each owned count equals what this chest gave, shown against 2
            // in header_card_num.
            assertEquals(count, posses.gotPossesCard(card).num);
            assertEquals(count + "/2", text(sim, R.id.header_card_num));
            assertEquals(String.valueOf(kinds - k), text(sim, R.id.sim_card_category));
            String rarity = text(sim, R.id.sim_card_rarity);
            assertEquals(rarity.equals("Epic") || rarity.equals("Legendary"), light.getVisibility() == View.VISIBLE);
            revealed.put(card, count);
            total += count;
            // Cards reaching the 2 shown as target are tallied here. The shop counter must match
            // this tally once the chest closes.
            upgradable += count >= 2 ? 1 : 0;
        }
        // Chest 3 must hand out 40 cards in all.
        assertEquals(40, total);

        // The tap after the last card finishes the screen; idling lets MainActivity refresh its
        // counter.
        tap(sim);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sim.isFinishing());
        assertEquals(String.valueOf(upgradable), text(main, R.id.card_category));
        // The file's path is fixed when UpgradeInstance is built; Robolectric gives each test method its own files dir.
        String path = ReflectionHelpers.getField(ReflectionHelpers.getField(UpgradeInstance.instance, "dao"), "desCachePath");
        assertTrue(path.endsWith("posses.json"));
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
        // The saved file must hold the credited gold and each revealed card's count.
        assertEquals(100000 + gold, saved.getInt("gold"));
        for (Map.Entry<String, Integer> e : revealed.entrySet()) {
            assertEquals((int) e.getValue(), saved.getJSONObject("cards").getJSONObject(e.getKey()).getInt("num"));
        }
    }

    @Test
    public void aRecreatedOrRestoredChestKeepsItsChestAndArena() {
        SPInstance.instance.setArenaIndex(1);
        MainActivity main = MainActivityTest.launch();
        GridView grid = main.findViewById(R.id.shop_gridview);
        // The chest click is repeated by hand because the controller is needed for recreate and
        // saveInstanceState.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        ActivityController<SimulatorActivity> controller =
                Robolectric.buildActivity(SimulatorActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        controller.recreate();
        assertEquals(1, SimulatorActivity.arenaIndex);

        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // The process is gone: the statics are back at their defaults.
        SimulatorActivity.chestIndex = 0;
        SimulatorActivity.arenaIndex = 0;
        // The restored screen has only the bundle to go on, and must still credit gold in chest
        // 3's 150 to 225 range.
        SimulatorActivity sim = Robolectric.buildActivity(SimulatorActivity.class).setup(state).get();
        int gold = Integer.parseInt(text(sim, R.id.header_level).substring(1));
        assertTrue(gold >= 150 && gold <= 225);
    }

    @Test
    public void epicAndLegendaryCardsLightUp() {
        MainActivity main = MainActivityTest.launch();
        // Chest 7's first card must light special_light only; chest 8's must light
        // special_legendary as well.
        SimulatorActivity epic = open(main, 7);
        assertEquals(View.INVISIBLE, epic.findViewById(R.id.special_light).getVisibility());
        tap(epic);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, epic.findViewById(R.id.special_light).getVisibility());
        assertEquals(View.INVISIBLE, epic.findViewById(R.id.special_legendary).getVisibility());

        SimulatorActivity legendary = open(main, 8);
        tap(legendary);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, legendary.findViewById(R.id.special_light).getVisibility());
        assertEquals(View.VISIBLE, legendary.findViewById(R.id.special_legendary).getVisibility());
    }

    @Test
    public void everyFifthOpeningAsksForAnInterstitial() {
        MainActivity main = MainActivityTest.launch();
        int[] asks = new int[10];
        for (int i = 0; i < asks.length; i++) {
            // The count of AdmobManager log lines stands in for interstitial requests; each
            // opening must add none or exactly one.
            int before = ShadowLog.getLogsForTag("AdmobManager").size();
            open(main, 0);
            asks[i] = ShadowLog.getLogsForTag("AdmobManager").size() - before;
        }
        // The opening counter is stored, so it carries over from other test methods.
        int first = 0;
        // first is the opening that asked first. Since the counter carries over, it can be
        // anywhere from 0 to 4, and every fifth opening after it must ask again.
        while (asks[first] == 0) {
            first++;
        }
        assertTrue(first < 5);
        for (int i = 0; i < asks.length; i++) {
            assertEquals(i % 5 == first ? 1 : 0, asks[i]);
        }
    }
}
