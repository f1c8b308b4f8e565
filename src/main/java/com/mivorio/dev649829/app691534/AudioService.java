package com.mivorio.dev649829.app691534;

/**
 * The audio player's states, as its broadcasts name them.
 */
final class AudioService {
    enum State {
        Paused
    }
}
