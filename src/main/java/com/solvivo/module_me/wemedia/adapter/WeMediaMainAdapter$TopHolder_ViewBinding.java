/*
 * Connects the page-header holder to its view: four child views (avatar, name, description and
 * follower count) are found by id and stored in the holder, and unbind clears them.
 */
package com.solvivo.module_me.wemedia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_me.R;

public class WeMediaMainAdapter$TopHolder_ViewBinding implements Unbinder {
  private WeMediaMainAdapter.TopHolder target;

  @UiThread
  public WeMediaMainAdapter$TopHolder_ViewBinding(WeMediaMainAdapter.TopHolder target,
      View source) {
    this.target = target;

    // The id subheadimg feeds the field headimg, so renaming either side must keep this pairing.
    target.headimg = Utils.findRequiredViewAsType(source, R.id.subheadimg, "field 'headimg'", ImageView.class);
    target.subname = Utils.findRequiredViewAsType(source, R.id.subname, "field 'subname'", TextView.class);
    target.subdescribe = Utils.findRequiredViewAsType(source, R.id.subdescribe, "field 'subdescribe'", TextView.class);
    target.follownum = Utils.findRequiredViewAsType(source, R.id.follownum, "field 'follownum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeMediaMainAdapter.TopHolder target = this.target;
    // Throws on a second unbind, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headimg = null;
    target.subname = null;
    target.subdescribe = null;
    target.follownum = null;
  }
}
