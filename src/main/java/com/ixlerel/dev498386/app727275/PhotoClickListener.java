package com.ixlerel.dev498386.app727275;

/**
 * Opens the photo at a position of the gallery.
 */
public interface PhotoClickListener {
    void openPhotoContent(int position);
}
