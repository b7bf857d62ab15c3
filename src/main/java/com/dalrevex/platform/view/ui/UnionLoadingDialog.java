/*
 * Shows a full-screen translucent dialog whose only content is an image found by drawable name.
 * One shared instance comes from share(), and dismissLoadingDialog closes the most recent dialog.
 */
package com.dalrevex.platform.view.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

/** A loading dialog that shows one drawable, chosen by name, until it is dismissed. */
public class UnionLoadingDialog {
    private static UnionLoadingDialog instance;
    private Dialog dialog;

    public static UnionLoadingDialog share() {
        if (instance == null) {
            instance = new UnionLoadingDialog();
        }
        return instance;
    }

    public void showLoadingDialog(Activity activity, String drawableName) {
        ImageView image = new ImageView(activity);
        image.setImageResource(activity.getResources().getIdentifier(drawableName, "drawable", activity.getPackageName()));
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(image);
        // The back key leaves it up, so only dismissLoadingDialog closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismissLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a second dismiss call do nothing.
            dialog = null;
        }
    }
}
