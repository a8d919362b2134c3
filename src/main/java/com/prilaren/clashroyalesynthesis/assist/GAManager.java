/*
 * Static wrapper around GaManager. It sets up the tracker from the app_tracker XML resource and
 * sends analytics events, using either the fixed key constants or names derived from toolbox
 * names.
 */
package com.prilaren.clashroyalesynthesis.assist;

import android.content.Context;

import com.prilaren.clashroyalesynthesis.R;
import com.prilaren.googleanalysis.GaManager;

public class GAManager {
    public static void init(Context context){
        GaManager.initAppTracker(context, R.xml.app_tracker);
    }

    public static final String GAKey_Play_Click = "GAKey_Play_Click";
    public static final String GAKey_OtherMaps_Click = "GAKey_OtherMaps_Click";
    public static final String GAKey_Detail_Enter = "GAKey_Detail_Enter";

    public static void sendEvent(String event){
        GaManager.sendEvent(event);
    }

    public static void sendEventToolbox(String toolboxName) {
        // A toolbox name becomes an event named "<name>_click", e.g. "Chest" sends "Chest_click".
        GaManager.sendEvent(String.format("%s_click", toolboxName));
    }
}
