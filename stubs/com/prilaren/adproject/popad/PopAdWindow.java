// Stand-in for the ad library's self-ad popup window: shows nothing.
package com.prilaren.adproject.popad;

import android.content.Context;
import android.view.View;

import com.prilaren.adproject.model.AdModel;

public class PopAdWindow {
    public PopAdWindow(Context context, View parentView, AdModel adModel) {
    }

    public void setOnPopAdWindowAdClickListener(OnPopAdWindowAdClickListener onPopAdWindowAdClickListener) {
    }

    public void setOnPopAdWindowCloseListener(OnPopAdWindowCloseListener onPopAdWindowCloseListener) {
    }

    public void show() {
    }
}
