package com.bumptech.glide.load.b;

/**
 * Stand-in for Glide's shortened name of a resource: a value that is released once used.
 */
public interface l<Z> {
    /** The value. */
    Z a();

    /** Releases the value. */
    void c();
}
