/*
 * Lazily created singleton that only logs permission results; it requests nothing and keeps no
 * state.
 */
package fusion.lm.communal.utils.various;

import android.content.pm.PackageManager;

/** Takes the results of the channel's permission requests. */
public class PermissionHelper {
    private static PermissionHelper instance;

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /** Logs each permission with whether it was granted. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The loop stops at the shorter array, so arrays of different lengths are never indexed
        // past their end. For example, request 5 with one granted permission logs "5 <permission>
        // granted".
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            LmGameLogger.d("PermissionHelper", requestCode + " " + permissions[i] + (grantResults[i] == PackageManager.PERMISSION_GRANTED ? " granted" : " denied"));
        }
    }
}
