/*
 * Opens a private SharedPreferences file by name and wraps it; each call makes a new wrapper, but
 * Android hands back the same preferences object for the same name.
 */
package com.prilaren.common.sp;

import android.content.Context;

import com.prilaren.common.init.UtilsInitiator;

public class SharedPreferenceUtil {
    public static final SharedPreferenceUtil instance = new SharedPreferenceUtil();

    private SharedPreferenceUtil() {
    }

    public SharedPreferenceWrapper registerSp(String name) {
        return new SharedPreferenceWrapper(
                UtilsInitiator.instance.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
