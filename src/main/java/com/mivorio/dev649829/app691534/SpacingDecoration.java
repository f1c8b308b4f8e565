/*
 * Gives each RecyclerView item 2 dp of space on every side and pads the list by the same amount.
 * The gaps between items and at the edges both come to 4 dp.
 */
package com.mivorio.dev649829.app691534;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingDecoration(Context context) {
        // Converts 2 dp to pixels and rounds: density 1.5 gives 3.5, so 3 px; density 3 gives 6.5,
        // so 6 px.
        spacing = (int)(2 * context.getResources().getDisplayMetrics().density + 0.5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The padding is set only once, detected through the left padding. Turning clipToPadding
        // off lets items scroll into the padded area.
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
