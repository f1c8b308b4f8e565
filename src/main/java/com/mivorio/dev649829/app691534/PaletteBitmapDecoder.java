/*
 * Turns a Glide input stream into a Palette. The first byte chooses the path. A 0 byte, as written
 * by PaletteStreamEncoder, means a stored palette follows, which paletteDecoder reads. Any other
 * byte means image data: bitmapDecoder decodes it, and a palette is generated for the eight
 * PaletteTargets targets. The bitmap is released once the palette exists.
 */
package com.mivorio.dev649829.app691534;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteBitmapDecoder  implements ResourceDecoder<InputStream, Palette> {
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(
            ResourceDecoder<InputStream, Palette> paletteDecoder,
            ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decodeStream(InputStream stream, int width, int height) throws IOException {
        // Peeking needs mark and reset, so a stream without them is wrapped in a
        // BufferedInputStream, which supports both.
        if (!stream.markSupported()) {
            stream = new BufferedInputStream(stream);
        }
        if (!stream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // One byte of read-ahead is enough for the flag, and reset rewinds so the bitmap path sees
        // the whole image. On an empty stream, read returns -1, so that stream goes to
        // bitmapDecoder.
        stream.mark(1);

        // A leading zero byte marks a stored palette
        int typeFlag = stream.read();
        boolean isPalette = typeFlag == 0;
        stream.reset();
        if (isPalette) {
            // Read the palette using the provided decoder
            if (stream.read() != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            // The flag byte has already been consumed here, so paletteDecoder starts at the stored
            // data. Width and height are passed on as received.
            return paletteDecoder.decode(stream, width, height);
        } else {
            // Generate a palette from the bitmap
            Resource<Bitmap> bitmap = bitmapDecoder.decode(stream, width, height);
            // The decoded bitmap is only needed while the palette is being built.
            try {
                Palette palette = new Palette.Builder(bitmap.get()).clearTargets().addTarget(PaletteTargets.FIRST)
                        .addTarget(PaletteTargets.SECOND).addTarget(PaletteTargets.THIRD).addTarget(PaletteTargets.FOURTH).addTarget(PaletteTargets.FIFTH)
                        .addTarget(PaletteTargets.SIXTH).addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH).generate();

                // When the first build gives no swatches, the same chain is built again with the
                // builder's filters cleared.
                if (palette.getSwatches().isEmpty()) {
                    Palette.Builder builder = new Palette.Builder(
                            bitmap.get())
                            .clearTargets().addTarget(PaletteTargets.FIRST)
                            .addTarget(PaletteTargets.SECOND).addTarget(PaletteTargets.THIRD).addTarget(PaletteTargets.FOURTH)
                            .addTarget(PaletteTargets.FIFTH).addTarget(PaletteTargets.SIXTH).addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH);
                    // With the filters cleared, every colour in the bitmap can become a swatch.
                    builder.clearFilters();
                    palette = builder.generate();
                }

                return new SimpleResource<>(palette);
            } finally {
                // The palette keeps only colours, so the bitmap resource is released in every
                // case, including when generation throws.
                bitmap.recycle();
            }
        }
    }

    @Override
    public Resource<Palette> decode(InputStream stream, int width, int height) throws IOException {
        return decodeStream(stream, width, height);
    }

    @Override
    public String getId() {
        // Returns the class's simple name; Glide uses this id to tell decoders apart when keying
        // its caches.
        return PaletteBitmapDecoder.class.getSimpleName();
    }
}
