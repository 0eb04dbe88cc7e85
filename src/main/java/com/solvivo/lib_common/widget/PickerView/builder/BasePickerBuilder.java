package com.solvivo.lib_common.widget.PickerView.builder;

import android.content.Context;

import com.solvivo.lib_common.widget.PickerView.listener.CustomListener;

/**
 * The settings both pickers share: the look of the wheels and the layout around them.
 */
@SuppressWarnings("unchecked")
public abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {

    public final Context context;
    public int textSizeSp = 18;
    public int dividerColor = 0xFFD5D5D5;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int bgColor = 0xFFFFFFFF;
    public int titleColor = 0xFF000000;
    public int titleBgColor = 0xFFF5F5F5;
    public float lineSpacingMultiplier = 1.6f;
    public int layoutRes;
    public CustomListener customListener;

    protected BasePickerBuilder(Context context) {
        this.context = context;
    }

    /** Text size of the wheels, in sp. */
    public B e(int textSizeSp) {
        this.textSizeSp = textSizeSp;
        return (B) this;
    }

    /** Colour of the lines around the selected value. */
    public B f(int dividerColor) {
        this.dividerColor = dividerColor;
        return (B) this;
    }

    /** Colour of the selected value. */
    public B g(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return (B) this;
    }

    /** Colour of the other values. */
    public B d(int textColorOut) {
        this.textColorOut = textColorOut;
        return (B) this;
    }

    /** Background of the wheels. */
    public B c(int bgColor) {
        this.bgColor = bgColor;
        return (B) this;
    }

    /** Colour of the title bar's text. */
    public B a(int titleColor) {
        this.titleColor = titleColor;
        return (B) this;
    }

    /** Background of the title bar. */
    public B b(int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return (B) this;
    }

    public B setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        return (B) this;
    }

    /** The layout above the wheels (a title bar with its buttons), handed to the listener once inflated. */
    public B setLayoutRes(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return (B) this;
    }
}
