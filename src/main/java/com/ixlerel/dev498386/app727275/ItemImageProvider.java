/*
 * Returns the view that shows an item's image, taken from a ViewDataBinding.
 */
package com.ixlerel.dev498386.app727275;

import android.databinding.ViewDataBinding;
import android.view.View;

public interface ItemImageProvider {
    View getItemImageViewFromBinding(ViewDataBinding binding);
}
