package com.ixlerel.dev498386.app727275;

import android.os.Build;

public final class DeviceCapabilities {

    private DeviceCapabilities() {
    }

    /**
     * True where the device can't set a wallpaper from an app: WallpaperManager came with API 5.
     */
    public static boolean isWallpaperUnsupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
