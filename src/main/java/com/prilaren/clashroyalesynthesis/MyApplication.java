/*
 * Runs the app-wide setup once when the process starts, in three stages called in order. baseInit
 * starts the shared utilities, turns off debug printing and points the storage path at this
 * package. attachInit starts analytics and hands the ad handler a config built from the IDs below.
 * businessInit does nothing.
 */
package com.prilaren.clashroyalesynthesis;

import android.app.Application;

import com.prilaren.adproject.cache.AdConfig;
import com.prilaren.clashroyalesynthesis.assist.AdHandler;
import com.prilaren.clashroyalesynthesis.assist.GAManager;
import com.prilaren.common.debug.Debugger;
import com.prilaren.common.init.UtilsInitiator;
import com.prilaren.common.res.SdUtil;

public class MyApplication extends Application {

    /**
     * The five private constants are passed into AdConfig together, in this order.
     */
    private static final String admobBannerId = "YOUR_ADMOB_BANNER_ID";
    private static final String admobScreenId = "YOUR_ADMOB_INTERSTITIAL_ID";
    private static final String fbBannerId = "";
    private static final String fbScreenId = "";
    private static final String versionFileName = "a_jzrovztwc1r4f91.da";

    /**
     * Public so that other classes can read the native ad IDs.
     */
    public static final String fbNativeId = "";
    public static final String fbNative2Id = "";

    @Override
    public void onCreate() {
        super.onCreate();
        baseInit();
        attachInit();
        businessInit();
    }

    void baseInit(){
        UtilsInitiator.instance.init(getApplicationContext(), false);
        Debugger.setPrintDebugInfoFalse();

        // The storage path is keyed by this app's package name.
        SdUtil.instance.resetAppPath(getApplicationContext().getPackageName());
    }

    void attachInit(){
        GAManager.init(getApplicationContext());
        AdHandler.instance.init(getApplicationContext(),
                new AdConfig(admobBannerId, admobScreenId, fbBannerId, fbScreenId, versionFileName));

    }

    /**
     * Left empty; it runs last, after ads and analytics are set up.
     */
    void businessInit(){

    }
}
