package com.mivorio.dev649829.app691534;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

/**
 * Glide target that passes the loaded palette to a callback; no view is involved.
 */
public final class PaletteTarget extends com.bumptech.glide.f.b.a {
    private final int width;
    private final int height;

    /**
     * Setting this to null stops delivery of later results.
     */
    PaletteCallback callback;

    public PaletteTarget(PaletteCallback callback) {
        // Integer.MIN_VALUE requests the original size
        this(callback, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteCallback callback, int width, int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public void a(Drawable drawable) {
        super.a(drawable);
    }

    @Override
    public void a(com.bumptech.glide.f.b.g sizeReadyCallback) {
        // Both sizes are fixed at construction, so this check gives the same outcome on every
        // call.
        if (!com.bumptech.glide.h.h.a(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0"
                    + " or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height + ","
                    + " either provide dimensions in the constructor"
                    + " or call override()");
        }

        sizeReadyCallback.a(width, height);
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    public void a(Object obj, com.bumptech.glide.f.a.c transition) {
        // The cast assumes the load was set up to produce a palette. A null callback drops the
        // result.
        Palette palette = (Palette)obj;
        if (callback != null) {
            callback.onPaletteReady(palette);
        }
    }
}
