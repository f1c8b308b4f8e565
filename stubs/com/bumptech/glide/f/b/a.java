package com.bumptech.glide.f.b;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Glide's shortened name of a target base: a load's target, told its steps. The
 * start and failure steps do nothing unless a target overrides them.
 */
public abstract class a {
    /** The load started. */
    public void a(Drawable placeholder) {
    }

    /** The load failed. */
    public void a(Exception e, Drawable errorDrawable) {
    }

    /** Tells the callback the size to load at. */
    public abstract void a(g sizeReadyCallback);

    /** The load is done. */
    public abstract void a(Object resource, com.bumptech.glide.f.a.c transition);
}
