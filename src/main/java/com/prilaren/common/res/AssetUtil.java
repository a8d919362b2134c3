/*
 * Opens files from the app's assets through the context UtilsInitiator holds; a missing or
 * unreadable asset prints the error and returns null instead of throwing.
 */
package com.prilaren.common.res;

import com.prilaren.common.init.UtilsInitiator;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtil {
    public static final AssetUtil instance = new AssetUtil();

    private AssetUtil() {
    }

    public InputStream getFileStream(String assetPath) {
        try {
            return UtilsInitiator.instance.getApplicationContext().getAssets().open(assetPath);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
