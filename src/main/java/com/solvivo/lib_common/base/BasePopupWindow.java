/*
 * Gives popup windows a common full-screen, focusable setup: the constructor sizes and configures
 * the window, then asks the subclass for its content view and runs the initViews and initData
 * hooks in that order. A shown flag tracks visibility for toggle, and every dismissal restores the
 * host activity window's alpha to fully opaque.
 */
package com.solvivo.lib_common.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

    public Context context;
    public View contentView;
    public LayoutInflater inflater;
    public boolean shown = false;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), (Bitmap) null));

        // Runs inside the superclass constructor, so field initializers of the subclass have not
        // yet run when createContentView, initViews and initData execute.
        contentView = createContentView();
        setContentView(contentView);

        initViews();
        initData();
    }

    public abstract View createContentView();

    public void initViews() {

    }

    public void initData() {

    }

    public void toggle() {
        if (!shown) {
            shown = true;
            showAtLocation(contentView, Gravity.CENTER, 0, 0);
        } else {
            dismiss();
            shown = false;
        }
    }

    public void close() {
        dismiss();
        shown = false;
        setWindowAlpha(1f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        shown = false;
        setWindowAlpha(1f);
    }

    public void setWindowAlpha(float alpha) {
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        WindowManager.LayoutParams attributes = ((Activity) context).getWindow().getAttributes();
        attributes.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(attributes);
    }
}
