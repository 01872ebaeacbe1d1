package com.ixlerel.dev498386.app727275;

import android.app.Activity;

/**
 * An interstitial helper decides whether a full-screen ad is shown before the next screen.
 */
public abstract class InterstitialHelperBase {

    private Runnable afterClose;

    protected abstract boolean shouldShowAd(Activity activity);

    protected abstract boolean isLoaded();

    protected abstract int getAdType();

    protected abstract boolean isRewarded();

    protected abstract boolean isTestMode();

    protected abstract void onAdClosed();

    /**
     * When an ad is wanted here and loaded, its service shows it and next runs once it closes
     * (adClosed); otherwise nothing is shown and this returns false.
     */
    final boolean showBefore(Activity activity, Runnable next) {
        if (!shouldShowAd(activity) || !isLoaded()) {
            return false;
        }
        afterClose = next;
        return true;
    }

    protected final void adClosed() {
        onAdClosed();
        if (afterClose != null) {
            afterClose.run();
            afterClose = null;
        }
    }
}
