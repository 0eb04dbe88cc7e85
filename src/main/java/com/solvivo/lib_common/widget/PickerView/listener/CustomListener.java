package com.solvivo.lib_common.widget.PickerView.listener;

import android.view.View;

/** Receives a picker's custom layout once it is inflated, to bind its own buttons. */
public interface CustomListener {
    void customLayout(View v);
}
