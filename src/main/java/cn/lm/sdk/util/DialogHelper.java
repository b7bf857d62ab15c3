/*
 * Wraps the creation of a ProgressDialog; the caller keeps the returned dialog to dismiss it, and
 * the activity must still be showing.
 */
package cn.lm.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

public class DialogHelper {
    /** Shows a progress dialog with the message and returns it. */
    public static Dialog showProgress(Activity activity, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
