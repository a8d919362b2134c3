/*
 * Singleton that decides when ads appear. It keeps a persistent call counter in the "ad.config"
 * preference store so the toolbox interstitial shows only on every fifth request, and it can
 * launch the self-promotion AdActivity. Both popup paths defer the actual display until
 * HandlerUtil reports that the given activity has been created. init hands the config to the
 * AdManager singleton, which the toolbox path later asks for the next ad.
 */
package com.prilaren.clashroyalesynthesis.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prilaren.adproject.AdActivity;
import com.prilaren.adproject.AdManager;
import com.prilaren.adproject.cache.AdConfig;
import com.prilaren.common.handler.HandlerUtil;
import com.prilaren.common.init.UtilsInitiator;
import com.prilaren.common.sp.SharedPreferenceUtil;
import com.prilaren.common.sp.SharedPreferenceWrapper;

public class AdHandler {
    public static final AdHandler instance = new AdHandler();

    /**
     * Captured once when the class loads, so UtilsInitiator must already hold the application
     * context before AdHandler is first used.
     */
    private static final Context context = UtilsInitiator.instance.getApplicationContext();

    private SharedPreferenceWrapper sp;

    private AdHandler() {
        sp = SharedPreferenceUtil.instance.registerSp("ad.config");
    }

    public void init(Context context, AdConfig config) {
        AdManager.getInstance().init(context, config);
    }

    public void popToolboxInsertedAd(final Activity activity) {
        // The counter is read before it is incremented and saved, so stored values 0, 5, 10…
        // trigger an ad. That means the 1st, 6th and 11th calls show one. Every call is counted
        // whether or not an ad appears.
        long result = sp.getLong("toolbox", 0);
        long t = 5;
        sp.putLong("toolbox", result + 1);
        if (result % t == 0) {
            HandlerUtil.instance.tryWaitActivityCreated(activity, new HandlerUtil.ActivityCreatedListener() {
                @Override
                public void onActivityCreated() {
                    // The ad is attached to the activity's decor view, which is why display waits
                    // for the activity to be created.
                    AdManager.getInstance().popupNextAd(activity.getWindow().getDecorView());
                }
            });
        }
    }

    public void popSelfAd(final Activity activity) {
        HandlerUtil.instance.tryWaitActivityCreated(activity, new HandlerUtil.ActivityCreatedListener() {
            @Override
            public void onActivityCreated() {
                // The activity is started from the application context rather than the activity,
                // and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                context.startActivity(new Intent(context, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }
}
