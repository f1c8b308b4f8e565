package com.bumptech.glide.f.b;

/**
 * Stand-in for Glide's shortened name of the callback that a target tells its size to.
 */
public interface g {
    void a(int width, int height);
}
