/*
 * Builds a centred spinner dialog, then shows or dismisses it only when that changes its state and
 * its activity is not finishing; isAlive walks the context chain to find that activity.
 */
package com.solvivo.lib_common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The app's waiting dialog: a spinner in the middle of the screen that the back key does not close.
 */
public class DialogUtils {

    public static Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context);
        FrameLayout layout = new FrameLayout(context);
        // The wrap-content spinner with CENTER gravity sits in the middle of its frame.
        layout.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing() && isAlive(dialog.getContext())) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing() && isAlive(dialog.getContext())) {
            dialog.dismiss();
        }
    }

    private static boolean isAlive(Context context) {
        // Unwraps ContextWrapper layers until an Activity or a non-wrapper is reached; a context
        // with no activity underneath counts as alive, so the dialog is still shown or dismissed.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }
}
