/*
 * Debug-level logging through android.util.Log. The one-argument form uses the fixed tag "LmGame".
 */
package fusion.lm.communal.utils.various;

import android.util.Log;

public class LmGameLogger {
    private static final String TAG = "LmGame";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
