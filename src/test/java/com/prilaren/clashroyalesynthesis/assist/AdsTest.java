/*
 * Tests the ad helpers. The first test runs on MyApplication and checks three things: the self ad
 * starts AdActivity as a new task, analytics events are logged, and the toolbox interstitial
 * counter kept in the ad.config preferences asks on every fifth call. The second runs on a plain
 * Application and checks that a popup with no self ads makes one AdMob attempt, with or without
 * Google Play installed. Lines logged under AdmobManager stand for AdMob requests.
 */
package com.prilaren.clashroyalesynthesis.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.prilaren.adproject.AdActivity;
import com.prilaren.adproject.AdManager;
import com.prilaren.adproject.popad.PopAdHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * AdHandler keeps the context of the first MyApplication created in this JVM, so only one test
 * starts MyApplication; the other runs on a plain Application.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    static int admobLines() {
        return ShadowLog.getLogsForTag("AdmobManager").size();
    }

    @Test
    public void adHandlerOpensTheSelfAdAndAsksForAnInterstitialOnEveryFifthCall() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdHandler.instance.popSelfAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is read from the application and must carry FLAG_ACTIVITY_NEW_TASK.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        GAManager.sendEvent(GAManager.GAKey_Play_Click);
        GAManager.sendEventToolbox("maps");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GaManager");
        assertEquals("sendEvent: GAKey_Play_Click", logs.get(logs.size() - 2).msg);
        // Toolbox events take the key with _click appended, so "maps" becomes maps_click.
        assertEquals("sendEvent: maps_click", logs.get(logs.size() - 1).msg);

        SharedPreferences adConfig = app.getSharedPreferences("ad.config", 0);
        // Resetting the stored toolbox count to 0 fixes the cadence. Calls 1, 6 and 11 must each
        // add one AdmobManager line and the others none, leaving the count at 11.
        adConfig.edit().putLong("toolbox", 0).commit();
        for (int call = 1; call <= 11; call++) {
            int before = admobLines();
            AdHandler.instance.popToolboxInsertedAd(activity);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("call " + call, call % 5 == 1 ? before + 1 : before, admobLines());
        }
        assertEquals(11, adConfig.getLong("toolbox", -1));
    }

    @Test
    @Config(application = Application.class)
    public void popupWithoutSelfAdsTriesAdmobOnceWithOrWithoutGooglePlay() {
        // AdManager is set up by hand, with null as second argument, because this test runs on a
        // plain Application.
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), null);
        View view = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                // The second pass installs the Play Store package; popupNextAd must still return
                // false and log exactly one AdMob attempt.
                PackageInfo play = new PackageInfo();
                play.packageName = "com.android.vending";
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(play);
            }
            int before = admobLines();
            assertFalse(PopAdHandler.getInstance().popupNextAd(view, null, null));
            assertEquals(before + 1, admobLines());
        }
    }
}
