package com.mivorio.dev649829.app691534;

import android.support.v7.graphics.Palette;

/**
 * Receives a palette once a PaletteTarget load delivers one.
 */
public interface PaletteCallback {
    void onPaletteReady(Palette palette);
}
