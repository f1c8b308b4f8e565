package com.mivorio.dev649829.app691534;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Ways to set a wallpaper besides WallpaperManager. Each behaviour goes by two names. Needs
 * MivorioApplication.onCreate to have run.
 */
final class LegacyWallpaperHelper {
    /**
     * The "set as" chooser is supported where some app takes an image through ACTION_ATTACH_DATA.
     */
    static boolean isSupported() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    static boolean isChooserPreferred() {
        return isSupported();
    }

    /**
     * The alternate app is a wallpaper picker: an app that takes ACTION_SET_WALLPAPER.
     */
    static boolean hasAlternateApp() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static boolean hasFallback() {
        return hasAlternateApp();
    }

    static void openAlternateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void runFallback(Activity activity) {
        openAlternateApp(activity);
    }

    /**
     * Whether startActivity finds an app for the intent.
     */
    private static boolean resolves(Intent intent) {
        return !MivorioApplication.getAppContext().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
