/*
 * Finds the PhotoView with id iv_pre_img in a PreImgHolder's item view and stores it in ivPreImg.
 * Unbind clears that field and may run only once.
 */
package com.solvivo.module_setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.photoview.PhotoView;
import com.solvivo.module_setting.R;

public class PostPreAdapter$PreImgHolder_ViewBinding implements Unbinder {
  private PostPreAdapter.PreImgHolder target;

  @UiThread
  public PostPreAdapter$PreImgHolder_ViewBinding(PostPreAdapter.PreImgHolder target, View source) {
    this.target = target;

    // Fails at bind time, naming field 'ivPreImg', if the view is missing or not a PhotoView.
    target.ivPreImg = Utils.findRequiredViewAsType(source, R.id.iv_pre_img, "field 'ivPreImg'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostPreAdapter.PreImgHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPreImg = null;
  }
}
