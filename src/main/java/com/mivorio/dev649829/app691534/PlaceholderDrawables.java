/*
 * Builds a vertical gradient placeholder that is transparent at the top and darkens toward the
 * bottom. One prototype is kept in an LruCache of up to 10 entries, and callers receive a mutated
 * new drawable made from the prototype's constant state.
 */
package com.mivorio.dev649829.app691534;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class PlaceholderDrawables {
    private final static LruCache<Integer, Drawable> placeholderCache = new LruCache<>(10);

    public static Drawable createPlaceholder() {
        final int gradientColor = 0xE5000000;
        final int gradientSteps = 12;
        // cache key of this gradient
        int key = -1526726204;
        // Only one key is ever used; each caller gets its own copy, with its own bounds and shader.
        Drawable drawable = placeholderCache.get(key);
        if (drawable == null) {
            // Twelve colour stops. Keeping at least two stops means steps - 1 can never be zero in
            // the division below.
            int steps = Math.max(gradientSteps, 2);
            PaintDrawable paintDrawable = new PaintDrawable();
            drawable = paintDrawable;
            paintDrawable.setShape(new RectShape());

            final int[] colors = new int[steps];
            final int r = Color.red(gradientColor);
            final int g = Color.green(gradientColor);
            final int b = Color.blue(gradientColor);
            final int alpha = Color.alpha(gradientColor);
            for (int i = 0; i < steps; i++) {
                // Alpha follows the cube of the position. With alpha 229 from 0xE5 and 12 steps: i
                // = 0 gives 0; i = 5 gives f = 5/11, f³ ≈ 0.094, so alpha ≈ 21; i = 11 gives 229.
                // The red, green and blue channels come from gradientColor unchanged.
                float f = 1f * i / (steps - 1);
                float x = Math.max(0.0f, Math.min(1.0f, (float) Math.pow(f, 3)));
                colors[i] = Color.argb((int) (x * alpha), r, g, b);
            }
            paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    // The gradient runs from the top edge to the bottom edge. The factory rebuilds
                    // it whenever the bounds change, and CLAMP holds the end colours beyond that
                    // range.
                    return new LinearGradient(width * 0, height * 0, width * 0, height * 1, colors, null, Shader.TileMode.CLAMP);
                }
            });

            placeholderCache.put(key, drawable);
        }
        return drawable.getConstantState().newDrawable().mutate();
    }
}
