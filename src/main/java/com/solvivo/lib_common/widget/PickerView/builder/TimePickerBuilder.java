package com.solvivo.lib_common.widget.PickerView.builder;

import android.content.Context;

import com.solvivo.lib_common.widget.PickerView.listener.OnTimeSelectListener;
import com.solvivo.lib_common.widget.PickerView.view.TimePickerView;
import com.solvivo.lib_common.widget.WheelView.view.WheelView;

import java.util.Calendar;

/** Builds a date picker: wheels for year, month and day (hour, minute, second as asked). */
public class TimePickerBuilder extends BasePickerBuilder<TimePickerBuilder> {

    public final OnTimeSelectListener listener;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public Calendar startDate;
    public Calendar endDate;
    public boolean[] type = {true, true, true, false, false, false};
    public int[] textXOffset = new int[6];
    public boolean centerLabel = true;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public TimePickerBuilder setDividerType(WheelView.DividerType dividerType) {
        this.dividerType = dividerType;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /** Which wheels show: year, month, day, hour, minute, second. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /** Horizontal offset of each wheel's text, in the order of setType. */
    public TimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int minutes, int seconds) {
        this.textXOffset = new int[]{year, month, day, hours, minutes, seconds};
        return this;
    }

    /** Whether the unit label is drawn only beside the selected value. */
    public TimePickerBuilder a(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
