/*
 * Grid layout manager that, on tablets, replaces the requested column count with the count whose
 * column width comes closest to screen width divided by the requested count. The count is
 * recomputed when the manager is attached. If the RecyclerView has no width yet, a one-shot
 * global-layout listener repeats the computation once layout has run. The spanCount field mirrors
 * each value passed to setSpanCount.
 */
package com.mivorio.dev649829.app691534;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

@SuppressWarnings("WeakerAccess")
public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Held weakly so the manager does not keep a detached RecyclerView alive; it is cleared on
     * detach.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Returns the input unchanged unless there is an attached, laid-out RecyclerView on a tablet.
     * Column widths shrink as the count grows, so the loop stops once the difference starts
     * rising. Example: spanCount 2 and screen width 1200 give a target of 600; a 1000-wide list
     * gives 500 (off by 100), then 333 (off by 267), so the loop stops and keeps 2.
     */
    protected final int computeSpanCount(int spanCount) {
        RecyclerView recyclerView = recyclerRef.get();

        int curSpanCount = spanCount;

        if (recyclerView != null) {
            // A zero width means layout has not run yet, so the count is deferred to the listener
            // below and the input is returned for now.
            if (recyclerView.getWidth() == 0) {
                final ViewTreeObserver vto = recyclerView.getViewTreeObserver();

                vto.addOnGlobalLayoutListener(new GridLayoutListener(recyclerView));
            } else {
                Context context = recyclerView.getContext();

                final boolean isTablet = DeviceUtils.isTablet(context);
                if (isTablet) {
                    final int width = recyclerView.getWidth();
                    int newCount = spanCount;

                    int targetWidth = DeviceUtils.getScreenWidth(context) / spanCount;

                    int lastDifference = Integer.MAX_VALUE;
                    int bestDifference = Integer.MAX_VALUE;
                    // Pick the column count whose column width is closest to the target width
                    for (int i = 0; i < 9; i++) {
                        int spCount = spanCount + i;

                        int difference = Math.abs(width / spCount - targetWidth);
                        if (difference < bestDifference) {
                            newCount = spanCount + i;
                            bestDifference = difference;
                        } else if (difference > lastDifference) {
                            break;
                        }
                        lastDifference = difference;
                    }
                    curSpanCount = newCount;
                } else {
                    recyclerView.getWidth();
                }
            }
        }

        return curSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        // The reference must be stored before computeSpanCount runs, because that method reads it.
        recyclerRef = new WeakReference<>(view);

        setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);

        recyclerRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);

        // Keeps the field in step, so later recomputations start from the last count that was
        // applied.
        this.spanCount = spanCount;
    }

    /**
     * One-shot listener: it removes itself first, so later layouts do not trigger it again. If the
     * width is still zero, computeSpanCount registers a fresh listener.
     */
    protected final class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public GridLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        @SuppressWarnings("deprecation")
        public final void onGlobalLayout() {
            // Before Jelly Bean, the removal method had the older, deprecated name.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanCount(computeSpanCount(spanCount));
        }
    }
}
