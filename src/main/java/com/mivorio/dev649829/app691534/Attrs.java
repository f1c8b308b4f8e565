package com.mivorio.dev649829.app691534;

/**
 * Another name for StyleableResources.
 */
final class Attrs extends StyleableResources {
}
