package com.mivorio.dev649829.app691534;

/**
 * Receives a palette once a PaletteTarget load delivers one.
 */
public interface PaletteCallback {
    void onPaletteReady(android.support.v7.d.b palette);
}
