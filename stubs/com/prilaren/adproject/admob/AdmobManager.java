// Stand-in for the ad library's AdMob manager: has no interstitial to show.
package com.prilaren.adproject.admob;

import android.app.Activity;
import android.util.Log;

import com.prilaren.adproject.popad.OnPopAdWindowCloseListener;

public class AdmobManager {
    private static final AdmobManager instance = new AdmobManager();

    public static AdmobManager getInstance() {
        return instance;
    }

    public boolean displayInterstitial(OnPopAdWindowCloseListener onPopAdWindowCloseListener, Activity activity) {
        Log.i("AdmobManager", "displayInterstitial: no interstitial");
        return false;
    }
}
