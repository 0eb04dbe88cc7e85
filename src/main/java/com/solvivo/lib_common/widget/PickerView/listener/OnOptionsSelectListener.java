package com.solvivo.lib_common.widget.PickerView.listener;

import android.view.View;

/** Told the indexes picked on an options picker's wheels. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
