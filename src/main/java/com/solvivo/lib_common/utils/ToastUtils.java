/*
 * Shows short or long toasts at the bottom, raised by the default_toast_y_offset dimension, or
 * centred. Every method reuses one static Toast made on first use with that call's context, so a
 * new message replaces the text, duration and position of the same toast instead of building
 * another.
 */
package com.solvivo.lib_common.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.solvivo.lib_common.R;

public class ToastUtils {
    private static Toast toast;

    @Deprecated
    public static void showBottomToast(Context mContext, int resId) {
        // The Toast is made only once; later calls, whatever context they pass, keep the first
        // caller's context inside it.
        if (toast == null) {
            toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        }
        toast.setText(resId);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, mContext.getResources().getDimensionPixelSize(R.dimen.default_toast_y_offset));
        toast.show();
    }

    public static void showBottomToast(Context mContext, String resId) {
        if (toast == null) {
            toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        }
        toast.setText(resId);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, mContext.getResources().getDimensionPixelSize(R.dimen.default_toast_y_offset));
        toast.show();
    }

    public static void showLongBottomToast(Context mContext, int resId) {
        // Resolves the resource id to text first, then uses the String overload with its long
        // duration.
        showLongBottomToast(mContext, mContext.getString(resId));
    }

    public static void showLongBottomToast(Context mContext, String resId) {
        if (toast == null) {
            toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        }
        toast.setText(resId);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, mContext.getResources().getDimensionPixelSize(R.dimen.default_toast_y_offset));
        toast.show();
    }

    @Deprecated
    public static void showCenterToast(Context mContext, int resId) {
        if (toast == null) {
            toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        }
        toast.setText(resId);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Centred toasts pass zero offsets, replacing any bottom offset a previous call set on the
        // shared toast.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCenterToast(Context mContext, String resId) {
        if (toast == null) {
            toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        }
        toast.setText(resId);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
