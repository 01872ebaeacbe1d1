package com.ixlerel.dev498386.app727275;

import android.content.Context;

public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * dp in whole pixels for this screen's density, rounded.
     */
    public static int toPixels(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
