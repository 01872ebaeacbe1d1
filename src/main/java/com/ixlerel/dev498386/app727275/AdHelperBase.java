package com.ixlerel.dev498386.app727275;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An ad helper decides whether its ad shows and which layout holds it.
 */
public abstract class AdHelperBase {

    protected abstract boolean isEnabled();

    protected abstract boolean canShowOn(Activity activity, View container);

    public abstract boolean shouldShowAt(Activity activity, ViewGroup container, int itemIndex);

    protected abstract int getLayoutId();

    /**
     * Inflates the ad's layout into the container when the helper is enabled and allows it there.
     */
    final void fill(Activity activity, ViewGroup container) {
        if (container == null || !isEnabled() || !canShowOn(activity, container) || getLayoutId() == 0) {
            return;
        }
        LayoutInflater.from(activity).inflate(getLayoutId(), container, true);
    }
}
