package com.bumptech.glide.f.a;

/**
 * Stand-in for Glide's shortened name of the transition that a target is handed with its result.
 */
public interface c {
}
