/*
 * Converts dp to pixels, rounding half up: 3 dp at density 1.5 gives 4.5 + 0.5, which truncates to
 * 5 px.
 */
package com.prilaren.common.res;

import com.prilaren.common.init.UtilsInitiator;

public class PxUtil {
    public static final PxUtil instance = new PxUtil();

    private PxUtil() {
    }

    public int dp2px(float dp) {
        float density = UtilsInitiator.instance.getApplicationContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
