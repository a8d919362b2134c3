package com.prilaren.adproject;

import android.content.Context;
import android.view.View;

import com.prilaren.adproject.cache.AdConfig;
import com.prilaren.adproject.cache.PopupCacheManager;
import com.prilaren.adproject.model.AdModel;
import com.prilaren.adproject.popad.PopAdHandler;

import java.util.List;

/**
 * Entry point of the ad library: holds the application context and config, and hands popup
 * requests on to PopAdHandler.
 */
public class AdManager {
    /**
     * Created eagerly, so getContext() returns null until init has run.
     */
    private static final AdManager instance = new AdManager();

    private Context context;
    private AdConfig config;

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * PopAdHandler reads the context from here, so it is initialised last.
     */
    public void init(Context context, AdConfig config) {
        // Only the application context is kept, so this long-lived singleton never holds on to an
        // Activity.
        this.context = context.getApplicationContext();
        this.config = config;
        PopAdHandler.getInstance().init();
    }

    /**
     * Passes no click or close listener; the result is whatever PopAdHandler.popupNextAd returns
     * for this parent view.
     */
    public boolean popupNextAd(View parentView) {
        return PopAdHandler.getInstance().popupNextAd(parentView, null, null);
    }

    public Context getContext() {
        return context;
    }

    public List<AdModel> getAdModelList() {
        return PopupCacheManager.getInstance().getAdModelList();
    }

    public void checkAndDownloadImage() {
        PopupCacheManager.getInstance().checkAndDownloadImage();
    }
}
