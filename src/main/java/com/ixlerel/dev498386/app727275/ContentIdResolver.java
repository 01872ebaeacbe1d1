package com.ixlerel.dev498386.app727275;

import android.app.Activity;

public final class ContentIdResolver {

    private ContentIdResolver() {
    }

    /**
     * The "index_position" extra the activity was started with, or -1 without one.
     */
    public static int resolveIndex(Activity activity) {
        return activity.getIntent().getIntExtra("index_position", -1);
    }
}
