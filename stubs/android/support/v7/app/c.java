package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's shortened name of AlertDialog: its builder, as the served
 * AlertDialog.Builder with OK and Cancel buttons.
 */
public class c {
    public static class a extends AlertDialog.Builder {
        public a(Context context) {
            super(context);
        }

        /** Sets the message. */
        public a b(CharSequence message) {
            setMessage(message);
            return this;
        }

        /** Sets the positive button. */
        public a a(DialogInterface.OnClickListener listener) {
            setPositiveButton(android.R.string.ok, listener);
            return this;
        }

        /** Sets the negative button. */
        public a b(DialogInterface.OnClickListener listener) {
            setNegativeButton(android.R.string.cancel, listener);
            return this;
        }

        /** Creates the dialog. */
        public AlertDialog a() {
            return create();
        }
    }
}
