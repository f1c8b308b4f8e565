/*
 * Puts a ready bitmap into an ImageView only while the view's String tag still equals the expected
 * tag, ignoring case. It then clears the tag, so stale loads for recycled views are not shown.
 */
package com.mivorio.dev649829.app691534;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewCallback implements ThumbnailCache.BitmapCallback {
    /**
     * A soft reference, so a pending load does not keep the view alive. If the view is gone, the
     * bitmap is simply dropped.
     */
    private final SoftReference<ImageView> viewRef;
    private final String expectedTag;

    public ImageViewCallback(ImageView view, String expectedTag) {
        viewRef = new SoftReference<>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public void onBitmapReady(BitmapDrawable drawable) {
        ImageView view = viewRef.get();
        if (view != null) {
            Object tagObj = view.getTag();
            if (tagObj != null && tagObj instanceof String) {
                String tag = (String) tagObj;
                boolean valid = false;
                // Ensure that the view still wants this image
                if (tag != null) {
                    valid = tag.equalsIgnoreCase(expectedTag);
                } else {
                    valid = true;
                }

                if (valid) {
                    view.setImageDrawable(drawable);
                    // With the tag cleared, a later callback for the same tag finds no String tag
                    // and leaves the view alone.
                    view.setTag(null);
                }
            }
        }
    }
}
