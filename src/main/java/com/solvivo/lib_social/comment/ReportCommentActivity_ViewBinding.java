/*
 * Connects ReportCommentActivity's four annotated view fields to views in its layout, and clears
 * them again on unbind.
 */
package com.solvivo.lib_social.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_social.R;

public class ReportCommentActivity_ViewBinding implements Unbinder {
    private ReportCommentActivity activity;

    @UiThread
    public ReportCommentActivity_ViewBinding(ReportCommentActivity target, View source) {
        activity = target;
        // Each lookup is required: a missing id or a wrong view type makes ButterKnife throw, and
        // the quoted field name appears in that error.
        target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'submit'", TextView.class);
        target.reportGroup = Utils.findRequiredViewAsType(source, R.id.rg_report, "field 'reportGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The activity reference is the only state here. Clearing it makes a second unbind throw
        // instead of nulling the fields again.
        ReportCommentActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            activity = null;
            target.back = null;
            target.title = null;
            target.submit = null;
            target.reportGroup = null;
        }
    }
}
