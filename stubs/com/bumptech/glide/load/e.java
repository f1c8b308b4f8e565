package com.bumptech.glide.load;

import java.io.IOException;

/**
 * Stand-in for Glide's shortened name of a resource decoder: it decodes a T into a resource of Z.
 */
public interface e<T, Z> {
    com.bumptech.glide.load.b.l<Z> a(T source, int width, int height) throws IOException;

    /** The decoder's id. */
    String a();
}
