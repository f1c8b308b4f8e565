package com.mivorio.dev649829.app691534;

import android.app.WallpaperManager;
import android.os.Build;

/**
 * What the device lets the app do with the wallpaper. Needs MivorioApplication.onCreate to have
 * run.
 */
final class DeviceCapabilities {
    /**
     * True where the device has no wallpaper, or where its policy forbids setting it.
     */
    static boolean isWallpaperUnsupported() {
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getAppContext());
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !manager.isWallpaperSupported())
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !manager.isSetWallpaperAllowed());
    }

    /**
     * Another name for isWallpaperUnsupported.
     */
    static boolean isWallpaperRestricted() {
        return isWallpaperUnsupported();
    }
}
