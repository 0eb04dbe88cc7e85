/*
 * Finds the privacy text, privacy checkbox and language list under the given root and stores them
 * in the activity's fields; unbind sets them back to null.
 */
package com.solvivo.module_setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_setting.R;

public class StartLangActivity_ViewBinding implements Unbinder {
  private StartLangActivity target;

  @UiThread
  public StartLangActivity_ViewBinding(StartLangActivity target, View source) {
    this.target = target;

    target.mPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mPrivacy'", TextView.class);
    target.mCheckboxPrivacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'mCheckboxPrivacy'", CheckBox.class);
    target.rvLangList = Utils.findRequiredViewAsType(source, R.id.rv_lang, "field 'rvLangList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartLangActivity target = this.target;
    // target is cleared on the first unbind, so any later call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrivacy = null;
    target.mCheckboxPrivacy = null;
    target.rvLangList = null;
  }
}
