/*
 * Modal spinner dialog. The constructor inflates the loading layout, centers the window and finds
 * the spinner view, and show and dismiss start and stop that spinner's animation along with the
 * dialog. The class is abstract, so callers create it as an anonymous subclass.
 */
package com.solvivo.module_mkit_login.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.solvivo.module_mkit_login.R;
import com.solvivo.module_mkit_login.widget.ButtonCircleLoadingView;

public abstract class LoadingDialog extends Dialog {

    private ButtonCircleLoadingView loadingView;

    public LoadingDialog(Context context) {
        super(context, R.style.Loading);
        setContentView(R.layout.view_login_global_loading);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // This lookup must come after setContentView, because before it findViewById has no view
        // tree to search.
        loadingView = findViewById(R.id.loading_view);
    }

    @Override
    public void show() {
        super.show();

        loadingView.startLoading();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        loadingView.stopLoading();
    }
}
