/*
 * Binds two photo views on top of the shared PgcViewHolder bindings. The superclass fills the
 * common fields, and then this class adds ivPhoto1 and ivPhoto2. Unbind clears both photo fields
 * before it calls the superclass.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.solvivo.module_pgc.R;

public class ArticleListAdapter$Pgc2ImageHolder_ViewBinding extends ArticleListAdapter$PgcViewHolder_ViewBinding {
  private ArticleListAdapter.Pgc2ImageHolder holder;

  @UiThread
  public ArticleListAdapter$Pgc2ImageHolder_ViewBinding(ArticleListAdapter.Pgc2ImageHolder holder, View source) {
    super(holder, source);

    this.holder = holder;
    // Each lookup throws if the id is missing or the view is not an ImageView, so the layout must
    // hold both iv_photo1 and iv_photo2.
    holder.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
    holder.ivPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_photo2, "field 'ivPhoto2'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleListAdapter.Pgc2ImageHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.ivPhoto1 = null;
    target.ivPhoto2 = null;

    super.unbind();
  }
}
