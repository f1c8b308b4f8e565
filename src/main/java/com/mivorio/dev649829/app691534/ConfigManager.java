package com.mivorio.dev649829.app691534;

/**
 * The app's configuration, created once at start-up.
 */
final class ConfigManager {
    static final class Holder {
        static final ConfigManager INSTANCE = new ConfigManager();
    }
}
