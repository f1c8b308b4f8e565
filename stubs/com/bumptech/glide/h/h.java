package com.bumptech.glide.h;

/**
 * Stand-in for Glide's shortened name of its utilities: the dimension check.
 */
public final class h {
    /** Integer.MIN_VALUE asks for the original size. */
    private static final int SIZE_ORIGINAL = Integer.MIN_VALUE;

    /**
     * Both sizes positive, or both the original size.
     */
    public static boolean a(int width, int height) {
        return (width > 0 && height > 0) || (width == SIZE_ORIGINAL && height == SIZE_ORIGINAL);
    }
}
