package com.mivorio.dev649829.app691534;

/**
 * When InterstitialHelperBase runs its pending action.
 */
final class AdActionMode {
    /** Before the ad is loaded. */
    static final int IMMEDIATE = 0;
    /** Right after the ad is requested. */
    static final int AFTER_REQUEST = 1;
    /** When the ad is closed. */
    static final int ON_CLOSE = 2;
    /** When the ad is closed or fails. */
    static final int ON_CLOSE_OR_FAILURE = 3;
}
