package com.prilaren.adproject.cache;

/**
 * Ad unit ids and the name of the ad version file, as the app passes them.
 */
public class AdConfig {
    public final String admobBannerId;
    public final String admobScreenId;
    public final String fbBannerId;
    public final String fbScreenId;
    public final String versionFileName;

    /**
     * Values are stored exactly as given; nothing here checks them for null or empty.
     */
    public AdConfig(String admobBannerId, String admobScreenId, String fbBannerId, String fbScreenId, String versionFileName) {
        this.admobBannerId = admobBannerId;
        this.admobScreenId = admobScreenId;
        this.fbBannerId = fbBannerId;
        this.fbScreenId = fbScreenId;
        this.versionFileName = versionFileName;
    }
}
