/*
 * Builds paths under the app's internal files folder: resetAppPath sets files/<packageName>/ and
 * getCacheDir appends cache/, so resetAppPath must run first.
 */
package com.prilaren.common.res;

import com.prilaren.common.init.UtilsInitiator;

import java.io.File;

public class SdUtil {
    public static final SdUtil instance = new SdUtil();
    private String appPath;

    private SdUtil() {
    }

    public void resetAppPath(String packageName) {
        appPath = new File(UtilsInitiator.instance.getApplicationContext().getFilesDir(), packageName).getPath() + File.separator;
    }

    public String getCacheDir() {
        return appPath + "cache" + File.separator;
    }
}
