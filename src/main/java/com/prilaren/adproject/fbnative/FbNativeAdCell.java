/*
 * Wraps one Facebook Audience Network NativeAd. The constructor creates the ad for a placement id
 * with the application context and registers test devices. listenerAndLoadAd then attaches a
 * listener and starts loading. setBaseInfo binds the loaded ad's title, call-to-action, media and
 * body into the caller's views and registers them for clicks. It does nothing until the ad reports
 * loaded, so output appears only once the listener's onAdLoaded has fired.
 */
package com.prilaren.adproject.fbnative;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.prilaren.adproject.admob.FbTestDeviceList;
import com.prilaren.common.init.UtilsInitiator;

import java.util.Arrays;
import java.util.List;

public class FbNativeAdCell {
    private NativeAd nativeAd;

    /**
     * UtilsInitiator.instance must already be set, or this throws; test devices are added again on
     * every construction.
     */
    FbNativeAdCell(String fbId) {
        nativeAd = new NativeAd(UtilsInitiator.instance.getApplicationContext(), fbId);
        // fanAds测试机配置
        AdSettings.addTestDevices(Arrays.asList(FbTestDeviceList.list));
    }

    void listenerAndLoadAd(FbNativeAdListener fbAdListener) {
        nativeAd.setAdListener(fbAdListener);
        nativeAd.loadAd();
    }

    void setBaseInfo(
            ViewGroup adView,
            TextView tvTitle,
            Button btnCreateLink,
            MediaView mvAd,
            TextView tvBody,
            List<View> clickableViews
    ) {
        // Returns silently when the ad isn't loaded or adView is null. tvTitle and btnCreateLink
        // are used unguarded and must be non-null, while mvAd and tvBody are optional.
        if (nativeAd.isAdLoaded() && adView != null) {
            tvTitle.setText(nativeAd.getAdTitle());
            btnCreateLink.setText(nativeAd.getAdCallToAction());
            if (mvAd != null) {
                mvAd.setNativeAd(nativeAd);
            }
            if (tvBody != null) {
                tvBody.setText(nativeAd.getAdBody());
            }

            // With no list, the whole adView is registered for clicks; otherwise only the given
            // views are.
            if (clickableViews == null) {
                nativeAd.registerViewForInteraction(adView);
            } else {
                nativeAd.registerViewForInteraction(adView, clickableViews);
            }


        }
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
