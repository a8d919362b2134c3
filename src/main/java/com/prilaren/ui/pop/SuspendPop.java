/*
 * A popup centered over an activity's window that dims that window while shown. showPop sets the
 * window alpha to 0.7 before showing, and the dismiss listener puts it back to 1, so every showing
 * and dismissal pairs up.
 */
package com.prilaren.ui.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class SuspendPop extends PopupWindow {

    protected Activity activity;

    @SuppressLint("NewApi")
    public SuspendPop(final Activity activity) {
        super();
        this.activity = activity;
        setContentView(null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setOutsideTouchable(true);
        // PopupWindow needs a non-null background for outside touches to dismiss it; a transparent
        // one keeps it invisible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
    }

    public void showPop() {
        // Dimming starts with each showing, so a popup shown again dims again.
        backgroundAlpha(activity, 0.7f);
        // The decor view is only the anchor; with Gravity.CENTER and offsets 0,0 the popup sits in
        // the window's middle.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Sets the whole window's alpha, for example 0.7 to dim and 1 to restore. FLAG_DIM_BEHIND is
     * added each call and never cleared.
     */
    protected void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
