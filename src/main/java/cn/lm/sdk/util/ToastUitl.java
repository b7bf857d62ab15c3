/*
 * Shows a short toast; call it on a thread with a Looper, normally the main thread.
 */
package cn.lm.sdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUitl {
    public static void ToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
