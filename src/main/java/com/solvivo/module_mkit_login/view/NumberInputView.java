/*
 * Custom view that collects a fixed-length numeric code from the soft keyboard and draws it as a
 * row of slots. Each slot shows a dot until it is filled, then the digit's text. Key presses
 * arrive through onKeyDown, which edits the shared digits buffer and invalidates. When the buffer
 * reaches boxCount, it hides the keyboard and passes the code to the NumberInputListener.
 * onMeasure can resize the slots to fit an exact size, onDraw lays out dots and digits from
 * boxWidth and boxHeight, and setCurrentNumber replaces the buffer from outside.
 */
package com.solvivo.module_mkit_login.view;

import android.app.Instrumentation;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.solvivo.module_mkit_login.R;
import com.solvivo.lib_common.utils.DensityUtils;

public class NumberInputView extends View {
    /**
     * Number of slots; defaults to 6 and can be set with the box_count attribute.
     */
    private int boxCount = 6;
    /**
     * Entered digits in order; its length is the number of filled slots, and onKeyDown keeps it at
     * most boxCount.
     */
    private StringBuilder digits;
    private Paint circlePaint;
    private TextPaint textPaint;
    /**
     * Text baseline in pixels; 0 means not computed yet, and onDraw computes it once and then
     * reuses it.
     */
    private float baseline = 0;

    /**
     * Start at 50dp each from init and are overwritten by onMeasure when the parent gives an exact
     * size.
     */
    private int boxWidth;
    private int boxHeight;
    private int textSize;
    private int textColor;
    private int boxColor;


    private InputMethodManager inputMethodManager;

    /**
     * Must be set before the last digit is typed, since onKeyDown calls it without a null check.
     */
    public NumberInputListener inputListener;

    /**
     * Without attributes, textColor and boxColor stay at 0, and init copies that value into the
     * paints.
     */
    public NumberInputView(@NonNull Context context) {
        super(context);
        init();
    }

    public NumberInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            // Attributes are read before init because init copies the colors into the paints.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberInputView);

            boxCount = typedArray.getInteger(R.styleable.NumberInputView_box_count, 6);

            textColor = typedArray.getColor(R.styleable.NumberInputView_text_color,
                    getContext().getResources().getColor(R.color.text_black));

            boxColor = typedArray.getColor(R.styleable.NumberInputView_box_color,
                    getContext().getResources().getColor(R.color.place_holder_point_color));

