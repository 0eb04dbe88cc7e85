/*
 * Binds five photo views, ivPhoto1 to ivPhoto5, onto Pgc5ImageHolder after the superclass has
 * bound the shared card views. Unbind nulls the five photos and then calls super.unbind() to clear
 * the shared fields and that class's holder reference.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.solvivo.module_pgc.R;

public class ArticleListAdapter$Pgc5ImageHolder_ViewBinding extends ArticleListAdapter$PgcViewHolder_ViewBinding {
  private ArticleListAdapter.Pgc5ImageHolder holder;

  @UiThread
  public ArticleListAdapter$Pgc5ImageHolder_ViewBinding(ArticleListAdapter.Pgc5ImageHolder holder, View source) {
    super(holder, source);

    this.holder = holder;
    holder.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
    holder.ivPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_photo2, "field 'ivPhoto2'", ImageView.class);
    holder.ivPhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_photo3, "field 'ivPhoto3'", ImageView.class);
    holder.ivPhoto4 = Utils.findRequiredViewAsType(source, R.id.iv_photo4, "field 'ivPhoto4'", ImageView.class);
    // The ids iv_photo1 to iv_photo5 must all resolve to ImageViews in source, or this constructor
    // throws partway through.
    holder.ivPhoto5 = Utils.findRequiredViewAsType(source, R.id.iv_photo5, "field 'ivPhoto5'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleListAdapter.Pgc5ImageHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting holder to null here is what makes a second unbind call fail at the check above.
    this.holder = null;

    target.ivPhoto1 = null;
    target.ivPhoto2 = null;
    target.ivPhoto3 = null;
    target.ivPhoto4 = null;
    target.ivPhoto5 = null;

    // super.unbind() throws if the superclass bindings were already cleared, even though this
    // level has just succeeded.
    super.unbind();
  }
}
