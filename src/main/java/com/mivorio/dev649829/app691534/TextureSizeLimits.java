package com.mivorio.dev649829.app691534;

/**
 * The largest bitmap the screen can draw. The MaxTextureSize views update it from a hardware
 * canvas; until then it holds the size every GL device supports.
 */
final class TextureSizeLimits {
    static int maxWidth = 2048;
    static int maxHeight = 2048;
}
