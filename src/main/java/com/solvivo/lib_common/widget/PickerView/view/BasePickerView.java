/*
 * Builds a bottom dialog whose content is an optional inflated layout above a horizontal row of
 * wheels. Subclasses add wheels through addWheel, which applies the builder's text size and centre
 * colour, and implement o() to report their values. show records the tapped view so that o() can
 * pass it back.
 */
package com.solvivo.lib_common.widget.PickerView.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.solvivo.lib_common.widget.PickerView.builder.BasePickerBuilder;
import com.solvivo.lib_common.widget.WheelView.view.WheelView;

/**
 * A picker shown as a dialog at the bottom of the screen: the builder's layout (its title bar),
 * then a row of wheels. o() hands the selection to the listener, f() closes it.
 */
public abstract class BasePickerView {

    protected final BasePickerBuilder<?> options;
    protected final LinearLayout wheels;
    private final Dialog dialog;
    protected View clickView;

    protected BasePickerView(BasePickerBuilder<?> options) {
        this.options = options;
        LinearLayout content = new LinearLayout(options.context);
        content.setOrientation(LinearLayout.VERTICAL);
        // A layoutRes of 0 means there is no custom layout, so the wheels stand alone.
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, content, false);
            custom.setBackgroundColor(options.titleBgColor);
            content.addView(custom);
            if (options.customListener != null) {
                // This runs during construction, before the wheels row and the dialog exist.
                options.customListener.customLayout(custom);
            }
        }
        wheels = new LinearLayout(options.context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setBackgroundColor(options.bgColor);
        content.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog = new Dialog(options.context);
        // Must come before setContentView, because window features can't be requested once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // Anchors the window to the bottom edge at full width; its height follows its content.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Adds a wheel styled by the builder's settings. */
    protected WheelView addWheel() {
        WheelView wheel = new WheelView(options.context);
        // The builder's size, in sp, is converted to pixels with the display metrics before it
        // reaches the wheel.
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeSp,
                options.context.getResources().getDisplayMetrics()));
        wheel.setTextColor(options.textColorCenter);
        // Zero width with weight 1 splits the row evenly among all the wheels.
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void show(View v) {
        // Kept for o(), which passes the view that opened the picker on to the listener.
        clickView = v;
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Hands the selection to the listener. */
    public abstract void o();

    /** Closes the picker. */
    public void f() {
        dialog.dismiss();
    }
}
