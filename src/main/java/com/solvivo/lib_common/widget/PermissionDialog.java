/*
 * Permission prompt built around an AlertDialog that is created in the constructor but only filled
 * and shown by show(). show() picks a layout according to the app package name in Constants and,
 * for some layouts, sets an app-specific description. It then finds the title, close and
 * permission views and writes the app name into the title. Listeners must be attached after
 * show(), because the close and permission views are only looked up there.
 */
package com.solvivo.lib_common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_common.R;

public class PermissionDialog {
    private AlertDialog dialog;
    private TextView titleView;
    private ImageView closeButton;
    private TextView permissionButton;
    private Context context;


    public PermissionDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(this.context).create();
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the custom layout's own shape show instead of
            // the default dialog frame.
            window.setBackgroundDrawableResource(R.color.transparent_00_ff);
            // Unmatched package names fall back to the default layout with the contacts
            // description text.
            switch (Constants.APP_PACKAGENAME) {
                case "videos.share.rozdhan":
                    window.setContentView(R.layout.permission_alert);
                    break;
                case "videos.clips.rozbuzz":
                    window.setContentView(R.layout.permission_alert_rozvideo);
                    TextView tv_p_des = window.findViewById(R.id.tv_p_des);
                    tv_p_des.setText(String.format(context.getString(R.string.permission_des),
                            context.getString(R.string.app_name)));
                    break;
                case "free.news.videos":
                    window.setContentView(R.layout.permission_alert_freebuzz);
                    TextView tv_freebuzz = window.findViewById(R.id.tv_p_contacts_des);
                    tv_freebuzz.setText(context.getString(R.string.roz_contacts_des));
                    break;
                case "game.community.khelog":
                    window.setContentView(R.layout.permission_alert_khelog);
                    break;
                default:
                    window.setContentView(R.layout.permission_alert);
                    TextView tv_des = window.findViewById(R.id.tv_p_contacts_des);
                    tv_des.setText(context.getString(R.string.roz_contacts_des));
                    break;
            }
            // Every layout chosen above must contain these ids, since the title is written without
            // a null check; it is formatted with the app name.
            titleView = window.findViewById(R.id.tv_p_title);
            closeButton = window.findViewById(R.id.tv_p_close);
            permissionButton = window.findViewById(R.id.tv_p_per);
            titleView.setText(String.format(context.getResources().getString(R.string.permission_title), context.getString(R.string.app_name)));
        }
    }

    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void setPermissionClickListener(View.OnClickListener listener) {
        // A call made before show() finds a null view and is skipped silently.
        if (permissionButton != null)
            permissionButton.setOnClickListener(listener);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        if (closeButton != null)
            closeButton.setOnClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
