/*
 * Binds a RelatedViewHolder's title, image, divider and row container from the item view, and
 * nulls them on unbind.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_pgc.R;

/**
 * RelatedViewHolder's constructor creates this through ButterKnife.bind, before it sets the click
 * listener on llParent.
 */
public class RelatedAdapter$RelatedViewHolder_ViewBinding implements Unbinder {
  private RelatedAdapter.RelatedViewHolder target;

  @UiThread
  public RelatedAdapter$RelatedViewHolder_ViewBinding(RelatedAdapter.RelatedViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type fails with an error naming the field. viewLine is looked
    // up as a plain View, with no type check.
    target.tvRelatedTitle = Utils.findRequiredViewAsType(source, R.id.tv_related_title, "field 'tvRelatedTitle'", TextView.class);
    target.ivRelated = Utils.findRequiredViewAsType(source, R.id.iv_related, "field 'ivRelated'", ImageView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.llParent = Utils.findRequiredViewAsType(source, R.id.linear_related, "field 'llParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedAdapter.RelatedViewHolder target = this.target;
    // Unbinding twice throws. Clearing target first drops this object's hold on the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRelatedTitle = null;
    target.ivRelated = null;
    target.viewLine = null;
    target.llParent = null;
  }
}
