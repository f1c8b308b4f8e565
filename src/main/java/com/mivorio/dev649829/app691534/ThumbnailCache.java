package com.mivorio.dev649829.app691534;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Asset images decoded to fit TextureSizeLimits and kept in memory. Decodes run off the main
 * thread; their results are cached and handed to the caller's callback on the main thread.
 */
public final class ThumbnailCache {
    public interface BitmapCallback {
        void onBitmapReady(BitmapDrawable drawable);
    }

    private static ThumbnailCache instance;

    private final Resources resources;
    private final Executor decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Sized in bytes: an eighth of what the VM may use.
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap().getByteCount();
                }
            };

    private ThumbnailCache(Context context) {
        resources = context.getResources();
    }

    public static synchronized ThumbnailCache getInstance(Context context) {
        if (instance == null) {
            instance = new ThumbnailCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached image at once. Otherwise returns null and decodes the asset; the callback
     * gets the image when it is ready, and never hears of an asset that cannot be read.
     */
    public BitmapDrawable getThumbnail(final String assetPath, final BitmapCallback callback) {
        BitmapDrawable drawable = cache.get(assetPath);
        if (drawable == null) {
            decoder.execute(() -> {
                final Bitmap bitmap = decode(assetPath);
                if (bitmap != null) {
                    mainHandler.post(() -> {
                        BitmapDrawable decoded = new BitmapDrawable(resources, bitmap);
                        cache.put(assetPath, decoded);
                        callback.onBitmapReady(decoded);
                    });
                }
            });
        }
        return drawable;
    }

    /**
     * Halves the size until the image fits within TextureSizeLimits.
     */
    private Bitmap decode(String assetPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream stream = resources.getAssets().open(assetPath)) {
                BitmapFactory.decodeStream(stream, null, options);
            }
            options.inSampleSize = 1;
            while (options.outWidth / options.inSampleSize > TextureSizeLimits.maxWidth
                    || options.outHeight / options.inSampleSize > TextureSizeLimits.maxHeight) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream stream = resources.getAssets().open(assetPath)) {
                return BitmapFactory.decodeStream(stream, null, options);
            }
        } catch (IOException e) {
            return null;
        }
    }
}
