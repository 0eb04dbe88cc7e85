/*
 * Update prompt that shows an AlertDialog immediately on construction with the update layout, then
 * lets callers set the message and wire the confirm, cancel and close controls. Touches outside do
 * not close it, but a back press can still cancel it, which setOnCancelListener reports.
 */
package com.solvivo.lib_common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvivo.lib_common.R;

public class UpdateDialog {
    private AlertDialog dialog;
    private TextView messageView;
    private Button confirmButton;
    private Button cancelButton;
    private ImageButton closeButton;

    public UpdateDialog(Context requestContext, int updateMode) {
        dialog = new AlertDialog.Builder(requestContext).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.update_alert);

            messageView = window.findViewById(R.id.txt_message);
            confirmButton = window.findViewById(R.id.btn_confirm);
            cancelButton = window.findViewById(R.id.btn_cancel);
            closeButton = window.findViewById(R.id.btn_close);
            // In updateMode 4 the cancel button is hidden, leaving confirm and close.
            if (updateMode == 4) {
                cancelButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The setters assume the window was available in the constructor; otherwise the views stay
     * null.
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        // The cancel and close buttons share one listener, so both paths behave the same.
        cancelButton.setOnClickListener(listener);
        closeButton.setOnClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }
}
