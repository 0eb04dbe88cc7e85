/*
 * Looks up the two ViewStubs by id in the inflated fragment view and assigns them to the
 * fragment's fields. findRequiredViewAsType fails if either id is missing or has another type.
 * unbind nulls those fields and the target, so a second unbind call throws IllegalStateException.
 */
package com.solvivo.module_show.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_show.R;

public class ShowVideoListFragment_ViewBinding implements Unbinder {
  private ShowVideoListFragment target;

  @UiThread
  public ShowVideoListFragment_ViewBinding(ShowVideoListFragment target, View source) {
    this.target = target;

    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'mViewStub'", ViewStub.class);
    target.mStubNetError = Utils.findRequiredViewAsType(source, R.id.stub_net_error, "field 'mStubNetError'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowVideoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewStub = null;
    target.mStubNetError = null;
  }
}
