/*
 * Native ad helper whose every check answers false: isEnabled, canShowOn and shouldShowAt return
 * false for any arguments.
 */
package com.ixlerel.dev498386.app727275;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpAdNativeHelper extends AdHelperBase {
    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final boolean canShowOn(Activity activity, View container) {
        return false;
    }

    @Override
    public final boolean shouldShowAt(Activity activity, ViewGroup container, int itemIndex) {
        return false;
    }

    @Override
    protected final int getLayoutId() {
        // 0 is not a valid resource id, so no layout is named.
        return 0;
    }
}
