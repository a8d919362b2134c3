/*
 * Chooses and shows the next popup ad, alternating between AdMob interstitials and in-house
 * PopAdWindow ads. Two cursors persist in the POPUP_AD shared preferences. One steps through
 * PopupCacheManager's admob popup list, where a 0 entry means try AdMob first; the other steps
 * through the AdManager ad models that have a drawable. init must run before popupNextAd, since it
 * fetches the context and model list and registers a listener that reloads the list and, on a data
 * update, resets both cursors. Failed attempts retry recursively up to MAX_FAULT_TOLERANCE times.
 */
package com.prilaren.adproject.popad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.prilaren.adproject.AdManager;
import com.prilaren.adproject.admob.AdmobManager;
import com.prilaren.adproject.cache.PopupCacheManager;
import com.prilaren.adproject.helper.ContextHelper;
import com.prilaren.adproject.helper.InstallHelper;
import com.prilaren.adproject.model.AdModel;
import com.prilaren.adproject.update.PopUpdateListener;

import java.util.List;

public class PopAdHandler {
    private static final String SHARED_PREFERENCES_NAME = "POPUP_AD";
    private static final String POPUP_AD_INDEX = "popup_ad_index";
    private static final String ADMOB_POPUP_AD_INDEX = "admob_popup_ad_index";

    private List<AdModel> adModelList;
    private Context context;
    /**
     * Created eagerly; context and adModelList stay null until init runs.
     */
    private static PopAdHandler instance = new PopAdHandler();

    /**
     * Counts consecutive failed attempts in one popupNextAd chain; at MAX_FAULT_TOLERANCE the
     * recursion stops and the counter resets, as it does when an attempt succeeds.
     */
    private int faultTolerance;
    private static final int MAX_FAULT_TOLERANCE = 3;

    public static PopAdHandler getInstance() {
        return instance;
    }

    /**
     * call this method after construction
     * register update listener
     */
    public void init() {
        faultTolerance = 0;

        // init
        context = AdManager.getInstance().getContext();
        adModelList = AdManager.getInstance().getAdModelList();

        // onUpdate resets both cursors because the stored positions index the previous list;
        // onImageUpdate keeps the cursors and only refreshes the list.
        PopupCacheManager.getInstance().setUpdateListner(new PopUpdateListener() {
            @Override
            public void onUpdate() {
                // 更新数据和恢复游标
                adModelList = AdManager.getInstance().getAdModelList();
                setAdIndexPopup(0);
                setAdmobIndexPopup(0);
            }

            @Override
            public void onImageUpdate() {
                // 更新数据和恢复游标
                adModelList = AdManager.getInstance().getAdModelList();
            }
        });
    }

    /**
     * pop ad window
     * @param parentView parentView
     */
    public boolean popupNextAd(View parentView, OnPopAdWindowAdClickListener onPopAdWindowAdClickListener, OnPopAdWindowCloseListener onPopAdWindowCloseListener) {
        boolean result = false;
        // Rotation runs only when Google Play is installed and some drawable-backed model isn't
        // installed. Otherwise, including when no model has a drawable yet, only an AdMob
        // interstitial is tried, with no fallback or retry.
        if (InstallHelper.isInstallGooglePlay() && !isInstallForAllAdModel()) {
            // Example: three failures in a row raise the count 0→1→2→3; the fourth nested call
            // sees 3, resets it to 0 and returns false back up the chain.
            if (faultTolerance >= MAX_FAULT_TOLERANCE) {
                faultTolerance = 0;
                return result;
            }
            final List<Integer> admobPopupList = PopupCacheManager.getInstance().getAdmobPopupList();
            int admobIndex = getAdmobIndexPopup();
            // Wraps the cursor to the start when it has run past the end, for instance after the
            // list shrank.
            if (admobIndex >= admobPopupList.size()) {
                admobIndex = 0;
                setAdmobIndexPopup(admobIndex);
            }
            // 该下标admobIndex位置的内容为0 就是adMob广告
            if (admobPopupList.get(admobIndex).intValue() == 0) {
                Activity activity = ContextHelper.getActivityFromContext(parentView.getContext());
                result = AdmobManager.getInstance().displayInterstitial(onPopAdWindowCloseListener, activity);
                // An AdMob failure falls back to an in-house ad within the same attempt.
                if (!result) {
                    result = popupNextSelfAd(parentView, onPopAdWindowAdClickListener, onPopAdWindowCloseListener);
                }
            } else {
                // 否则内容不为0就是自制广告
                result = popupNextSelfAd(parentView, onPopAdWindowAdClickListener, onPopAdWindowCloseListener);
            }
            // Advances the cursor whatever happened, so a retry reads the next slot. For example,
            // with list [0,1] and cursor 0, a failed AdMob-plus-fallback attempt leaves the cursor
            // at 1 for the retry.
            setAdmobIndexPopup(admobIndex + 1);
            if (!result) {
                faultTolerance++;
                result = this.popupNextAd(parentView, onPopAdWindowAdClickListener, onPopAdWindowCloseListener);
            } else {
                faultTolerance = 0;
            }
        } else {
            Activity activity = ContextHelper.getActivityFromContext(parentView.getContext());
            result = AdmobManager.getInstance().displayInterstitial(onPopAdWindowCloseListener, activity);
        }
        return result;
    }

