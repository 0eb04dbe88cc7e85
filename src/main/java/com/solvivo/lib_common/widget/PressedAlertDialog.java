/*
 * Shows an AlertDialog as soon as it is constructed, using the custom_pressed_alert layout, and
 * exposes setters for its title and message plus a click listener on the message. The setters have
 * no null checks, so they rely on the layout providing both views.
 */
package com.solvivo.lib_common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solvivo.lib_common.R;

public class PressedAlertDialog {
    Context context;
    AlertDialog dialog;
    TextView titleView;
    TextView messageView;

    public PressedAlertDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        // Shown before setContentView so the dialog's own content setup does not override the
        // layout.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.custom_pressed_alert);
        titleView = window.findViewById(R.id.title);
        messageView = window.findViewById(R.id.message);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(int messageRes) {
        messageView.setText(messageRes);
    }

    public void setMessageClickListener(View.OnClickListener listener) {
        messageView.setOnClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
