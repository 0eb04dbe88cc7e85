/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a footer that shows a loading text.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Only a centred TextView with one fixed text, unlike the library's footer, which adds arrow and
 * progress icons and changes its text with the loading state.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public ClassicsFooter setLoadingText(@StringRes int text) {
        setText(text);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
