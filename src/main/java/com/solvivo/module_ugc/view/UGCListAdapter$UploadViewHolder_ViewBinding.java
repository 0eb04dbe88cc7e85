/*
 * Binds an UploadViewHolder to its layout with ButterKnife. The constructor fills the holder's
 * recyclerView from the rv_posting view, and unbind nulls it again and drops the holder; each
 * binding may be unbound once.
 */
package com.solvivo.module_ugc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_ugc.R;

public class UGCListAdapter$UploadViewHolder_ViewBinding implements Unbinder {
  private UGCListAdapter.UploadViewHolder target;

  @UiThread
  public UGCListAdapter$UploadViewHolder_ViewBinding(UGCListAdapter.UploadViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if rv_posting is missing or is not a RecyclerView, and the message names
    // field 'recyclerView'.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_posting, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UGCListAdapter.UploadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a repeated unbind throw above.
    this.target = null;

    target.recyclerView = null;
  }
}
