package com.bumptech.glide.load.resource;

/**
 * Stand-in for Glide's shortened name of a plain resource: it holds a value that needs no
 * release.
 */
public class c_2<T> implements com.bumptech.glide.load.b.l<T> {
    private final T data;

    public c_2(T data) {
        this.data = data;
    }

    @Override
    public T a() {
        return data;
    }

    @Override
    public void c() {
    }
}
