/*
 * Gives every RecyclerView item the same gap on all four sides and pads the list by that same gap.
 * The space between two items then equals the space at the list's edges.
 */
package com.ixlerel.dev498386.app727275;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(Context context, float spacingDp) {
        // Each side gets half the requested dp: 8dp gives 4dp on each item's edge, which meets its
        // neighbour's 4dp to make 8dp.
        this.spacing = DensityUtils.toPixels(context, spacingDp / 2.0f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }

        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
