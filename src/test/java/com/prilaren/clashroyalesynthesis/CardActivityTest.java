/*
 * End-to-end check of the card page. It seeds the player's holdings, opens Spearman from the third
 * main tab, and checks the header, the stats HTML and the hidden ad container. It then upgrades
 * the card and checks the new numbers in memory, in posses.json and on the main screen. Last, it
 * opens and re-shows the help popup, and rebuilds the page from saved state with the static card
 * name cleared.
 */
package com.prilaren.clashroyalesynthesis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prilaren.clashroyalesynthesis.data.DataInstance;
import com.prilaren.clashroyalesynthesis.data.UpgradeInstance;
import com.prilaren.clashroyalesynthesis.data.model.CardModel;
import com.prilaren.clashroyalesynthesis.data.model.PossesModel;
import com.prilaren.common.json.JsonHelper;
import com.prilaren.common.res.SdUtil;
import com.prilaren.ui.pop.SuspendPop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Robolectric records the last loadDataWithBaseURL call on a WebView; this returns that call's
     * base URL and data.
     */
    static ShadowWebView.LoadDataWithBaseURL load(View web) {
        return shadowOf((WebView) web).getLastLoadDataWithBaseURL();
    }

    @Test
    public void cardPageShowsProgressUpgradesStatsHelpAndHidesTheAd() throws Exception {
        // Starting state of no owned cards, 1000 gold and five Spearman cards, set before the main
        // activity is launched so that its screens read it.
        PossesModel posses = UpgradeInstance.instance.gotPossessModel();
        posses.getCards().clear();
        posses.gold = 1000;
        posses.gotPossesCard("Spearman").num = 5;
        MainActivity main = MainActivityTest.launch();
        ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.sort_recycle);
        // The first cell of the sort list is Spearman, the only card in the holdings, and its
        // detail button starts CardActivity.
        list.getChildAt(0).findViewById(R.id.cell_detail).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Spearman", CardActivity.cardName);
        ActivityController<CardActivity> controller = Robolectric.buildActivity(CardActivity.class, intent).setup();
        CardActivity card = controller.get();

        assertEquals("Level 1", text(card.findViewById(R.id.header_level)));
        // Shown as owned/needed: 5 cards held and 2 needed for the next level.
        assertEquals("5/2", text(card.findViewById(R.id.header_card_num)));
        assertEquals("1", text(main.findViewById(R.id.card_category)));
        CardModel model = DataInstance.instance.getCardModel("Spearman");
        ShadowWebView.LoadDataWithBaseURL constants = load(card.findViewById(R.id.card_web_0));
        assertEquals("file:///android_asset/card/html/", constants.baseUrl);
        assertEquals(model.generateConstantStatisticHTML(), constants.data);
        assertEquals(model.generateVariableStatisticHTML(), load(card.findViewById(R.id.card_web_1)).data);
        assertEquals(View.INVISIBLE, card.findViewById(R.id.fb_container).getVisibility());

        card.findViewById(R.id.nu_header_upgrade).performClick();
        // Upgrading from level 1 spends 2 of the 5 cards, leaving 3 against 5 needed for the next
        // level, and costs 10 gold, taking 1000 to 990.
        assertEquals("Level 2", text(card.findViewById(R.id.header_level)));
        assertEquals("3/5", text(card.findViewById(R.id.header_card_num)));
        assertEquals(990, posses.gold);
        // The upgrade also wrote the holdings to posses.json in the cache folder, and reading the
        // file back must show the same gold, level and card count.
        PossesModel saved = JsonHelper.toBean(new String(Files.readAllBytes(
                new File(SdUtil.instance.getCacheDir() + "posses.json").toPath()), "UTF-8"),
                new TypeReference<PossesModel>() { });
        assertEquals(990, saved.gold);
        assertEquals(2, saved.gotPossesCard("Spearman").level);
        assertEquals(3, saved.gotPossesCard("Spearman").num);
        // The main screen updates only after main-looper posts run, so its category count and list
        // cell are checked after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", text(main.findViewById(R.id.card_category)));
        assertEquals("Level 2", text(list.getChildAt(0).findViewById(R.id.header_level)));

        card.findViewById(R.id.card_help).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // The help popup dims the card window to alpha 0.7, dismissing it restores 1, and showPop
        // dims it again.
        assertEquals(0.7f, card.getWindow().getAttributes().alpha, 0);
        pop.dismiss();
        assertEquals(1f, card.getWindow().getAttributes().alpha, 0);
        ((SuspendPop) pop).showPop();
        assertEquals(0.7f, card.getWindow().getAttributes().alpha, 0);
        String details = load(pop.getContentView().findViewById(R.id.card_tip_web)).data;
        assertTrue(details.contains("<h2 class=\"h2\">Summary</h2><ul class=\"li\"><li>" + model.summary.get(0)));

        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // The process is gone: the static is back at its default.
        CardActivity.cardName = null;
        // Rebuilding from the saved bundle must bring back Spearman at level 2 even though
        // cardName was cleared, so the name has to come from the intent or the saved state rather
        // than the static.
        card = Robolectric.buildActivity(CardActivity.class, intent).setup(state).get();
        assertEquals("Spearman", text(card.findViewById(R.id.card_name)));
        assertEquals("Level 2", text(card.findViewById(R.id.header_level)));
    }
}
