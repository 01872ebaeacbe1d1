package com.ixlerel.dev498386.app727275;

import android.support.v7.graphics.Palette;

/**
 * Index-based get and set of Palette values.
 */
@SuppressWarnings("unused")
public interface SwatchCollection {
    Palette getSwatch(int index);
    void setSwatch(int index, Palette value);
}
