/*
 * Adds a wheel for each field enabled in the builder's type array and keeps one shared Calendar as
 * the picked date. Each wheel change writes its field into that Calendar; setDate then clamps the
 * Calendar to the builder's range and resets every wheel's range and value. o() reports the
 * Calendar's time.
 */
package com.solvivo.lib_common.widget.PickerView.view;

import com.solvivo.lib_common.widget.PickerView.builder.TimePickerBuilder;
import com.solvivo.lib_common.widget.WheelView.view.WheelView;

import java.util.Calendar;

/**
 * A date picker: a wheel for each field the builder's type shows (year, month, day, hour,
 * minute, second), kept within the builder's range.
 */
public class TimePickerView extends BasePickerView {

    /**
     * The order matches the builder's type and textXOffset arrays: index 0 is year, through index
     * 5, which is second.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder builder;
    private final WheelView[] fieldWheels = new WheelView[6];
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder builder) {
        super(builder);
        this.builder = builder;
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                final int field = FIELDS[i];
                fieldWheels[i] = addWheel();
                fieldWheels[i].setTranslationX(builder.textXOffset[i]);
                fieldWheels[i].setOnValueChangedListener((picker, oldValue, newValue) -> {
                    int day = date.get(Calendar.DAY_OF_MONTH);
                    // Moving to day 1 first prevents a lenient roll-over. On Jan 31, picking month
                    // 2 would otherwise give Feb 31, which becomes March. Instead the day is
                    // restored as min(31, 28 or 29).
                    date.set(Calendar.DAY_OF_MONTH, 1);
                    // Calendar months run from 0 to 11, while the month wheel shows 1 to 12, hence
                    // the minus one.
                    date.set(field, field == Calendar.MONTH ? newValue - 1 : newValue);
                    if (field != Calendar.DAY_OF_MONTH) {
                        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    }
                    setDate(date);
                });
            }
        }
        // Starts at the end of the range when one is set, otherwise at the current time; setDate
        // then clamps either to the range.
        setDate(builder.endDate != null ? builder.endDate : Calendar.getInstance());
    }

    /** Shows this date, kept within the range; each wheel spans what the other fields allow. */
    public void setDate(Calendar calendar) {
        long millis = calendar.getTimeInMillis();
        if (builder.startDate != null) {
            millis = Math.max(millis, builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            millis = Math.min(millis, builder.endDate.getTimeInMillis());
        }
        date.setTimeInMillis(millis);
        for (int i = 0; i < FIELDS.length; i++) {
            if (fieldWheels[i] != null) {
                int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
                int min = date.getActualMinimum(FIELDS[i]);
                int max = date.getActualMaximum(FIELDS[i]);
                // Year bounds come from the range, or from 1900 to 2100 when a side is open,
                // rather than from the Calendar's own year limits.
                if (FIELDS[i] == Calendar.YEAR) {
                    min = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
                    max = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
                }
                // The offset shifts only the month wheel, so months 0 to 11 show as 1 to 12; the
                // day's maximum follows the month, for example 28 or 29 for February.
                fieldWheels[i].setRange(min + offset, max + offset);
                fieldWheels[i].setValue(date.get(FIELDS[i]) + offset);
            }
        }
    }

    @Override
    public void o() {
        if (builder.listener != null) {
            builder.listener.onTimeSelect(date.getTime(), clickView);
        }
    }
}
