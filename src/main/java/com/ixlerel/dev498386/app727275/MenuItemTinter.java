/*
 * Tints a menu item's icon with one color; a null item or a null icon makes the call do nothing.
 */
package com.ixlerel.dev498386.app727275;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuItemTinter {

    public static void tintIcon(MenuItem item, int color) {
        if (item == null) {
            return;
        }
        Drawable drawable = item.getIcon();
        if (drawable == null) {
            return;
        }
        drawable = DrawableCompat.wrap(drawable);
        // mutate keeps the tint from spreading to other drawables that share this one's state.
        DrawableCompat.setTint(drawable.mutate(), color);
        item.setIcon(drawable);
    }
}
