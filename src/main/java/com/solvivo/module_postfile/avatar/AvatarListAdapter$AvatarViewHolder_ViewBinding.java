/*
 * Binds an AvatarViewHolder's ivImage field to its view in the item layout and clears the field
 * again on unbind.
 */
package com.solvivo.module_postfile.avatar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_postfile.R;

public class AvatarListAdapter$AvatarViewHolder_ViewBinding implements Unbinder {
  private AvatarListAdapter.AvatarViewHolder target;

  @UiThread
  public AvatarListAdapter$AvatarViewHolder_ViewBinding(AvatarListAdapter.AvatarViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no ivImage view or it is not an ImageView; the message names the
    // field.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarListAdapter.AvatarViewHolder target = this.target;
    // A second unbind throws, because the target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
  }
}
