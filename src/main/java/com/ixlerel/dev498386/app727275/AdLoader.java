package com.ixlerel.dev498386.app727275;

import android.app.Activity;
import android.widget.LinearLayout;

import com.ixlerel.dev498386.app727275.ads.AdPlacement;

public final class AdLoader {

    /**
     * The banner helper behind every placement. Ads are off, so nothing shows.
     */
    private static final AdHelperBase BANNER = new NoOpAdBannerHelper();

    private AdLoader() {
    }

    public static void loadAd(Activity activity, LinearLayout layout, AdPlacement placement) {
        BANNER.fill(activity, layout);
    }
}
