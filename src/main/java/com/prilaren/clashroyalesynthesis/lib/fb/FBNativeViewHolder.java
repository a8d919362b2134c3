/*
 * Wraps the views of one native ad layout and fills them from an ad handed over by
 * FBNativeReuseManager. The root starts invisible. loadAdData records the ad, then fills the views
 * at once if it has loaded, or else hides the root until the manager calls onAdDataLoaded.
 * onAdDataLoaded swaps in a new AdChoices badge, sets the title, action, body, media and icon,
 * registers the root for ad clicks and shows it. The media view is looked up only when the
 * constructor is asked for it, and otherwise stays null and is skipped.
 */
package com.prilaren.clashroyalesynthesis.lib.fb;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.prilaren.clashroyalesynthesis.R;
import com.prilaren.common.init.UtilsInitiator;

public class FBNativeViewHolder{

    ViewGroup adRootView;
    ViewGroup adChoiceContainer;
    TextView adTitle;
    Button adCallToAction;
    TextView adBody;
    ImageView adIcon;
    MediaView adMedia;
    AdChoicesView adChoicesView;
    /**
     * The ad this holder shows now; a recycled holder takes the ad of its new position.
     */
    NativeAd nativeAd;

    public FBNativeViewHolder(ViewGroup rootView, boolean usedMediaView) {
        adRootView = rootView;
        adChoiceContainer = (ViewGroup) rootView.findViewById(R.id.fb_choice_container);
        adTitle = (TextView) rootView.findViewById(R.id.fb_title);
        adCallToAction = (Button) rootView.findViewById(R.id.fb_action);
        adBody = (TextView) rootView.findViewById(R.id.fb_body);
        adIcon = (ImageView) rootView.findViewById(R.id.fb_icon);
        if (usedMediaView) {
            adMedia = (MediaView) rootView.findViewById(R.id.fb_mediaview);
        }
        adRootView.setVisibility(View.INVISIBLE);
    }

    public void onAdDataLoaded(NativeAd ad) {
        // The params pin the badge to the right and assume the container is a RelativeLayout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The badge of the ad shown before is taken out, so the container holds one.
        adChoiceContainer.removeView(adChoicesView);
        adChoicesView = new AdChoicesView(UtilsInitiator.instance.getApplicationContext(), ad, false);
        adChoiceContainer.addView(adChoicesView, lp);
        setAdUI(ad);
        adRootView.setVisibility(View.VISIBLE);
    }

    public void loadAdData(NativeAd ad) {
        nativeAd = ad;
        if (ad.isAdLoaded()) {
            // The ad may still be registered on the view of the holder that showed it before, so
            // it is released before setAdUI registers it on this root.
            ad.unregisterView();
            onAdDataLoaded(ad);
        } else {
            // Hides the ad of the position this holder showed before.
            adRootView.setVisibility(View.INVISIBLE);
        }
    }

    private void setAdUI(NativeAd ad) {
        // An ad that has not loaded yet leaves the views as they are.
        if (ad.isAdLoaded() && adRootView != null) {
            adTitle.setText(ad.getAdTitle());
            adCallToAction.setText(ad.getAdCallToAction());
            if (adMedia != null) {
                adMedia.setNativeAd(ad);
            }
            if (adBody != null) {
                adBody.setText(ad.getAdBody());
            }
            // Makes the whole root view clickable for this ad.
            ad.registerViewForInteraction(adRootView);
            // Loads the ad's icon image into adIcon.
            NativeAd.downloadAndDisplayImage(ad.getAdIcon(), adIcon);
        }
    }
}
