/*
 * Stream layout: the swatch count; then, for each swatch, its rgb and population as ints; then the
 * target count and one UTF key per target. On read, each key is looked up in swatchKeys, which
 * covers the six Target presets and the eight PaletteTargets.
 */
package com.mivorio.dev649829.app691534;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable holder for a palette: it writes the swatches and each target's key, and reading
 * generates the palette again from those swatches for the shared targets.
 */
final class SerializablePalette implements Serializable {
    /**
     * Keys are compared by value, so a stored target resolves only when its settings exactly match
     * one of these entries. Two entries with equal settings would share a key, and the later put
     * would win.
     */
    private static final Map<String, Target> swatchKeys = new HashMap<>();
    static {
        swatchKeys.put(keyFor(Target.VIBRANT), Target.VIBRANT);
        swatchKeys.put(keyFor(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        swatchKeys.put(keyFor(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        swatchKeys.put(keyFor(Target.MUTED), Target.MUTED);
        swatchKeys.put(keyFor(Target.DARK_MUTED), Target.DARK_MUTED);
        swatchKeys.put(keyFor(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
        swatchKeys.put(keyFor(PaletteTargets.FIRST), PaletteTargets.FIRST);
        swatchKeys.put(keyFor(PaletteTargets.SECOND), PaletteTargets.SECOND);
        swatchKeys.put(keyFor(PaletteTargets.THIRD), PaletteTargets.THIRD);
        swatchKeys.put(keyFor(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        swatchKeys.put(keyFor(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        swatchKeys.put(keyFor(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        swatchKeys.put(keyFor(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        swatchKeys.put(keyFor(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    /**
     * Transient, because the palette is written by writeObject rather than by default
     * serialization.
     */
    transient Palette palette;

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeInt(palette.getSwatches().size());
        for (Palette.Swatch swatch : palette.getSwatches()) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        out.writeInt(palette.getTargets().size());
        for (Target target : palette.getTargets()) {
            out.writeUTF(keyFor(target));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException {
        List<Palette.Swatch> swatches = new ArrayList<>();
        for (int count = in.readInt(); count > 0; count--) {
            // Java evaluates arguments left to right, so rgb is read before population, matching
            // the write order.
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        // clearTargets drops the builder's default targets, so only the stored targets are
        // applied.
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (int count = in.readInt(); count > 0; count--) {
            builder.addTarget(swatchKeys.get(in.readUTF()));
        }
        palette = builder.generate();
    }

    // Builds a lookup key from the target's settings
    private static String keyFor(Target target) {
        StringBuilder builder = new StringBuilder();
        // Joins every target setting with underscores, using the default string form of each
        // value. Equal settings therefore always give the same key.
        builder.append(target.isExclusive());
        builder.append("_").append(target.getPopulationWeight());
        builder.append("_").append(target.getLightnessWeight());
        builder.append("_").append(target.getMinimumLightness());
        builder.append("_").append(target.getTargetLightness());
        builder.append("_").append(target.getMaximumLightness());
        builder.append("_").append(target.getSaturationWeight());
        builder.append("_").append(target.getMinimumSaturation());
        builder.append("_").append(target.getTargetSaturation());
        builder.append("_").append(target.getMaximumSaturation());
        return builder.toString();
    }
}
