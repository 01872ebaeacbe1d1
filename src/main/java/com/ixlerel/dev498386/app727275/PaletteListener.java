package com.ixlerel.dev498386.app727275;

import android.view.View;

/**
 * One callback also carries the view and position, the other only the value.
 */
public interface PaletteListener {
    @SuppressWarnings("unused")
    void onPaletteReady(android.support.v7.graphics.Palette palette, View view, int position);
    void onPaletteReady(android.support.v7.graphics.Palette palette);
}
