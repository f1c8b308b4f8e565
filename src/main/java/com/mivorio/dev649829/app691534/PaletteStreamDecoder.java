package com.mivorio.dev649829.app691534;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads a Java-serialized SerializablePalette. The stream must be positioned just after the flag
 * byte.
 */
public class PaletteStreamDecoder implements com.bumptech.glide.load.e {
    private static com.bumptech.glide.load.b.l<Palette> readPalette(InputStream stream) throws IOException {
        try {
            ObjectInputStream ois = new ObjectInputStream(stream);
            Object pal = ois.readObject();
            return new c_2<>(((SerializablePalette) pal).palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public com.bumptech.glide.load.b.l a(Object stream, int width, int height) throws IOException {
        return readPalette((InputStream)stream);
    }

    @Override
    public String a() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
