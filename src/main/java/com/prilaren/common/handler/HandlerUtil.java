/*
 * Runs a callback on the UI thread by posting it to the activity's decor view, so it runs after
 * the calling UI-thread code has returned and never inside it.
 */
package com.prilaren.common.handler;

import android.app.Activity;

public class HandlerUtil {
    public static final HandlerUtil instance = new HandlerUtil();

    private HandlerUtil() {
    }

    public void tryWaitActivityCreated(Activity activity, final ActivityCreatedListener listener) {
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                listener.onActivityCreated();
            }
        });
    }

    public interface ActivityCreatedListener {
        void onActivityCreated();
    }
}
