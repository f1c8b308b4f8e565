package com.mivorio.dev649829.app691534;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

/**
 * Sets a loaded bitmap on a PhotoView only while its tag still matches. The soft reference lets
 * the view be collected during the load.
 */
public final class PhotoViewCallback implements ThumbnailCache.BitmapCallback {
    private final SoftReference<PhotoView> viewRef;
    private final String expectedTag;

    public PhotoViewCallback(PhotoView view, String expectedTag) {
        viewRef = new SoftReference<>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public void onBitmapReady(BitmapDrawable drawable) {
        PhotoView view = viewRef.get();
        if (view != null) {
            Object tagObj = view.getTag();
            // A view with a null or non-String tag keeps its current image.
            if (tagObj != null && tagObj instanceof String) {
                String tag = (String) tagObj;
                boolean valid = false;
                // Ensure that the view still wants this image
                if (tag != null) {
                    // Tags are compared ignoring case.
                    valid = tag.equalsIgnoreCase(expectedTag);
                } else {
                    valid = true;
                }

                if (valid) {
                    view.setImageDrawable(drawable);
                    // Clearing the tag stops a later callback for the same request from applying
                    // the image again.
                    view.setTag(null);
                }
            }
        }
    }
}
