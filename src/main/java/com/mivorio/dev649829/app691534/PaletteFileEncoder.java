/*
 * Writes a Palette as a Java-serialized SerializablePalette, the format that PaletteStreamDecoder
 * reads back. Failure is reported by returning false rather than by throwing.
 */
package com.mivorio.dev649829.app691534;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteFileEncoder implements ResourceEncoder<Palette> {
    private static boolean writePalette(Resource<Palette> palette, OutputStream os) {
        boolean result = false;
        try {
            // The object stream is flushed but not closed, so the caller still owns os. An
            // IOException at any step leaves the result false.
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(new SerializablePalette(palette.get()));
            oos.flush();
            result = true;
        } catch (IOException ignored) { }
        return result;
    }

    @Override
    public boolean encode(Resource<Palette> palette, OutputStream os) {
        return writePalette(palette, os);
    }

    @Override
    public String getId() {
        return PaletteFileEncoder.class.getSimpleName();
    }
}
