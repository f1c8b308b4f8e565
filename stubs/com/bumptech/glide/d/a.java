package com.bumptech.glide.d;

import com.bumptech.glide.GlideBuilder;

/**
 * Stand-in for Glide's shortened name of a module: it applies options to the builder it is given.
 */
public interface a {
    void a(GlideBuilder builder);
}
