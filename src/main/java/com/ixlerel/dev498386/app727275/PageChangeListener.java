package com.ixlerel.dev498386.app727275;

/**
 * Called with the new page position.
 */
public interface PageChangeListener {
    @SuppressWarnings("unused")
    void onPageChanged(int position);
}
