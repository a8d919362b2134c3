/*
 * Drives MainActivity under Robolectric through the package's launch intent, so the manifest's
 * Application starts first. The first test checks what that start sets up, and that the shop tab
 * opens with the upgradable counter already worked out from the shared possessions. The second
 * clicks each tab and checks that exactly one fragment of the expected class is visible.
 * Possessions live in the UpgradeInstance singleton, so they must be set before launch() to be
 * counted.
 */
package com.prilaren.clashroyalesynthesis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.prilaren.adproject.AdManager;
import com.prilaren.clashroyalesynthesis.data.UpgradeInstance;
import com.prilaren.clashroyalesynthesis.data.model.PossesModel;
import com.prilaren.clashroyalesynthesis.fragment.FragmentCards;
import com.prilaren.clashroyalesynthesis.fragment.FragmentSetting;
import com.prilaren.clashroyalesynthesis.fragment.FragmentShop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    public static MainActivity launch() {
        // Uses the launch intent Android would pass to the app.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void startInitialisesTheAppAndOpensOnTheShopWithTheUpgradableCounter() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals(RuntimeEnvironment.getApplication(), AdManager.getInstance().getContext());
        // Relies on initAppTracker being the first line logged under the GaManager tag in this
        // test.
        assertTrue(ShadowLog.getLogsForTag("GaManager").get(0).msg.startsWith("initAppTracker"));

        PossesModel posses = UpgradeInstance.instance.gotPossessModel();
        // The test expects these 1000 gold and 50 Spearman cards to make the counter below read 1.
        posses.gold = 1000;
        posses.gotPossesCard("Spearman").num = 50;
        MainActivity activity = launch();

        ViewGroup tabs = activity.findViewById(R.id.main_tab);
        assertTrue(tabs.getChildAt(1).isSelected());
        assertEquals(10, ((GridView) activity.findViewById(R.id.shop_gridview)).getAdapter().getCount());
        assertEquals("1", ((TextView) activity.findViewById(R.id.card_category)).getText().toString());
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity activity = launch();
        ViewGroup tabs = activity.findViewById(R.id.main_tab);
        Class<?>[] expected = {FragmentSetting.class, FragmentShop.class, FragmentCards.class, FragmentShop.class};
        for (int i = 0; i < expected.length; i++) {
            tabs.getChildAt(i).performClick();
            // Fragment transactions run through the main looper, so it is idled before the visible
            // fragment is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tabs.getChildAt(i).isSelected());
            Fragment shown = null;
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            for (Fragment f : fragments) {
                // Null slots are skipped. The assert below fails if a second fragment is also
                // visible, and the class check fails on null if none is.
                if (f != null && f.isVisible()) {
                    assertEquals(null, shown);
                    shown = f;
                }
            }
            assertEquals(expected[i], shown.getClass());
        }
    }
}
