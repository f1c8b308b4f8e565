package com.mivorio.dev649829.app691534;

import android.support.v7.graphics.Palette;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes flag byte 0 before the palette. PaletteBitmapDecoder relies on that byte to pick the
 * palette path.
 */
public class PaletteStreamEncoder implements com.bumptech.glide.load.f {
    private final com.bumptech.glide.load.f<Palette> encoder;

    public PaletteStreamEncoder(com.bumptech.glide.load.f<Palette> encoder) {
        this.encoder = encoder;
    }

    private boolean encodePalette(com.bumptech.glide.load.b.l<Palette> palette, OutputStream os) {
        boolean result = false;
        try {
            // Write the palette flag
            os.write(0);

            // Write the palette
            result = encoder.a(palette, os);
        } catch (IOException ignored) { }
        // Any IOException, including one on the flag byte, gives false. The flag may already have
        // been written.
        return result;
    }

    @Override
    public boolean a(Object palette, OutputStream os) {
        return encodePalette((com.bumptech.glide.load.b.l<Palette>) palette, os);
    }

    @Override
    public String a() {
        return PaletteStreamEncoder.class.getSimpleName();
    }
}
