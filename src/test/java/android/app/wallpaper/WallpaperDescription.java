/*
 * For the tests only: Robolectric 4.18.1's ShadowWallpaperManager names this class of API 36,
 * which SDK 35 lacks, and without it WallpaperManager can't load under the test runner.
 */
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
