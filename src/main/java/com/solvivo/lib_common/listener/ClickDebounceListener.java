package com.solvivo.lib_common.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Hands a click on to the wrapped listener, ignoring further clicks that come within
 * {@link #INTERVAL} ms of the last one handed on (a double tap opens one page, not two).
 */
public class ClickDebounceListener implements View.OnClickListener {

    public static final long INTERVAL = 500;

    private final View.OnClickListener listener;
    private long lastClickTime;

    public ClickDebounceListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime == 0 || now - lastClickTime >= INTERVAL) {
            lastClickTime = now;
            listener.onClick(v);
        }
    }
}
