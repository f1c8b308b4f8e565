package android.support.v7.d;

import android.support.v7.graphics.Target;

/**
 * Stand-in for the palette library's shortened name of a palette target: the settings of a
 * served Target, which does the selecting.
 */
public final class c {
    public static final c a = new c(Target.LIGHT_VIBRANT);
    public static final c b = new c(Target.VIBRANT);
    public static final c c = new c(Target.DARK_VIBRANT);
    public static final c d = new c(Target.LIGHT_MUTED);
    public static final c e = new c(Target.MUTED);
    public static final c f = new c(Target.DARK_MUTED);

    /** Saturation: minimum, target, maximum. */
    public final float[] g;
    /** Lightness: minimum, target, maximum. */
    public final float[] h;
    /** Weights of saturation, lightness and population. */
    public final float[] i;
    /** Whether a swatch that this target selects is kept from the targets after it. */
    public final boolean j;

    public c(Target target) {
        g = new float[]{target.getMinimumSaturation(), target.getTargetSaturation(), target.getMaximumSaturation()};
        h = new float[]{target.getMinimumLightness(), target.getTargetLightness(), target.getMaximumLightness()};
        i = new float[]{target.getSaturationWeight(), target.getLightnessWeight(), target.getPopulationWeight()};
        j = target.isExclusive();
    }

    Target toTarget() {
        return new Target.Builder()
                .setMinimumSaturation(g[0]).setTargetSaturation(g[1]).setMaximumSaturation(g[2])
                .setMinimumLightness(h[0]).setTargetLightness(h[1]).setMaximumLightness(h[2])
                .setSaturationWeight(i[0]).setLightnessWeight(i[1]).setPopulationWeight(i[2])
                .setExclusive(j)
                .build();
    }
}
