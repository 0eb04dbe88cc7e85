/*
 * Fills LangChooseActivity's four view fields from the given root view and sets them back to null
 * on unbind. Each lookup fails if the id is missing or has the wrong type, with a message naming
 * the field. unbind works only once; a second call throws IllegalStateException.
 */
package com.solvivo.module_setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_setting.R;

public class LangChooseActivity_ViewBinding implements Unbinder {
    private LangChooseActivity target;

    @UiThread
    public LangChooseActivity_ViewBinding(LangChooseActivity target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'mDone'", TextView.class);
        target.rvLangList = Utils.findRequiredViewAsType(source, R.id.rv_lang_list, "field 'rvLangList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LangChooseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes a second unbind hit the check above.
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mDone = null;
        target.rvLangList = null;
    }
}
