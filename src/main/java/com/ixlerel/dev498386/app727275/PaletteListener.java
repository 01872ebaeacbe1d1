/*
 * Callback for a ready Palette, with or without the view and position it belongs to.
 */
package com.ixlerel.dev498386.app727275;

import android.support.v7.graphics.Palette;
import android.view.View;

public interface PaletteListener {
    @SuppressWarnings("unused")
    void onPaletteReady(Palette palette, View view, int position);
    void onPaletteReady(Palette palette);
}
