// Stand-in for the ad library's self-ad cache, which downloads ad config: holds empty lists.
package com.prilaren.adproject.cache;

import com.prilaren.adproject.model.AdModel;
import com.prilaren.adproject.update.PopUpdateListener;

import java.util.ArrayList;
import java.util.List;

public class PopupCacheManager {
    private static final PopupCacheManager instance = new PopupCacheManager();

    private final List<Integer> admobPopupList = new ArrayList<>();
    private final List<AdModel> adModelList = new ArrayList<>();
    private PopUpdateListener updateListener;

    public static PopupCacheManager getInstance() {
        return instance;
    }

    public void setUpdateListner(PopUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public List<Integer> getAdmobPopupList() {
        return admobPopupList;
    }

    public List<AdModel> getAdModelList() {
        return adModelList;
    }

    public void checkAndDownloadImage() {
    }
}
