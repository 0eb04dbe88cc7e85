/*
 * Adds a selection listener to the shared picker settings; build passes this builder to an
 * OptionsPickerView, which reads both the settings and the listener.
 */
package com.solvivo.lib_common.widget.PickerView.builder;

import android.content.Context;

import com.solvivo.lib_common.widget.PickerView.listener.OnOptionsSelectListener;
import com.solvivo.lib_common.widget.PickerView.view.OptionsPickerView;

/** Builds a picker of one list of options. */
public class OptionsPickerBuilder extends BasePickerBuilder<OptionsPickerBuilder> {

    /**
     * Set only through the constructor; when it is null, the picker's o() does nothing.
     */
    public final OnOptionsSelectListener listener;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(this);
    }
}
