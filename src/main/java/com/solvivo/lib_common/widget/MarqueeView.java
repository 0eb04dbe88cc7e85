/*
 * ViewFlipper that rotates a list of text notices, one TextView at a time, on a fixed interval.
 * Style attributes read in the constructor fix the interval, an optional animation duration, the
 * text size, colour, line mode and gravity, and the in/out animation pair. start posts
 * initFlipper, which resets the children and shows the first notice. Only with two or more notices
 * does it install animations and start flipping. Each in-animation end advances position and
 * prepares the next notice in a ring of up to three reused TextViews. Their tags let getPosition
 * report the shown index.
 */
package com.solvivo.lib_common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.AnimRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solvivo.lib_common.R;
import com.solvivo.lib_common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动消息控件
 * <p>
 * 1. 支持上下左右四个方向
 * 2. 支持自定义在/出动画
 * 3. 支持点击监听
 */
public class MarqueeView extends ViewFlipper {

    /**
     * 动画间隔
     */
    private int interval = 3000;
    /**
     * 是否有动画时长
     */
    private boolean hasAnimDuration = false;
    /**
     * 动画时长
     */
    private int animDuration = 1000;
    /**
     * 文字大小
     */
    private int textSize = 14;
    /**
     * 文字颜色
     */
    private int textColor = Color.WHITE;
    /**
     * 是否单行文本
     */
    private boolean singleLine = false;
    /**
     * 文字对齐方式
     */
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    /**
     * 方向
     */
    private boolean hasDirection = false;
    private int direction = 0;
    /**
     * 是否有在动画
     */
    private boolean animating = false;
    /**
     * Default pair; initAttributes replaces it from mvDirection, and start() uses it.
     */
    @AnimRes
    private int inAnimRes = R.anim.anim_bottom_in;
    @AnimRes
    private int outAnimRes = R.anim.anim_top_out;
    /**
     * 通告内容
     */
    private List<? extends CharSequence> notices = new ArrayList<>();
    /**
     * notice位置
     */
    private int position;
    /**
     * Item点击监听
     */
    private OnItemClickListener itemClickListener;

