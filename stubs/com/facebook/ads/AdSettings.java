// Stand-in for the Audience Network SDK's AdSettings: only keeps the test device ids.
package com.facebook.ads;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevices(Collection<String> deviceIds) {
        // This stub only stores the ids, whereas the SDK uses them to serve test ads.
        testDevices.addAll(deviceIds);
    }
}
