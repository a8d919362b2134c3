/*
 * Stores the application context that AssetUtil, PxUtil, ResUtil, SdUtil and SharedPreferenceUtil
 * read, so init must run before any of them is used.
 */
package com.prilaren.common.init;

import android.content.Context;

public class UtilsInitiator {
    public static final UtilsInitiator instance = new UtilsInitiator();
    private Context context;

    private UtilsInitiator() {
    }

    public void init(Context context, boolean debug) {
        this.context = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return context;
    }
}
