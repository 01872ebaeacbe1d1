package com.ixlerel.dev498386.app727275;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /**
     * Whether to use the "set as" chooser below API 9 too, where the photo is otherwise set
     * directly. No device there is known to need it, so the direct path stays.
     */
    public static boolean prefersSetAsChooser() {
        return false;
    }

    /**
     * Whether the system's wallpaper picker can stand in when no app takes the "set as" chooser:
     * the system picks wallpapers with it from API 7, live wallpapers among them.
     */
    public static boolean canOpenWallpaperPicker() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;
    }

    public static void openWallpaperPicker(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
