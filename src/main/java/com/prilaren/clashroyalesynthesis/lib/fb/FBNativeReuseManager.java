/*
 * Keeps one Facebook native ad per reuse key and position, so a row that scrolls back gets the ad
 * it had instead of sending a new request. loadAd finds or creates the ad and starts loading only
 * a new one. It then records the holder and hands it the ad at once. When a load finishes, its
 * listener fills each recorded holder whose current ad is that ad. A failed ad is removed so it is
 * requested again, and clearCache drops all ads of one key so later calls load fresh ones.
 */
package com.prilaren.clashroyalesynthesis.lib.fb;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.prilaren.adproject.admob.FbTestDeviceList;
import com.prilaren.common.init.UtilsInitiator;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/*
* 一般对于多个广告列表而言，离开广告列表后直接刷新 覆盖掉FB返回的数据；
* 一般这样调用
*  final int index = i;
* FBNativeReuseManager.instance.loadAd(adID, 存放这个FB键值key, index, this);
* 其中 this是对应的view holder
* */
public class FBNativeReuseManager {

    public static final String TAG = FBNativeReuseManager.class.getSimpleName();

    /**
     * Singleton; its constructor registers the test devices before any ad is created.
     */
    public static final FBNativeReuseManager instance = new FBNativeReuseManager();

    /**
     * Maps reuseKey to a map from uniqueKey, such as a row index, to that row's ad.
     */
    private Map<String, Map<Integer, NativeAd>> caches = new HashMap<>();

    /**
     * Holders that asked for an ad; a loaded ad fills those that show it now.
     */
    private Set<FBNativeViewHolder> holders = Collections.newSetFromMap(new WeakHashMap<FBNativeViewHolder, Boolean>());


    private FBNativeReuseManager() {
        AdSettings.addTestDevices(Arrays.asList(FbTestDeviceList.list));
    }

    public NativeAd loadAd(final String fbId, final String reuseKey, final int uniqueKey, final FBNativeViewHolder viewHolder) {
        Map<Integer, NativeAd> map = caches.get(reuseKey);
        if (map == null) {
            map = new HashMap<>();
            caches.put(reuseKey, map);
        }
        // A cached ad, whether loaded or still loading, is reused and no new request is sent.
        NativeAd nativeAd = map.get(uniqueKey);
        if (nativeAd == null) {
            nativeAd = new NativeAd(UtilsInitiator.instance.getApplicationContext(), fbId);
            map.put(uniqueKey, nativeAd);
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "onError");
                    // A failed ad leaves the cache, so the next loadAd for its key asks again.
                    Map<Integer, NativeAd> cache = caches.get(reuseKey);
                    // The identity check keeps an old ad's error from removing a newer ad stored
                    // under the same keys, as happens after clearCache and a new loadAd.
                    if (cache != null && cache.get(uniqueKey) == ad) {
                        cache.remove(uniqueKey);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e(TAG, "onAdLoaded");
                    // A holder recycled since the request shows another ad and is left alone.
                    for (FBNativeViewHolder holder : holders) {
                        if (holder.nativeAd == ad) {
                            holder.onAdDataLoaded((NativeAd) ad);
                        }
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e(TAG, "onAdClicked");
                }
            });
            nativeAd.loadAd();
        }
        // loadAdData sets the holder's nativeAd, which onAdLoaded compares against to pick the
        // holders to fill.
        holders.add(viewHolder);
        viewHolder.loadAdData(nativeAd);
        return nativeAd;
    }

    public void clearCache(String reuseKey) {
        caches.remove(reuseKey);
    }
}
