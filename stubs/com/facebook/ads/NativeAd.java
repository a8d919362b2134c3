// Stand-in for the Audience Network SDK's NativeAd: serves no ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {

    public static class Image {
    }

    private final String placementId;
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * No ad network is reached, so the listener hears onError at once.
     */
    public void loadAd() {
        adListener.onError(this, new AdError("no ad network for placement " + placementId));
    }

    /**
     * Always false here, unlike the Audience Network NativeAd, which reports true once an ad has
     * loaded; the getters below likewise return null.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void unregisterView() {
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }
}
