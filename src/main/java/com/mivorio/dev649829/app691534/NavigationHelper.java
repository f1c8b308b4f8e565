/*
 * Activity helpers: finding the running activity's index in the activity_000_classes array, and
 * routing the home and about menu items to Navigator.
 */
package com.mivorio.dev649829.app691534;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class NavigationHelper {
    static int indexOfCurrentActivity(Context context) {
        int currentIndex = -1;
        String[] entries = context.getResources().getStringArray(R.array.activity_000_classes);
        String thisClass = context.getClass().getName();
        String prefix = context.getPackageName() + ".";
        for (int i = 0, size = entries.length; i < size; i++) {
            // Entries are class names relative to the package name. For example, with package
            // "a.b", the entry "Main" matches "a.b.Main". The first match wins; if nothing
            // matches, the result stays -1.
            if (thisClass.equals(prefix + entries[i])) {
                currentIndex = i;
                break;
            }
        }
        return currentIndex;
    }

    static boolean onOptionsItemSelected(AppCompatActivity context, MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                result = Navigator.navigateUp(context);
                break;

            case R.id.about:
                result = Navigator.showAbout(context);
                break;
        }
        // Any other item returns false, so the caller can fall back to its default handling.
        return result;
    }
}
