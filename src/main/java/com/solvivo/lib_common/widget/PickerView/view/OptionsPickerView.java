/*
 * Puts a single wheel in the picker, fills it from a list of strings, and reports the wheel's
 * value as the first of three option indexes.
 */
package com.solvivo.lib_common.widget.PickerView.view;

import com.solvivo.lib_common.widget.PickerView.builder.OptionsPickerBuilder;
import com.solvivo.lib_common.widget.WheelView.view.WheelView;

import java.util.List;

/** A picker of one list of options. */
public class OptionsPickerView extends BasePickerView {

    private final OptionsPickerBuilder builder;
    private final WheelView wheel;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder);
        this.builder = builder;
        wheel = addWheel();
    }

    public void setPicker(List<String> items) {
        // Replaces the wheel's entries; a null list throws.
        wheel.setItems(items.toArray(new String[0]));
    }

    /** Selects an option. */
    public void b(int option) {
        wheel.setValue(option);
    }

    @Override
    public void o() {
        if (builder.listener != null) {
            // Only one wheel exists, so the second and third option indexes are always 0.
            builder.listener.onOptionsSelect(wheel.getValue(), 0, 0, clickView);
        }
    }
}
