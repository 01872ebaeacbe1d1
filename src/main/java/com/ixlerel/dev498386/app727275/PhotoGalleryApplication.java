package com.ixlerel.dev498386.app727275;

import android.app.Application;

/**
 * Starts the push service once, as the app starts.
 */
public class PhotoGalleryApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignalSetup.init(this);
    }
}
