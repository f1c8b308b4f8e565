/*
 * Eight shared Palette targets, all built by one factory: four overlapping bands of lightness,
 * each in a vibrant and a muted form.
 */
package com.mivorio.dev649829.app691534;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets: four bands of lightness, each vibrant and muted.
 */
final class PaletteTargets {
    /**
     * The bands overlap. The first spans lightness 0 to 0.25 and the next starts at 0.2, so a
     * colour with lightness 0.22 fits both.
     */
    static final Target FIRST = target(0.0f, 0.1f, 0.25f, true);
    static final Target SECOND = target(0.0f, 0.1f, 0.25f, false);
    static final Target THIRD = target(0.2f, 0.35f, 0.5f, true);
    static final Target FOURTH = target(0.2f, 0.35f, 0.5f, false);
    static final Target FIFTH = target(0.45f, 0.6f, 0.75f, true);
    static final Target SIXTH = target(0.45f, 0.6f, 0.75f, false);
    static final Target SEVENTH = target(0.7f, 0.85f, 1.0f, true);
    static final Target EIGHTH = target(0.7f, 0.85f, 1.0f, false);

    private static Target target(float minLightness, float targetLightness,
                                 float maxLightness, boolean vibrant) {
        // Vibrant targets take saturation 0.35 to 1, aiming at 1. Muted targets take 0 to 0.4,
        // aiming at 0.3, so a saturation between 0.35 and 0.4 fits both kinds.
        return new Target.Builder()
                .setMinimumLightness(minLightness)
                .setTargetLightness(targetLightness)
                .setMaximumLightness(maxLightness)
                .setMinimumSaturation(vibrant ? 0.35f : 0.0f)
                .setTargetSaturation(vibrant ? 1.0f : 0.3f)
                .setMaximumSaturation(vibrant ? 1.0f : 0.4f)
                .build();
    }
}
