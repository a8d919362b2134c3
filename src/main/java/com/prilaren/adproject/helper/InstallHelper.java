/*
 * Reports whether the Google Play store package is present, using the context that AdManager
 * stored, so AdManager.init must run before this is called.
 */
package com.prilaren.adproject.helper;

import android.content.pm.PackageManager;

import com.prilaren.adproject.AdManager;

public class InstallHelper {
    private static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

    public static boolean isInstallGooglePlay() {
        try {
            AdManager.getInstance().getContext().getPackageManager().getPackageInfo(GOOGLE_PLAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
