/*
 * A non-interactive PopupWindow shows a short text above an anchor view, floats it upward while
 * fading it out, then dismisses itself. The window is sized to the text plus yOffset of extra
 * height, with the text at its bottom so the upward move stays inside the window. Setters
 * re-measure that size, showAt positions the window and starts the stored AnimationSet, and the
 * animation's end callback closes the popup.
 */
package com.solvivo.lib_common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FloatTextPopup extends PopupWindow implements IGoodView {
    private String text = "";

    // 文本颜色, 默认黑色
    private int textColor = Color.BLACK;

    // 文本大小, 默认16dp
    private int textSize = 16;

    // 向上移动的距离, 默认60像素
    private int moveDistance = 60;

    // 默认透明度从1.0开始
    private float startAlpha = 1.0f;

    // 默认透明度到0.0结束
    private float endAlpha = 0.0f;

    // 动画执行时间为800毫秒
    private int duration = 800;

    /**
     * Extra window height above the text, added in every size computation; at 60 it equals
     * moveDistance, leaving room for the text to rise.
     */
    private int yOffset = 60;

    private boolean animationDirty = false;
    private Context context = null;
    private TextView textView = null;
    private int startY = 0;

    private AnimationSet animationSet;

    public FloatTextPopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        RelativeLayout viewGroup = new RelativeLayout(context);
        // Centered horizontally and bottom-aligned so the text starts at the window's bottom edge,
        // below the yOffset space.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        textView = new TextView(context);
        textView.setIncludeFontPadding(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView.setTextColor(textColor);
        textView.setText(text);
        textView.setLayoutParams(relativeParams);
        viewGroup.addView(textView);
        setContentView(viewGroup);

        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // An unconstrained measure gives the text's natural size; e.g. a 100×20 px text makes the
        // window 100 wide and 60 + 20 = 80 tall.
        textView.measure(w, h);
        setWidth(textView.getMeasuredWidth());
        setHeight(yOffset + textView.getMeasuredHeight());
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not focusable or touchable, so the floating text never takes key or touch input from the
        // screen beneath.
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);
        animationSet = createAnimation();
    }

    public void setText(String text) {
        // TextUtils.isEmpty is true for null and for an empty string, so both throw.
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException("text cannot be null.");
        }

        this.text = text;
        textView.setText(text);
        textView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width comes from the paint's measured text width, which excludes view padding; the
        // height is then measured at that width.
        int w = (int) textView.getPaint().measureText(text);
        setWidth(w);
        setHeight(yOffset + measureTextHeight(textView, w));
    }

    private static int measureTextHeight(TextView textView, int width) {
        textView.measure(View.MeasureSpec.makeMeasureSpec(width, -2147483648), View.MeasureSpec.makeMeasureSpec(0, 0));
        return textView.getMeasuredHeight();
    }

    private void setTextColor(int textColor) {
        this.textColor = textColor;
        textView.setTextColor(textColor);
    }

    private void setTextSize(int textSize) {
        this.textSize = textSize;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    public void setTextAndStyle(String text, int textColor, int textSize) {
        // Color and size are applied before setText so its measurement uses the new text size.
        setTextColor(textColor);
        setTextSize(textSize);
        setText(text);
    }

    @Override
    public void showAt(View view) {
        if (!isShowing()) {
            int[] location = new int[]{0, 0};
            // showAsDropDown places the window below the anchor, so subtracting both heights puts
            // the window's bottom at the anchor's top; e.g. a 50 px anchor and an 80 px window
            // give -130.
            location[1] = -view.getHeight() - getHeight();
            // The x offset centers the window: a 100 px anchor and a 40 px window give 50 - 20 =
            // 30.
            showAsDropDown(view, (view.getWidth() / 2) - (getWidth() / 2), location[1]);

            if (animationSet == null || animationDirty) {
                animationSet = createAnimation();
                animationDirty = false;
            }
            textView.startAnimation(animationSet);
        }
    }

    private AnimationSet createAnimation() {
        // 这里之所以使用AnimationSet，是因为AnimationSet支持多个Animation合并动画
        animationSet = new AnimationSet(true);

        // 位移动画
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f,
                0.0f, this.startY, -moveDistance);
        AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha,
                endAlpha);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        // The set's duration applies to both the translation and the fade.
        animationSet.setDuration(duration);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Nothing
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (FloatTextPopup.this.isShowing()) {
                    // Dismissal is posted to the current thread's looper rather than run inside
                    // the end callback, so it happens after the animation pass returns.
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            FloatTextPopup.this.dismiss();
                        }
                    });
                }
            }
        });
        return animationSet;
    }
}
