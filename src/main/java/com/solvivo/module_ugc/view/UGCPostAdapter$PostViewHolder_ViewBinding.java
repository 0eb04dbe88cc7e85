/*
 * Connects the ten view fields of a PostViewHolder to the views of the posting item layout through
 * ButterKnife. The constructor fills every field from the holder's root view. unbind sets each
 * field back to null and drops the holder reference. After unbind the holder's fields must not be
 * used, and a second unbind throws.
 */
package com.solvivo.module_ugc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_ugc.R;

public class UGCPostAdapter$PostViewHolder_ViewBinding implements Unbinder {
  private UGCPostAdapter.PostViewHolder target;

  @UiThread
  public UGCPostAdapter$PostViewHolder_ViewBinding(UGCPostAdapter.PostViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if its id is absent or the view has another type. The exception
    // message names the field, such as field 'img_cover'.
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.img_play = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'img_play'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_retry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tv_retry'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl_img, "field 'fl'", FrameLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl'", RelativeLayout.class);
    // view_null and view_divide are taken as plain Views, so no type check is made for them.
    target.view_null = Utils.findRequiredView(source, R.id.view_null, "field 'view_null'");
    target.view_divide = Utils.findRequiredView(source, R.id.view_divide, "field 'view_divide'");
    target.progress_upload = Utils.findRequiredViewAsType(source, R.id.progress_upload, "field 'progress_upload'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UGCPostAdapter.PostViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeated call reaches the throw above.
    this.target = null;

    // Nulling every field lets the views be collected even while the holder object itself lives
    // on.
    target.img_cover = null;
    target.img_play = null;
    target.tv_title = null;
    target.tv_retry = null;
    target.tv_delete = null;
    target.fl = null;
    target.rl = null;
    target.view_null = null;
    target.view_divide = null;
    target.progress_upload = null;
  }
}
