/*
 * Image view that sizes itself from its drawable's aspect ratio, optionally capping the space it
 * may use by a fraction of a chosen ancestor's size. The constructor reads the layout attributes
 * once into final fields. onMeasure first shrinks the available content box to the ancestor cap,
 * then derives the missing dimension from the drawable's intrinsic size. It falls back to the
 * normal measurement when there is no drawable, no positive intrinsic size, or no fit flag.
 */
package com.mivorio.dev649829.app691534;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    /**
     * Id of the ancestor whose size caps this view; it is read only when one of the two ratios
     * differs from 1.0.
     */
    private final int ratioTargetId;
    private final double widthRatio;
    private final double heightRatio;
    private final boolean matchWidthRatio;
    private final boolean matchHeightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The attributes are read once here, so changing them later needs a new view.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);

        // fitRatio is a bit mask: bit 1 fits to width, bit 2 to height, and 3 sets both.
        this.matchWidthRatio = (a.getInt(R.styleable.AspectRatioImageView_fitRatio, 0) & 1) == 1;
        this.matchHeightRatio = (a.getInt(R.styleable.AspectRatioImageView_fitRatio, 0) & 2) == 2;
        // NO_ID means no ancestor cap.
        this.ratioTargetId = a.getResourceId(R.styleable.AspectRatioImageView_ratioAncestor, NO_ID);
        this.widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0F);
        this.heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0F);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);

        int widthPadding = getPaddingLeft() + getPaddingRight();
        int heightPadding = getPaddingTop() + getPaddingBottom();

        // Content-box sizes without padding, which later steps shrink or scale before padding is
        // added back into the final specs.
        double width = MeasureSpec.getSize(widthMeasureSpec) - widthPadding;
        double height = MeasureSpec.getSize(heightMeasureSpec) - heightPadding;

        // With both ratios at 1.0 the ancestor lookup is skipped entirely. Only the first ancestor
        // with the matching id is used, and the search stops there even if its layout params are
        // null.
        if ((ratioTargetId != NO_ID) && ((widthRatio != 1.0) || (heightRatio != 1.0))) {
            for (View ancestor = (View) getParent(); ancestor != null; ancestor = (View) ancestor.getParent()) {
                if (ancestor.getId() == ratioTargetId) {
                    ViewGroup.LayoutParams lp = ancestor.getLayoutParams();
                    if (lp != null) {
                        double target;
                        // A positive lp.width is a fixed size; MATCH_PARENT and WRAP_CONTENT are
                        // negative and fall back to the last measured width. Example: lp.width
                        // 400, widthRatio 0.5 and 20 padding give a target of 180.
                        if (lp.width > 0) {
                            target = ((lp.width * widthRatio) - widthPadding);
                        } else {
                            target = ((ancestor.getMeasuredWidth() * widthRatio) - widthPadding);
                        }
                        double targetHeight;
                        if (lp.height > 0) {
                            targetHeight = ((lp.height * heightRatio) - heightPadding);
                        } else {
                            targetHeight = ((ancestor.getMeasuredHeight() * heightRatio) - heightPadding);
                        }

                        // The cap only shrinks: a non-positive target, or available space already
                        // below it, leaves the size as it was.
                        if ((targetHeight > 0) && (height > targetHeight)) {
                            height = targetHeight;
                        }
                        if ((target > 0) && (width > target)) {
                            width = target;
                        }
                    }
                    break;
                }
            }
        }

        Drawable mDrawable = getDrawable();
        if (mDrawable != null) {
            // With both flags set the drawable is scaled uniformly to fit inside the box. Example:
            // a 200x100 drawable in a 300x300 box gives min(1.5, 3) = 1.5, so 300x150 plus
            // padding.
            if (matchWidthRatio && matchHeightRatio) {
                double w2 = mDrawable.getIntrinsicWidth();
                double h2 = mDrawable.getIntrinsicHeight();

                if ((w2 > 0) && (h2 > 0)) {
                    double ratio = Math.min(Math.abs(width / w2), Math.abs(height / h2));

                    // Adding 0.5 before the int cast rounds to the nearest pixel instead of
                    // truncating.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (w2 * ratio + 0.5) + widthPadding, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) (h2 * ratio + 0.5) + heightPadding, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (matchWidthRatio) {
                double w = mDrawable.getIntrinsicWidth();
                if (w > 0) {
                    // The width spec is kept and the height follows the ratio. Example: width 300
                    // with a 200x100 drawable gives 300*100/200 = 150.
                    int h = (int) (((width * mDrawable.getIntrinsicHeight()) / w) + 0.5);
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h + heightPadding, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (matchHeightRatio) {
                double h = mDrawable.getIntrinsicHeight();
                if (h > 0) {
                    // The mirror case: the height spec is kept and the width follows the
                    // drawable's ratio.
                    int w = (int) (((height * mDrawable.getIntrinsicWidth()) / h) + 0.5);

                    super.onMeasure(MeasureSpec.makeMeasureSpec(w + widthPadding, MeasureSpec.EXACTLY), heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
