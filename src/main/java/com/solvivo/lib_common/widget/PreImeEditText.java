package com.solvivo.lib_common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * An input field that tells its listener when BACK is pressed while the keyboard is up, before
 * the keyboard takes the key (a popup editor closes itself then).
 */
public class PreImeEditText extends AppCompatEditText {

    public interface BackListener {
        void back();
    }

    private BackListener backListener;

    public PreImeEditText(Context context) {
        super(context);
    }

    public PreImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreImeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackListener(BackListener listener) {
        backListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backListener != null) {
            backListener.back();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
