package com.mivorio.dev649829.app691534;

/**
 * Where an ad may be placed on a screen.
 */
final class AdConfig {
    enum Placement {
        CONTENT
    }
}
