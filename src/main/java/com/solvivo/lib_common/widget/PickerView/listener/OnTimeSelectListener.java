package com.solvivo.lib_common.widget.PickerView.listener;

import android.view.View;

import java.util.Date;

/** Told the date picked on a time picker. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
