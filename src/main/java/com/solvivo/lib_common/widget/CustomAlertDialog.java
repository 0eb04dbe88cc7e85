/*
 * Wraps an AlertDialog that is shown as soon as it is constructed and then filled with one of two
 * custom layouts, exposing setters for the title, the message and two buttons. When the activity
 * is null or finishing nothing is created, so every field stays null and each setter quietly does
 * nothing.
 */
package com.solvivo.lib_common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solvivo.lib_common.R;

public class CustomAlertDialog {

    AlertDialog dialog;
    TextView titleView;
    TextView messageView;
    Button confirmButton;
    Button cancelButton;

    public CustomAlertDialog(Activity activity, boolean hasTitle) {
        if (activity!=null && !activity.isFinishing()) {
            dialog = new AlertDialog.Builder(activity).create();
            // Content is set after show() because the dialog installs its default content while
            // first showing, which would replace an earlier setContentView.
            dialog.show();
            Window window = dialog.getWindow();
            if(hasTitle) {
                window.setContentView(R.layout.custom_alert);
                // Only the titled layout's title view is looked up; with hasTitle false titleView
                // stays null and both setTitle overloads do nothing.
                titleView = window.findViewById(R.id.title);
            } else {
                window.setContentView(R.layout.custom_msg_alert);
            }
            messageView = window.findViewById(R.id.message);
            confirmButton = window.findViewById(R.id.btn_confirm);
            cancelButton = window.findViewById(R.id.btn_cancel);
        }
    }

    public void setTitle(int titleRes) {
        if(titleView != null) {
            titleView.setText(titleRes);
        }
    }

    public void setTitle(String title) {
        if(titleView != null) {
            titleView.setText(title);
        }
    }

    public void setMessage(int messageRes) {
        if(messageView != null) {
            messageView.setText(messageRes);
        }
    }

    public void setMessage(String message) {
        if(messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Text and listener are applied together; a click does not dismiss the dialog by itself, so
     * the listener must call dismiss() if the dialog should close.
     */
    public void setConfirmButton(String buttonText, View.OnClickListener listener) {
        if(confirmButton != null) {
            confirmButton.setText(buttonText);
            confirmButton.setOnClickListener(listener);
        }
    }

    public void setCancelButton(String buttonText, View.OnClickListener listener) {
        if(cancelButton != null) {
            cancelButton.setText(buttonText);
            cancelButton.setOnClickListener(listener);
        }
    }

    public void dismiss() {
        // The dialog is not created when the activity was already finishing
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
