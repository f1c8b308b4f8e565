package com.mivorio.dev649829.app691534;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

/**
 * A null item or an item without an icon is left unchanged.
 */
public final class MenuIconTinter {
    public static void tintIcon(MenuItem item, int color) {
        if (item != null) {
            Drawable drawable = item.getIcon();
            if (drawable != null) {
                drawable = android.support.v4.a.a.a.g(drawable);
                // mutate() keeps the tint off other users of the same drawable state.
                android.support.v4.a.a.a.a(drawable.mutate(), color);
                item.setIcon(drawable);
            }
        }
    }
}
