/*
 * Variant of DislikePopup that supplies its popup view by inflating the white dislike layout, with
 * no parent, from the popup's context.
 */
package com.solvivo.lib_common.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.solvivo.lib_common.R;

public class DislikeWhitePopup extends DislikePopup {


    public DislikeWhitePopup(Activity act) {
        super(act);
    }

    @Override
    public View onCreatePopupView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.popup_dislike_white, null);
    }
}
