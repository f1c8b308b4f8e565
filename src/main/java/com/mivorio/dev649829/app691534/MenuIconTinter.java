/*
 * Tints a menu item's icon. A null item, or an item with no icon, is left unchanged.
 */
package com.mivorio.dev649829.app691534;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {
    public static void tintIcon(MenuItem item, int color) {
        if (item != null) {
            Drawable drawable = item.getIcon();
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable);
                // mutate keeps the tint off other drawables that share the icon's state. The
                // wrapped drawable is set back on the item because wrap may return a new object.
                DrawableCompat.setTint(drawable.mutate(), color);
                item.setIcon(drawable);
            }
        }
    }
}
