package android.support.v4.content;

/**
 * Stand-in for the support library's shortened name of ContextCompat, which hands the work on.
 */
public class a_2 {
    public static int checkSelfPermission(android.content.Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
