package com.prilaren.adproject.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ContextHelper {
    /**
     * Unwraps ContextWrappers until an Activity is found; null when there is none.
     */
    public static Activity getActivityFromContext(Context context) {
        // A null context, or one that is not a ContextWrapper, ends the loop and yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
