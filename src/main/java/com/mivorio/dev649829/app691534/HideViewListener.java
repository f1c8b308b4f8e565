/*
 * Sets a view to GONE when an animation ends. The view is held through a weak reference, so a
 * running animation does not keep a discarded view alive.
 */
package com.mivorio.dev649829.app691534;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideViewListener implements Animation.AnimationListener {
    final WeakReference<View> viewRef;
    final int hiddenVisibility;

    public HideViewListener(View view) {
        viewRef = new WeakReference<>(view);
        hiddenVisibility = View.GONE;
    }

    @Override
    public void onAnimationStart(Animation animation) { }
    @Override
    public void onAnimationRepeat(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = viewRef.get();
        // If the view has already been collected, the end event is ignored.
        if (view != null) view.setVisibility(hiddenVisibility);
    }
}
