package com.mivorio.dev649829.app691534;

import android.app.Application;

/**
 * Stand-in for the push service's Application base, which is not rebuilt here: a plain
 * Application that registers for no pushes.
 */
public class AirBopApplication extends Application {
}
