package com.mivorio.dev649829.app691534;

/**
 * The attribute arrays of the app's views, in the order their constructors read them.
 */
class StyleableResources {
    static final class Styleable {
        static final int[] SlidingPanel = R.styleable.SlidingPanel;
        static final int[] TintableImageView = R.styleable.TintableImageView;
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
