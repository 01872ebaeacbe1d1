/*
 * Callback for a click on a row, given the clicked view and its BindingViewHolder.
 */
package com.ixlerel.dev498386.app727275;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, BindingViewHolder holder);
}
