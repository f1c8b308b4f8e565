/*
 * Builds the intent that shares the app as plain text.
 */
package com.mivorio.dev649829.app691534;

import android.content.Context;
import android.content.Intent;

final class ShareHelper {
    /**
     * A chooser that shares a link to this app as text.
     */
    static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text,
                context.getString(R.string.app_name), context.getPackageName()));
        // Wrapping the intent in a chooser makes the system ask which app to use, under the
        // share_using title, rather than going to a saved default.
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
