/*
 * Finds NewStartLangActivity's privacy TextView and language RecyclerView by id in the given root
 * view and assigns them to its fields. Unbind nulls both fields and may run only once.
 */
package com.solvivo.module_setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_setting.R;

public class NewStartLangActivity_ViewBinding implements Unbinder {
  private NewStartLangActivity target;

  @UiThread
  public NewStartLangActivity_ViewBinding(NewStartLangActivity target, View source) {
    this.target = target;

    // A view that is missing or of another type fails here with an error that names the quoted
    // field.
    target.mPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mPrivacy'", TextView.class);
    target.rvLangList = Utils.findRequiredViewAsType(source, R.id.rv_lang_list, "field 'rvLangList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewStartLangActivity target = this.target;
    // target is nulled on the first unbind, so any repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrivacy = null;
    target.rvLangList = null;
  }
}
