/*
 * Shows a full-screen popup, anchored at the bottom of the activity window, with three options:
 * pick an avatar from the album, take a photo, or cancel. Every option dismisses the popup first.
 * The two picture options then open a picker or camera screen through RouteNavigator with the
 * caller's requestCode, so the result returns to that activity under that code. Touches above the
 * option panel and the back key also close it.
 */
package com.solvivo.module_user.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_common.config.MediaSelConfig;
import com.solvivo.lib_common.config.ConfigProvider;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.module_user.R;

import java.util.ArrayList;

public class AvatarPopupHelper {
    public static void showAvatarPopup(View parent, final Activity activity, final int requestCode) {
        final View popupView = LayoutInflater.from(activity).inflate(R.layout.user_edit_avatar_popwindow, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final LinearLayout ll_popup = popupView.findViewById(R.id.ll_popupwindow);
        popupWindow.setFocusable(true);
        // The popup is made focusable before it is shown, so it takes key input and the back-key
        // listener below can receive events.
        popupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // a tap above the popup content closes it
                int height = popupView.findViewById(R.id.ll_popupwindow).getTop();
                // Touch y and the panel's top are both in popupView coordinates, so y < height
                // means the touch landed in the area above the panel.
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                // Returning true consumes every touch on the popup, so none reaches the views
                // underneath.
                return true;
            }
        });
        ll_popup.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                // Every key is consumed, not only back.
                return true;
            }
        });

        final TextView album = popupView.findViewById(R.id.select_from_album);
        final TextView photograph = popupView.findViewById(R.id.take_photo);

        final TextView cancel = popupView.findViewById(R.id.cancel);

       // The photo option is made visible only for this package name; other builds keep the
       // visibility set in the layout.
       if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.clips.rozbuzz")){
           photograph.setVisibility(View.VISIBLE);
       }

        album.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();

                // An empty list means no images start out selected; the config turns off the
                // camera and GIF entries and turns on cropping.
                ArrayList<String> selPaths = new ArrayList<>();
                MediaSelConfig config = new MediaSelConfig.Builder(activity,
                        ConfigProvider.getDefault(), 0)
                        .setShowCamera(false)
                        .setShowGif(false)
                        .setCrop(true)
                        .setSelectedPaths(selPaths)
                        .build();
                RouteNavigator.openAvatar(activity, requestCode, config);
            }
        });

        photograph.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();

                RouteNavigator.openTakePicture(activity, requestCode, true);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
}
