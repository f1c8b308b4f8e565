/*
 * Reads back a palette written by PaletteFileEncoder. Width and height are ignored, and any
 * failure surfaces as an IOException.
 */
package com.mivorio.dev649829.app691534;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteStreamDecoder implements ResourceDecoder<InputStream, Palette> {
    private static Resource<Palette> readPalette(InputStream stream) throws IOException {
        try {
            ObjectInputStream ois = new ObjectInputStream(stream);
            Object pal = ois.readObject();
            return new SimpleResource<>(((SerializablePalette) pal).palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public Resource<Palette> decode(InputStream stream, int width, int height) throws IOException {
        return readPalette(stream);
    }

    @Override
    public String getId() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
