/*
 * Writes a single 0 byte and then lets the wrapped encoder write the palette. This gives the
 * stored-palette form that PaletteBitmapDecoder recognises by that leading byte.
 */
package com.mivorio.dev649829.app691534;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteStreamEncoder implements ResourceEncoder<Palette> {
    private final ResourceEncoder<Palette> encoder;

    public PaletteStreamEncoder(ResourceEncoder<Palette> encoder) {
        this.encoder = encoder;
    }

    private boolean encodePalette(Resource<Palette> palette, OutputStream os) {
        boolean result = false;
        // The flag must come first. If writing it throws, the wrapped encoder is never called and
        // false is returned; otherwise the wrapped encoder's own result is passed on.
        try {
            // Write the palette flag
            os.write(0);

            // Write the palette
            result = encoder.encode(palette, os);
        } catch (IOException ignored) { }
        return result;
    }

    @Override
    public boolean encode(Resource<Palette> palette, OutputStream os) {
        return encodePalette(palette, os);
    }

    @Override
    public String getId() {
        return PaletteStreamEncoder.class.getSimpleName();
    }
}
