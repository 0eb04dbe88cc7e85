/*
 * Butter Knife view binding for ImagAdapter.ImgViewHolder. It assigns the holder's ivImg from the
 * iv_img view and nulls it again on unbind.
 */
package com.solvivo.lib_club_social.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_club_social.R;

public class ImagAdapter$ImgViewHolder_ViewBinding implements Unbinder {
  private ImagAdapter.ImgViewHolder target;

  @UiThread
  public ImagAdapter$ImgViewHolder_ViewBinding(ImagAdapter.ImgViewHolder target, View source) {
    this.target = target;

    // Throws if iv_img is missing or is not an ImageView; the message names the field.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagAdapter.ImgViewHolder target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
  }
}
