package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this class of Android 16, which SDK 35
 * lacks; without it, that shadow cannot load. Nothing here uses it.
 */
public final class WallpaperDescription {
}
