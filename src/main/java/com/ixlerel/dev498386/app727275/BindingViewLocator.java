/*
 * Interface for taking the image, title, description, price and button views from a
 * ViewDataBinding; each method takes the binding and returns one View.
 */
package com.ixlerel.dev498386.app727275;

import android.databinding.ViewDataBinding;
import android.view.View;

@SuppressWarnings("unused")
public interface BindingViewLocator {
    View getImageView(ViewDataBinding binding);
    View getTitleView(ViewDataBinding binding);
    View getDescriptionView(ViewDataBinding binding);
    View getPriceView(ViewDataBinding binding);
    View getButtonView(ViewDataBinding binding);
}
