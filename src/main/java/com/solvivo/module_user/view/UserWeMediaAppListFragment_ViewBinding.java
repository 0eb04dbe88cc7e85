/*
 * Binds the we_media_list RecyclerView and the img_no_data LinearLayout of a
 * UserWeMediaAppListFragment from its inflated view, and nulls both fields on unbind.
 */
package com.solvivo.module_user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_user.R;

public class UserWeMediaAppListFragment_ViewBinding implements Unbinder {
  private UserWeMediaAppListFragment target;

  @UiThread
  public UserWeMediaAppListFragment_ViewBinding(UserWeMediaAppListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.mWeMediaList = Utils.findRequiredViewAsType(source, R.id.we_media_list, "field 'mWeMediaList'", RecyclerView.class);
    target.imgNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'imgNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWeMediaAppListFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeMediaList = null;
    target.imgNoData = null;
  }
}
