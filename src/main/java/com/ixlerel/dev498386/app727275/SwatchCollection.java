package com.ixlerel.dev498386.app727275;

/**
 * Index-based get and set of android.support.v7.graphics.Palette values.
 */
@SuppressWarnings("unused")
public interface SwatchCollection {
    android.support.v7.graphics.Palette getSwatch(int index);
    void setSwatch(int index, android.support.v7.graphics.Palette value);
}
