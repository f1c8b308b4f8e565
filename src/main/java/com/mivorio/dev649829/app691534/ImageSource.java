/*
 * An interface with no members of its own; it narrows Source to a separate type.
 */
package com.mivorio.dev649829.app691534;

public interface ImageSource extends Source { }