    /**
     * pop ad window
     * @param parentView parentView
     */
    public boolean popupNextSelfAd(View parentView, OnPopAdWindowAdClickListener onPopAdWindowAdClickListener, OnPopAdWindowCloseListener onPopAdWindowCloseListener) {
        boolean result = false;
        if (InstallHelper.isInstallGooglePlay()) {
            // Tries at most getAdModelRealSize models, starting at the persisted cursor, and shows
            // the first one not installed. It returns false if all are installed or Google Play is
            // missing.
            for (int i = 0; i < getAdModelRealSize(); i ++) {
                AdModel adModel = getNextAdModel();
                if (!adModel.isInstallForAdModel()) {
                    PopAdWindow popAdWindow = new PopAdWindow(context, parentView, adModel);
                    popAdWindow.setOnPopAdWindowAdClickListener(onPopAdWindowAdClickListener);
                    popAdWindow.setOnPopAdWindowCloseListener(onPopAdWindowCloseListener);
                    popAdWindow.show();
                    result = true;
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * 判断是否队列中所有的Ad都被安装
     * @return 是否全部安装
     */
    private boolean isInstallForAllAdModel() {
        // Checks only the leading models that have drawables, and returns true when there are
        // none.
        int len = getAdModelRealSize();
        AdModel adModel;
        for (int i = 0; i < len; i++) {
            adModel = adModelList.get(i);
            if (!adModel.isInstallForAdModel()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the model at the persisted cursor and advances the cursor by one. Past the end it
     * wraps to 0, and if the model there has no drawable yet, index 0 is served instead. Example:
     * size 5, drawables on 0–2, cursor 3 → model 0 returned, cursor saved as 1.
     */
    private AdModel getNextAdModel() {
        int index = getAdIndexPopup();
        if (index >= adModelList.size()) {
            index = 0;
            setAdIndexPopup(index);
        }
        AdModel adModel = adModelList.get(index);
        if (adModel.getDrawable() == null) {
            index = 0;
            adModel = adModelList.get(index);
        }
        // Triggers the image download check on even indexes, so every other call in a steady
        // rotation.
        if (index % 2 == 0) {
            AdManager.getInstance().checkAndDownloadImage();
        }
        setAdIndexPopup(index + 1);
        return adModel;
    }

    /**
     * Returns the length of the prefix of models that have a drawable, stopping at the first
     * missing one; drawables at 0, 1 and 3 give 2.
     */
    private int getAdModelRealSize() {
        int index = 0;
        while (index < adModelList.size()) {
            if (adModelList.get(index).getDrawable() == null) {
                return index;
            } else {
                index++;
            }
        }
        return adModelList.size();
    }

    /**
     * Cursors are read and written through SharedPreferences on each call, and commit writes
     * synchronously, so positions survive process restarts.
     */
    private int getAdIndexPopup() {
        return context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(POPUP_AD_INDEX, 0);
    }

    private void setAdIndexPopup(int index) {
        context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt(POPUP_AD_INDEX, index).commit();
    }

    private int getAdmobIndexPopup() {
        return context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(ADMOB_POPUP_AD_INDEX, 0);
    }

    private void setAdmobIndexPopup(int index) {
        context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt(ADMOB_POPUP_AD_INDEX, index).commit();
    }
}