    /**
     * Notified after every in-animation with the advanced position, which can equal the list size
     * before wrapping.
     */
    private OnItemChangeClickListener itemChangeClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);

    }

    private void initAttributes(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MarqueeViewStyle, defStyleAttr, 0);
        interval = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvInterval, interval);
        // Remembered so that setAnimations overrides the resource durations only when
        // mvAnimDuration was given.
        hasAnimDuration = typedArray.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration);
        animDuration = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);
        singleLine = typedArray.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, false);
        if (typedArray.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
            // getDimension yields pixels. The value goes through DensityUtils.px2sp because
            // setTextSize in obtainNoticeView takes sp by default.
            textSize = (int) typedArray.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
            textSize = DensityUtils.px2sp(context, textSize);
        }
        textColor = typedArray.getColor(R.styleable.MarqueeViewStyle_mvTextColor, textColor);
        // Values 0, 1 and 2 map to left, centre and right alignment; any other value keeps the
        // default left, vertically centred.
        int gravity = typedArray.getInt(R.styleable.MarqueeViewStyle_mvGravity, 0);
        switch (gravity) {
            // 0x00000000
            case 0:
                this.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;

            // 0x00000001
            case 1:
                this.gravity = Gravity.CENTER;
                break;

            // 0x00000002
            case 2:
                this.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            default:
                break;
        }
        hasDirection = typedArray.hasValue(R.styleable.MarqueeViewStyle_mvDirection);
        direction = typedArray.getInt(R.styleable.MarqueeViewStyle_mvDirection, direction);
        if (hasDirection) {
            // Values 0 to 3 pick bottom, top, right or left entry, each with the opposite exit.
            // Other values keep the bottom-in/top-out default.
            switch (direction) {
                case 0:
                    inAnimRes = R.anim.anim_bottom_in;
                    outAnimRes = R.anim.anim_top_out;
                    break;
                case 1:
                    inAnimRes = R.anim.anim_top_in;
                    outAnimRes = R.anim.anim_bottom_out;
                    break;
                case 2:
                    inAnimRes = R.anim.anim_right_in;
                    outAnimRes = R.anim.anim_left_out;
                    break;
                case 3:
                    inAnimRes = R.anim.anim_left_in;
                    outAnimRes = R.anim.anim_right_out;
                    break;
                default:
                    break;
            }
        } else {
            // 默认没有设置过动画方向，那么就采用默认好了
            inAnimRes = R.anim.anim_bottom_in;
            outAnimRes = R.anim.anim_top_out;
        }
        typedArray.recycle();

        // Only the interval is applied here; animations are set later in initFlipper.
        setFlipInterval(interval);
    }

    public void start(List<? extends CharSequence> notices) {
        startWithAnimations(notices, inAnimRes, outAnimRes);
    }

    public void startWithAnimations(List<? extends CharSequence> notices, @AnimRes final int inAnimRes,
                                    @AnimRes final int outAnimRes) {
        // When DensityUtils.isEmpty reports the list empty, the method returns early, leaving the
        // current notices and views untouched.
        if (DensityUtils.isEmpty(notices)) {
            return;
        }
        setNotices(notices);
        startAfterLayout(inAnimRes, outAnimRes);
    }

    private void startAfterLayout(@AnimRes final int inAnimRes, @AnimRes final int outAnimRes) {
        // Posting defers initFlipper to the view's message queue, so it runs later on the UI
        // thread rather than inside this call.
        post(new Runnable() {
            @Override
            public void run() {
                initFlipper(inAnimRes, outAnimRes);
            }
        });
    }

    private void initFlipper(@AnimRes final int inAnimRes, @AnimRes final int outAnimRes) {
        // Clearing the children and position and stopping an earlier flipping means every start
        // shows the first notice again.
        removeAllViews();
        clearAnimation();
        stopFlipping();
        position = 0;
        addView(obtainNoticeView(notices.get(position)));
        // A single notice stays static: no animations are set and flipping never starts.
        if (notices.size() > 1) {
            setAnimations(inAnimRes, outAnimRes);
            startFlipping();
        }

        if (getInAnimation() != null) {
            getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // A start arriving while one is still marked running is cancelled, keeping one
                    // transition at a time.
                    if (animating) {
                        animation.cancel();
                    }
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Example with 3 notices: after the third, position becomes 3 and the change
                    // listener receives 3. Position then wraps to 0, and notice 0 is prepared.
                    position++;
                    if (itemChangeClickListener != null) {
                        itemChangeClickListener.onItem(position);
                    }
                    if (position >= notices.size()) {
                        position = 0;
                    }
                    // The prepared view is the one the next flip shows. It is added only when
                    // newly created, because reused views already have this parent.
                    View view = obtainNoticeView(notices.get(position));
                    if (view.getParent() == null) {
                        addView(view);
                    }
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private TextView obtainNoticeView(CharSequence notice) {
        // Picks the child after the displayed one in a ring of three. getChildAt returns null
        // while fewer than three children exist, so new TextViews are created until the ring is
        // full; after that, texts are swapped into the existing views. Styling is applied only on
        // creation.
        TextView textView = (TextView) getChildAt((getDisplayedChild() + 1) % 3);
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setGravity(gravity);
            textView.setTextColor(textColor);
            textView.setTextSize(textSize);
            textView.setSingleLine(singleLine);
        }
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(getPosition(), (TextView) v);
                }
            }
        });
        textView.setText(notice);
        // The tag records the notice index at preparation time, and getPosition reads it back.
        textView.setTag(position);
        return textView;
    }

    public int getPosition() {
        // Needs a displayed child with an Integer tag, which obtainNoticeView always sets.
        return (int) getCurrentView().getTag();
    }

    public List<? extends CharSequence> getNotices() {
        return notices;
    }

    public void setNotices(List<? extends CharSequence> notices) {
        this.notices = notices;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setOnItemChangeClickListener(OnItemChangeClickListener onItemClickListener) {
        this.itemChangeClickListener = onItemClickListener;
    }

    private void setAnimations(@AnimRes int inAnimRes, @AnimRes int outAnimRes) {
        Animation inAnim = AnimationUtils.loadAnimation(getContext(), inAnimRes);
        // Without mvAnimDuration, the durations from the animation resources are kept.
        if (hasAnimDuration) {
            inAnim.setDuration(animDuration);
        }
        setInAnimation(inAnim);

        Animation outAnim = AnimationUtils.loadAnimation(getContext(), outAnimRes);
        if (hasAnimDuration) {
            outAnim.setDuration(animDuration);
        }
        setOutAnimation(outAnim);
    }

    public interface OnItemClickListener {
        /**
         * 监听事件
         *
         * @param position 位置
         */
        void onItemClick(int position, TextView textView);
    }

    public interface OnItemChangeClickListener {
        void onItem(int position);
    }
}
