// Stand-in for the ad library's self-ad model: no app, no image.
package com.prilaren.adproject.model;

import android.graphics.drawable.Drawable;

public class AdModel {
    public boolean isInstallForAdModel() {
        return false;
    }

    public Drawable getDrawable() {
        return null;
    }
}
