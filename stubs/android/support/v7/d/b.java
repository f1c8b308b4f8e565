package android.support.v7.d;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the palette library's shortened name of a palette: the swatches that the served
 * Palette generates, and the targets it generated them for.
 */
public final class b {
    /** The swatches. */
    public final List<Palette.Swatch> a;
    /** The targets, in the order they were added. */
    public final List<c> targets;

    /**
     * Generates from the source (a bitmap's or a list of swatches) for the given targets.
     */
    public b(Palette.Builder source, List<c> targets) {
        source.clearTargets();
        for (c target : targets) {
            source.addTarget(target.toTarget());
        }
        this.a = source.generate().getSwatches();
        this.targets = Collections.unmodifiableList(new ArrayList<>(targets));
    }

    public static final class a {
        /**
         * Stands for the served builder's own default filter, which is not public; it never
         * reaches the served builder, so it allows every colour.
         */
        private static final Palette.Filter DEFAULT_FILTER = (rgb, hsl) -> true;

        private final Bitmap bitmap;
        private final List<c> targets = new ArrayList<>(Arrays.asList(c.a, c.b, c.c, c.d, c.e, c.f));
        /** The filters; once cleared, no colour is filtered out. */
        public final List<Palette.Filter> a = new ArrayList<>(Collections.singletonList(DEFAULT_FILTER));

        public a(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /** Clears the targets. */
        public a a() {
            targets.clear();
            return this;
        }

        /** Adds a target. */
        public a a(c target) {
            targets.add(target);
            return this;
        }

        /** Generates the palette. */
        public b b() {
            Palette.Builder builder = new Palette.Builder(bitmap);
            if (!a.contains(DEFAULT_FILTER)) {
                builder.clearFilters();
            }
            for (Palette.Filter filter : a) {
                if (filter != DEFAULT_FILTER) {
                    builder.addFilter(filter);
                }
            }
            return new b(builder, targets);
        }
    }
}
