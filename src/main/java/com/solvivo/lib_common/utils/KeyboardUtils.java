/*
 * Hides, toggles or checks the soft keyboard through the system input method service; each call
 * does nothing, or answers false, when that service or the given view is null.
 */
package com.solvivo.lib_common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // The keyboard closes only for the window that the view's token names.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Whether the soft keyboard is open for the given view.
     */
    public static boolean isSoftInputShown(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && view != null && imm.isActive(view) && imm.isAcceptingText();
    }

    public static void toggleSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Toggling opens the keyboard when it is closed and closes it when it is open, so the
            // result depends on its current state.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
