/*
 * Finds the back button, title, submit button and report radio group in the given source view and
 * assigns them to the activity's fields. Unbind then sets all four back to null. Each lookup is
 * required, so a layout missing any of these ids fails while binding.
 */
package com.solvivo.lib_club_social.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_club_social.R;

public class CommentReportActivity_ViewBinding implements Unbinder {
  private CommentReportActivity target;

  @UiThread
  public CommentReportActivity_ViewBinding(CommentReportActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'submit'", TextView.class);
    target.reportGroup = Utils.findRequiredViewAsType(source, R.id.rg_report, "field 'reportGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentReportActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.submit = null;
    target.reportGroup = null;
  }
}
