/*
 * Looks up a resource id by name and type in the app's own package, for example name cell_title
 * with type id; a result of 0 means not found.
 */
package com.prilaren.common.res;

import android.content.Context;

import com.prilaren.common.init.UtilsInitiator;

public class ResUtil {
    public static final ResUtil instance = new ResUtil();

    private ResUtil() {
    }

    public int getResIdByName(String name, String type) {
        Context context = UtilsInitiator.instance.getApplicationContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