            typedArray.recycle();
        }

        init();
    }

    public NumberInputView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberInputView);

            boxCount = typedArray.getInteger(R.styleable.NumberInputView_box_count, 6);

            textColor = typedArray.getColor(R.styleable.NumberInputView_text_color,
                    getContext().getResources().getColor(R.color.text_black));

            boxColor = typedArray.getColor(R.styleable.NumberInputView_box_color,
                    getContext().getResources().getColor(R.color.place_holder_point_color));

            typedArray.recycle();
        }

        init();
    }

    private void init() {
        digits = new StringBuilder();

        // Default slot size and text size in pixels, converted from dp and sp by DensityUtils.
        boxWidth = DensityUtils.dp2px(getContext(), 50);
        boxHeight = DensityUtils.dp2px(getContext(), 50);
        textSize = DensityUtils.sp2px(getContext(), 20);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(boxColor);


        textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Focusable in touch mode so a tap can give this view focus and key input; init also asks
        // for the keyboard right away.
        setFocusableInTouchMode(true);
        setFocusable(true);
        showKeyboard();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int defaultWidth = getDefaultWidth();
        int defaultHeight = getDefaultHeight();

        // AT_MOST ignores the offered size and uses boxCount slots of the current boxWidth.
        switch (widthSpecMode) {
            case MeasureSpec.UNSPECIFIED:
                width = defaultWidth;
                break;

            case MeasureSpec.AT_MOST:
                width = getDefaultWidth();
                break;

            case MeasureSpec.EXACTLY:
                width = widthSpecSize;
                // An exact width is split evenly: 300 px with 6 slots gives 50 px slots, and
                // integer division drops any remainder.
                boxWidth = widthSpecSize / boxCount;
                break;
        }

        switch (heightSpecMode) {
            case MeasureSpec.UNSPECIFIED:
                height = defaultHeight;
                break;

            case MeasureSpec.AT_MOST:
                height = getDefaultHeight();
                break;

            case MeasureSpec.EXACTLY:
                height = heightSpecSize;
                // An exact height becomes the slot height, which places the dots at its vertical
                // center.
                boxHeight = heightSpecSize;
                break;
        }

        setMeasuredDimension(width, height);
    }

    private int getDefaultWidth() {
        return boxCount * boxWidth;
    }

    private int getDefaultHeight() {
        return boxHeight;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        drawPlaceholders(canvas);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;

        // Centers the text vertically: a 150 px view with a 60 px text height and a bottom metric
        // of 15 gives 150 - 45 - 15 = 90; computed once, so later height changes do not move it.
        if (baseline == 0) {
            baseline = getHeight() - (getHeight() - textHeight) / 2 - fontMetrics.bottom;
        }

        int intBaseline = (int) baseline;

        if (!TextUtils.isEmpty(digits)) {
            if (digits.length() > boxCount) {
                digits.delete(boxCount, digits.length() - 1);
            }

            for (int i = 0; i < digits.length(); i++) {
                // Each digit is centered horizontally in its slot: the digit at index 2 with 50 px
                // slots is drawn at x = 125.
                canvas.drawText("" + digits.charAt(i), boxWidth * i + boxWidth / 2, intBaseline, textPaint);
            }
        }
    }

    private void drawPlaceholders(Canvas canvas) {

        // Dots go on slot indexes from digits.length() up to boxCount - 1, and the filled slots get
        // a second set of dots before the digit text is drawn over them.
        int filledCount = digits.length();
        for (int i = filledCount; i < boxCount; i++) {
            Paint paint = new Paint();
            paint.setColor(boxColor);
            paint.setStrokeWidth(4);
            paint.setStyle(Paint.Style.FILL);
            // Each dot has radius 8 px at the slot center: with 50 px slots and a height of 50,
            // the slot at index 1 has its dot at (75, 25).
            canvas.drawCircle(boxWidth / 2 + boxWidth * i, boxHeight / 2, 8, paint);

        }

        for (int i = 0; i < filledCount; i++) {
            Paint paint = new Paint();
            paint.setColor(0xffffff);
            paint.setStrokeWidth(4);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(boxWidth / 2 + boxWidth * i, boxHeight / 2, 8, paint);

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch asks for the keyboard again, so the user can bring it back after it was
        // dismissed.
        showKeyboard();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delete removes only the last digit and is ignored on an empty buffer.
        if (keyCode == KeyEvent.KEYCODE_DEL && digits.length() > 0) {
            digits.deleteCharAt(digits.length() - 1);
            invalidate();
        } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 && digits.length() < boxCount) {
            // KEYCODE_0 is 7, so this turns the key code into its digit
            digits.append(keyCode - 7);
            invalidate();

            // Further digits are refused once the buffer is full, so completion fires once per
            // fill, or again after a deletion reopens a slot.
            if (digits.length() == boxCount) {
                dismissKeyboard();

                inputListener.commpleteVerifyCodeInput(digits.toString());
            }
        }

        // The key is always passed on to View's own handling as well.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Declares numeric input so the keyboard shown for this view is a number pad.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        return super.onCreateInputConnection(outAttrs);
    }

    public String getCurrentNumber() {
        return digits.toString();
    }

    public void setCurrentNumber(String number) {

        // Clears the buffer, then keeps at most boxCount characters: 1234567 with 6 slots becomes
        // 123456. The listener is not called here even when the code is full.
        if (!TextUtils.isEmpty(digits)) {
            digits.delete(0, digits.length());
        }

        if (!TextUtils.isEmpty(number)) {
            if (number.length() > boxCount) {
                number = number.substring(0, boxCount);
            }
            digits.append(number);
        }
        // The redraw is posted to the view's queue, so it runs on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    private void showKeyboard() {
        // Delayed by 100 ms; viewClicked tells the input method about this view before SHOW_FORCED
        // requests the keyboard.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.viewClicked(NumberInputView.this);
                inputMethodManager.showSoftInput(NumberInputView.this, InputMethodManager.SHOW_FORCED);
            }
        }, 100);
    }

    // Hides the soft keyboard by sending a back key press from a background thread
    public void dismissKeyboard() {
        // sendKeyDownUpSync waits until the event is handled and may not be called from the main
        // thread, hence the separate thread; its exceptions are ignored.
        new Thread() {
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                } catch (Exception e) {
                }
            }
        }.start();
    }

    public void setInputListener(NumberInputListener inputListener) {

        this.inputListener = inputListener;
    }

    /**
     * Receives the full code once all boxCount digits are entered.
     */
    public interface NumberInputListener {
        void commpleteVerifyCodeInput(String code);
    }
}
