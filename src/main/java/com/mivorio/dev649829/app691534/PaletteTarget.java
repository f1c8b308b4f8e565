/*
 * A Glide target that hands a loaded Palette to a PaletteCallback. It reports SIZE_ORIGINAL for
 * both dimensions, so the load runs at the source size. Load start and failure only run the base
 * behaviour, and a finished load is forwarded to the callback.
 */
package com.mivorio.dev649829.app691534;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget<Palette> {
    private final int width;
    private final int height;

    /**
     * Package-private and not final, so it can be replaced or set to null after construction. Once
     * it is null, later results are dropped.
     */
    PaletteCallback callback;

    public PaletteTarget(PaletteCallback callback) {
        this(callback, SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    private PaletteTarget(PaletteCallback callback, int width, int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
    }

    @Override
    public void getSize(SizeReadyCallback sizeReadyCallback) {
        // Util.isValidDimensions accepts positive sizes or SIZE_ORIGINAL. Valid values go straight
        // to the callback, so Glide does not wait for a layout pass.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0"
                    + " or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height + ","
                    + " either provide dimensions in the constructor"
                    + " or call override()");
        }

        sizeReadyCallback.onSizeReady(width, height);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onResourceReady(Palette palette, GlideAnimation<? super Palette> glideAnimation) {
        // A null callback drops the result.
        if (callback != null) {
            callback.onPaletteReady(palette);
        }
    }
}
