/*
 * Builds a ConstraintLayout row that inflates its own title-and-icon layout into itself and
 * exposes both children as public fields. The XML constructor reads the titleText styleable
 * attribute and sets it on the title. The code-only constructor leaves the title as the inflated
 * layout defines it.
 */
package com.solvivo.module_me.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.module_me.R;

public class MeItemView extends ConstraintLayout {

    public TextView titleView;
    public ImageView iconView;
    public String titleText;

    public MeItemView(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0, so layouts declaring this view still go through the
        // attribute-reading constructor.
        this(context,attrs,0);
    }

    public MeItemView(Context context) {
        super(context);
        initView();
    }

    public MeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta=context.obtainStyledAttributes(attrs, R.styleable.itemTitle);

        titleText=ta.getString(R.styleable.itemTitle_titleText);
        // The TypedArray is recycled after the string has been read out, so later use of titleText
        // does not depend on the array.
        ta.recycle();
        initView();
        titleView.setText(titleText);
    }

    private void initView() {
        // Inflating with this as root attaches the row's children directly to this layout, which
        // is why findViewById on this view finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.me_item_options,this);
        titleView=findViewById(R.id.tv_me_item);
        iconView=findViewById(R.id.iv_me_item);
    }
}
