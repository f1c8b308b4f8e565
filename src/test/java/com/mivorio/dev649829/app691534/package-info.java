/**
 * The app's tests draw real pixels, so that images decode and screens can be drawn.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.mivorio.dev649829.app691534;

import org.robolectric.annotation.GraphicsMode;
