/*
 * Extends the shared PgcViewHolder bindings with three photo views, ivPhoto1 to ivPhoto3. The
 * superclass binds the common fields in its constructor and clears them when this unbind calls
 * super.unbind().
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.solvivo.module_pgc.R;

public class ArticleListAdapter$Pgc3ImageHolder_ViewBinding extends ArticleListAdapter$PgcViewHolder_ViewBinding {
  private ArticleListAdapter.Pgc3ImageHolder holder;

  @UiThread
  public ArticleListAdapter$Pgc3ImageHolder_ViewBinding(ArticleListAdapter.Pgc3ImageHolder holder, View source) {
    // This call must come first, and it fills the common fields that the three-image holder
    // inherits.
    super(holder, source);

    this.holder = holder;
    holder.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
    holder.ivPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_photo2, "field 'ivPhoto2'", ImageView.class);
    holder.ivPhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_photo3, "field 'ivPhoto3'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleListAdapter.Pgc3ImageHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Each class keeps its own holder reference, so this check guards only this level. The
    // superclass checks its own copy again.
    this.holder = null;

    target.ivPhoto1 = null;
    target.ivPhoto2 = null;
    target.ivPhoto3 = null;

    super.unbind();
  }
}
