package com.mivorio.dev649829.app691534;

/**
 * Marker type for the app's content sources.
 */
public interface Source { }
