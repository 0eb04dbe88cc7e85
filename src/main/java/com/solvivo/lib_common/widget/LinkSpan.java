/*
 * A ClickableSpan that forwards taps to an optional click listener and draws its text in a fixed
 * colour with no underline.
 */
package com.solvivo.lib_common.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A tappable run of text in the given colour, without underline.
 */
public class LinkSpan extends ClickableSpan {

    private final View.OnClickListener listener;
    private final int color;

    public LinkSpan(Context context, View.OnClickListener listener, int colorRes) {
        this.listener = listener;
        // The colour resource is resolved once, at construction, and the span keeps that value.
        this.color = ContextCompat.getColor(context, colorRes);
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        // Replaces the default link drawing of a ClickableSpan, which underlines the text.
        ds.setUnderlineText(false);
    }
}
