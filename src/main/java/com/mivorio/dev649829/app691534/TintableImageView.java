/*
 * An ImageView that reads a tintColor attribute and applies it as a colour filter in SRC_IN mode.
 * It picks the colour for the current drawable state, and picks again when the state changes if
 * the colour list is stateful.
 */
package com.mivorio.dev649829.app691534;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The two-argument form uses no default style attribute.
        loadTint(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTint(context, attrs, defStyleAttr);
    }

    private void applyTint() {
        if (tintList != null) {
            // Uses the colour for the current state, or 0 if the list has none for it. SRC_IN
            // paints that colour over the drawable's shape.
            int tintColor = tintList.getColorForState(getDrawableState(), 0);
            setColorFilter(tintColor, tintMode);
        }
    }

    private void loadTint(Context context, AttributeSet attrs, int defStyleAttr) {
        // A missing resource is swallowed and tintList keeps its previous value, so the view draws
        // untinted.
        try {
            if (context != null) {
                TintTypedArray array = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyleAttr, 0);
                // Only tintColor is read. A resource reference is resolved by id;
                // otherwise an inline color is read.
                int resourceId = array.getResourceId(R.styleable.TintableImageView_tintColor, 0);
                if (resourceId != 0) {
                    tintList = AppCompatResources.getColorStateList(context, resourceId);
                } else {
                    tintList = array.getColorStateList(R.styleable.TintableImageView_tintColor);
                }
                array.recycle();
                applyTint();
            }
        } catch (Resources.NotFoundException ignored) { }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The null check also covers any call made during the ImageView constructor, which runs
        // before this class's fields are set.
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }
}
