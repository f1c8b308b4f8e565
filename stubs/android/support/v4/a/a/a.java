package android.support.v4.a.a;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Stand-in for the support library's shortened name of DrawableCompat, which does the work.
 */
public class a {
    /** Wraps the drawable so that it can be tinted. */
    public static Drawable g(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }

    /** Tints the drawable. */
    public static void a(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }
}
