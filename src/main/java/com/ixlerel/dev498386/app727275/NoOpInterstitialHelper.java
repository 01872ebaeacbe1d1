/*
 * Interstitial helper whose checks all answer no: shouldShowAd, isLoaded, isRewarded and
 * isTestMode return false, getAdType reports AdTypes.INTERSTITIAL, and onAdClosed does nothing.
 */
package com.ixlerel.dev498386.app727275;

import android.app.Activity;

public final class NoOpInterstitialHelper extends InterstitialHelperBase {
    @Override
    protected final boolean shouldShowAd(Activity activity) {
        return false;
    }

    @Override
    protected final boolean isLoaded() {
        return false;
    }

    @Override
    protected final int getAdType() {
        return AdTypes.INTERSTITIAL;
    }

    @Override
    protected final boolean isRewarded() {
        return false;
    }

    @Override
    protected final boolean isTestMode() {
        return false;
    }

    @Override
    protected final void onAdClosed() {
    }
}
