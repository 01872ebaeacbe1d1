package com.ixlerel.dev498386.app727275;

import android.util.Log;

/**
 * Records the app's events in the log; no analytics service is attached.
 */
public final class Analytics {

    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void trackEvent(String category, String action, String label) {
        Log.i(TAG, category + " / " + action + " / " + label);
    }
}
