package com.prilaren.adproject.fbnative;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Base AdListener for native ads: errors and clicks are only logged at error level under one tag,
 * and subclasses must implement onAdLoaded to react to a loaded ad.
 */
abstract public class FbNativeAdListener implements AdListener {

    @Override
    public void onError(Ad ad, AdError error) {
        Log.e("FbNativeAdListener", "onError");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("FbNativeAdListener", "onAdClicked");
    }


    @Override
    public abstract void onAdLoaded(Ad ad);
}
