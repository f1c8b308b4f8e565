package com.bumptech.glide.load;

import java.io.OutputStream;

/**
 * Stand-in for Glide's shortened name of a resource encoder: it writes a resource of T (a
 * com.bumptech.glide.load.b.l) to the stream, answering whether it did.
 */
public interface f<T> {
    boolean a(Object resource, OutputStream os);

    /** The encoder's id. */
    String a();
}
