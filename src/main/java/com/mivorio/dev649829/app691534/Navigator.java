/*
 * Static helpers for moving between screens: starting an intent, going up to the parent that the
 * manifest names, and showing the about dialog.
 */
package com.mivorio.dev649829.app691534;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;

final class Navigator {
    static void open(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Returns to the parent that the manifest names, or returns false when it names none.
     */
    static boolean navigateUp(Activity activity) {
        Intent upIntent = NavUtils.getParentActivityIntent(activity);
        if (upIntent == null) {
            return false;
        }
        // CLEAR_TOP reuses the parent if it is already on the back stack instead of stacking a new
        // copy. Finishing afterwards removes this screen.
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(upIntent);
        activity.finish();
        return true;
    }

    static boolean showAbout(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.about_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        // Returns true so that a menu handler can report the item as consumed.
        return true;
    }
}
