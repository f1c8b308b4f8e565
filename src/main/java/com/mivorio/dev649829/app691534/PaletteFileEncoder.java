package com.mivorio.dev649829.app691534;

import android.support.v7.graphics.Palette;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Writes the palette wrapped in SerializablePalette using Java serialization. It writes no flag
 * byte itself.
 */
public class PaletteFileEncoder implements com.bumptech.glide.load.f {
    private static boolean writePalette(com.bumptech.glide.load.b.l<Palette> palette, OutputStream os) {
        boolean result = false;
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(new SerializablePalette(palette.a()));
            // The flush pushes buffered object data into os. An IOException makes this return
            // false.
            oos.flush();
            result = true;
        } catch (IOException ignored) { }
        return result;
    }

    @Override
    public boolean a(Object palette, OutputStream os) {
        return writePalette((com.bumptech.glide.load.b.l<Palette>) palette, os);
    }

    @Override
    public String a() {
        return PaletteFileEncoder.class.getSimpleName();
    }
}
