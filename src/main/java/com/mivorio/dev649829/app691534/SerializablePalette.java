package com.mivorio.dev649829.app691534;

import android.support.v7.graphics.Palette;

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
     * Maps a key built from a target's settings back to the shared target instance. Targets with
     * identical settings share a key, and the later put wins.
     */
    private static final Map<String, android.support.v7.d.c> swatchKeys = new HashMap<>();
    static {
        swatchKeys.put(keyFor(android.support.v7.d.c.b), android.support.v7.d.c.b);
        swatchKeys.put(keyFor(android.support.v7.d.c.a), android.support.v7.d.c.a);
        swatchKeys.put(keyFor(android.support.v7.d.c.c), android.support.v7.d.c.c);
        swatchKeys.put(keyFor(android.support.v7.d.c.e), android.support.v7.d.c.e);
        swatchKeys.put(keyFor(android.support.v7.d.c.f), android.support.v7.d.c.f);
        swatchKeys.put(keyFor(android.support.v7.d.c.d), android.support.v7.d.c.d);
        swatchKeys.put(keyFor(PaletteTargets.FIRST), PaletteTargets.FIRST);
        swatchKeys.put(keyFor(PaletteTargets.SECOND), PaletteTargets.SECOND);
        swatchKeys.put(keyFor(PaletteTargets.THIRD), PaletteTargets.THIRD);
        swatchKeys.put(keyFor(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        swatchKeys.put(keyFor(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        swatchKeys.put(keyFor(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        swatchKeys.put(keyFor(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        swatchKeys.put(keyFor(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    transient android.support.v7.d.b palette;

    public SerializablePalette(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeInt(palette.a.size());
        for (Palette.Swatch swatch : palette.a) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        out.writeInt(palette.targets.size());
        for (android.support.v7.d.c target : palette.targets) {
            out.writeUTF(keyFor(target));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException {
        List<Palette.Swatch> swatches = new ArrayList<>();
        for (int count = in.readInt(); count > 0; count--) {
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        List<android.support.v7.d.c> targets = new ArrayList<>();
        for (int count = in.readInt(); count > 0; count--) {
            targets.add(swatchKeys.get(in.readUTF()));
        }
        palette = new android.support.v7.d.b(new Palette.Builder(swatches), targets);
    }

    // Builds a lookup key from the target's settings
    private static String keyFor(android.support.v7.d.c target) {
        // The field order is part of the key format. Reordering it changes every key, so older
        // keys stop matching.
        StringBuilder builder = new StringBuilder();
        builder.append(target.j);
        builder.append("_").append(target.i[2]);
        builder.append("_").append(target.i[1]);
        builder.append("_").append(target.h[0]);
        builder.append("_").append(target.h[1]);
        builder.append("_").append(target.h[2]);
        builder.append("_").append(target.i[0]);
        builder.append("_").append(target.g[0]);
        builder.append("_").append(target.g[1]);
        builder.append("_").append(target.g[2]);
        return builder.toString();
    }
}
