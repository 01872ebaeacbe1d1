package com.ixlerel.dev498386.app727275;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {

    private static final InterstitialHelperBase INTERSTITIAL = new NoOpInterstitialHelper();

    private ActivityLauncher() {
    }

    /**
     * Starts the activity, after an interstitial when one is wanted and loaded, else at once.
     */
    public static void launch(Activity activity, Intent intent) {
        Runnable start = new StartActivityRunnable(activity, intent);
        if (!INTERSTITIAL.showBefore(activity, start)) {
            start.run();
        }
    }
}
