/*
 * Exposes FbNativeAdCell's package-private creation, loading and view binding through one shared
 * instance, so app code can make a cell for an ad id, bind it to its views and start loading it.
 */
package com.prilaren.adproject.fbnative;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.MediaView;

/**
 * Public face of FbNativeAdCell, whose constructor and binding methods are package-private.
 */
public class FbNativeAdManager {
    private static final FbNativeAdManager instance = new FbNativeAdManager();

    public static FbNativeAdManager getInstance() {
        return instance;
    }

    /**
     * Builds a new cell on every call and keeps no reference to it, so the caller must hold the
     * cell for the other two calls.
     */
    public FbNativeAdCell loadNativeCell(String fbId) {
        return new FbNativeAdCell(fbId);
    }

    public void listenerAndLoadAd(FbNativeAdCell cell, FbNativeAdListener fbAdListener) {
        cell.listenerAndLoadAd(fbAdListener);
    }

    /**
     * The whole adView is registered as clickable.
     */
    public void setBaseInfo(FbNativeAdCell cell, ViewGroup adView, TextView tvTitle, Button btnCreateLink, MediaView mvAd, TextView tvBody) {
        cell.setBaseInfo(adView, tvTitle, btnCreateLink, mvAd, tvBody, null);
    }
}
