// Stand-in for the Google Analytics tracker wrapper: logs each event instead of sending it.
package com.prilaren.googleanalysis;

import android.content.Context;
import android.util.Log;

public class GaManager {
    private static final String TAG = "GaManager";

    public static void initAppTracker(Context context, int xmlResId) {
        Log.i(TAG, "initAppTracker: " + xmlResId);
    }

    public static void sendEvent(String event) {
        Log.i(TAG, "sendEvent: " + event);
    }
}
