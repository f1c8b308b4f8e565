package com.mivorio.dev649829.app691534;

/**
 * Stand-in for the tracking service, which is not rebuilt here: it records nothing.
 */
final class TrackingManager {
    static final class Holder {
        static final TrackingManager INSTANCE = new TrackingManager();
    }
}
