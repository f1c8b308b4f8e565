/*
 * A LinearLayout panel that slides up from the bottom of a RelativeLayout parent to show, and
 * slides down while fading to hide. panelVisible holds the requested state, so a repeated call
 * with the same value does nothing. An animated hide sets GONE only when the animation ends.
 * Hiding without animation, or while the panel is off screen, sets GONE at once. The duration
 * comes from the animationDuration attribute, 300 ms by default.
 */
package com.mivorio.dev649829.app691534;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {
    private int animationDuration = 300;
    private boolean panelVisible = false;
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray array = context.obtainStyledAttributes(
                attributeSet, R.styleable.SlidingPanel, 0, 0);
        animationDuration = array.getInt(R.styleable.SlidingPanel_animationDuration, 300);
        array.recycle();

        // The fade is loaded once and reused in every animated hide.
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public void setPanelVisible(boolean visible, boolean animate) {
        if (visible != panelVisible) {
            Rect clip = new Rect();
            // True when some part of the panel is on screen. A panel that cannot be seen is hidden
            // without animating.
            boolean isVisible = getLocalVisibleRect(clip);

            Animation slide = null;
            // Passing true makes all children share the set's interpolator.
            AnimationSet set = new AnimationSet(true);

            // Show the panel; initially off screen, then
            // animate in. Or hide the panel and animate it off screen
            panelVisible = visible;
            if (panelVisible) {
                // Replaces the layout params with RelativeLayout params pinned to the parent's
                // bottom, so the parent must be a RelativeLayout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(params);
                setVisibility(View.VISIBLE);
                if (animate) {
                    // Starts one panel height below its final place and slides up to 0. Before the
                    // first layout, getHeight is 0, so the slide covers no distance.
                    slide = new TranslateAnimation(0, 0, getHeight(), 0);
                }
            } else {
                if (animate && isVisible) {
                    slide = new TranslateAnimation(0, 0, 0, getHeight());
                    slide.setAnimationListener(animationEndListener);
                    set.addAnimation(fadeAnimation);
                } else {
                    setVisibility(View.GONE);
                }
            }

            if (animate && slide != null) {
                set.addAnimation(slide);
                // The duration set on the set applies to every child, the fade included.
                set.setDuration(animationDuration);
                set.setInterpolator(new AccelerateInterpolator(1.0f));
                startAnimation(set);
            }
        }
    }

    Animation.AnimationListener animationEndListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(View.GONE);
        }
    };

    /**
     * Writes the visibility int after the base state. The Parcel constructor must read fields in
     * the same order that writeToParcel writes them.
     */
    static class SavedState extends BaseSavedState {
        int visibility;

        private SavedState(Parcel in) {
            super(in);
            visibility = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(visibility);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int i) {
                return new SavedState[i];
            }
        };
    }
}
