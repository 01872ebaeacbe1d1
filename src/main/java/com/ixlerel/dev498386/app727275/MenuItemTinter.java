package com.ixlerel.dev498386.app727275;

import android.graphics.drawable.Drawable;
import android.support.v4.a.a.a;
import android.view.MenuItem;

public final class MenuItemTinter {

    /**
     * Does nothing when the item is null or has no icon.
     */
    public static void tintIcon(MenuItem item, int color) {
        if (item == null) {
            return;
        }
        Drawable drawable = item.getIcon();
        if (drawable == null) {
            return;
        }
        drawable = a.e(drawable);
        // mutate() keeps the tint off other drawables that share this one's state.
        a.a(drawable.mutate(), color);
        item.setIcon(drawable);
    }
}
