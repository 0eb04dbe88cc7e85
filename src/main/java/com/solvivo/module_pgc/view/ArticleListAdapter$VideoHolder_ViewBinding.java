/*
 * Adds the cover image mIvCover to the shared PgcViewHolder bindings. Construction binds the
 * common fields first, and unbind clears mIvCover before handing off to the superclass.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.solvivo.module_pgc.R;

public class ArticleListAdapter$VideoHolder_ViewBinding extends ArticleListAdapter$PgcViewHolder_ViewBinding {
  private ArticleListAdapter.VideoHolder holder;

  @UiThread
  public ArticleListAdapter$VideoHolder_ViewBinding(ArticleListAdapter.VideoHolder holder, View source) {
    super(holder, source);

    this.holder = holder;
    // iv_cover must be an ImageView in the source layout, or the lookup throws.
    holder.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleListAdapter.VideoHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.mIvCover = null;

    super.unbind();
  }
}
