/*
 * Typed access to one SharedPreferences. Puts use apply, which updates memory at once and writes
 * to disk in the background, so a get right after a put sees the new value.
 */
package com.prilaren.common.sp;

import android.content.SharedPreferences;

public class SharedPreferenceWrapper {
    private final SharedPreferences sp;

    SharedPreferenceWrapper(SharedPreferences sp) {
        this.sp = sp;
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }
}
