/*
 * Builds a horizontal title bar in code: a fixed-size back icon followed by a white title that
 * takes the remaining width. No click action is set here, so callers reach the icon through
 * getIvBack to attach their own back handling.
 */
package com.solvivo.lib_common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.lib_common.R;
import com.solvivo.lib_common.utils.DensityUtils;

/** A title bar: a back button and a title. */
public class MkitHeadView extends LinearLayout {

    private final ImageView ivBack;
    private final TextView tvTitle;

    public MkitHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = DensityUtils.dp2px(context, 48);
        ivBack = new ImageView(context);
        ivBack.setImageResource(R.drawable.ic_back);
        // 14dp of padding on each side of the 48dp square leaves 20dp for the icon itself.
        int padding = DensityUtils.dp2px(context, 14);
        ivBack.setPadding(padding, padding, padding, padding);
        addView(ivBack, new LayoutParams(size, size));
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Zero width with weight 1 lets the title fill whatever width the icon leaves.
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }
}
