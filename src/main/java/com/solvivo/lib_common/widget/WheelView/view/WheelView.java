package com.solvivo.lib_common.widget.WheelView.view;

import android.content.Context;
import android.widget.NumberPicker;

/**
 * One wheel of a picker: a scrolling column of values with the selected one in its centre.
 */
public class WheelView extends NumberPicker {

    /** How wide the lines around the selected value are drawn: across the wheel or around the text. */
    public enum DividerType {
        FILL, WRAP
    }

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows these values, selecting the first. */
    public void setItems(String[] items) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.length - 1));
        setDisplayedValues(items.length == 0 ? null : items);
        setValue(0);
        setWrapSelectorWheel(false);
    }

    /** Shows the numbers from min to max. */
    public void setRange(int min, int max) {
        setDisplayedValues(null);
        setMinValue(min);
        setMaxValue(max);
    }
}
