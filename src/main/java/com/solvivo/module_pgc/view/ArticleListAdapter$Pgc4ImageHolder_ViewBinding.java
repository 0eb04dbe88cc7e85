/*
 * Binds four photo views, ivPhoto1 to ivPhoto4, on top of the common PgcViewHolder fields. The
 * constructor binds the superclass fields first and then the photos. Unbind runs in reverse,
 * clearing the photos before it delegates to the superclass.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.solvivo.module_pgc.R;

public class ArticleListAdapter$Pgc4ImageHolder_ViewBinding extends ArticleListAdapter$PgcViewHolder_ViewBinding {
  private ArticleListAdapter.Pgc4ImageHolder holder;

  @UiThread
  public ArticleListAdapter$Pgc4ImageHolder_ViewBinding(ArticleListAdapter.Pgc4ImageHolder holder, View source) {
    super(holder, source);

    this.holder = holder;

    // The layout must contain all four photo ids. If one is missing, the constructor throws after
    // the superclass fields are already set, so the holder is left only partly bound.
    holder.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
    holder.ivPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_photo2, "field 'ivPhoto2'", ImageView.class);
    holder.ivPhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_photo3, "field 'ivPhoto3'", ImageView.class);
    holder.ivPhoto4 = Utils.findRequiredViewAsType(source, R.id.iv_photo4, "field 'ivPhoto4'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleListAdapter.Pgc4ImageHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.ivPhoto1 = null;
    target.ivPhoto2 = null;
    target.ivPhoto3 = null;
    target.ivPhoto4 = null;

    // This call comes last so that the common fields are cleared only after this level's fields.
    super.unbind();
  }
}
