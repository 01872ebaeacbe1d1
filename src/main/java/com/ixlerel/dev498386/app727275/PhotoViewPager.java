package com.ixlerel.dev498386.app727275;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of photo_main.
 */
public class PhotoViewPager extends ViewPager {

    /**
     * State kept for the current page; cleared when another page is selected.
     */
    public Object pendingState;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
