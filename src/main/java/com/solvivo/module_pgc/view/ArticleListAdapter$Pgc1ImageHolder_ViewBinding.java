/*
 * Adds one photo view to the shared PgcViewHolder bindings. The superclass constructor binds the
 * common title, author and action views first, and then this class binds ivPhoto1.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.solvivo.module_pgc.R;

public class ArticleListAdapter$Pgc1ImageHolder_ViewBinding extends ArticleListAdapter$PgcViewHolder_ViewBinding {
  private ArticleListAdapter.Pgc1ImageHolder holder;

  @UiThread
  public ArticleListAdapter$Pgc1ImageHolder_ViewBinding(ArticleListAdapter.Pgc1ImageHolder holder, View source) {
    super(holder, source);

    this.holder = holder;
    holder.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleListAdapter.Pgc1ImageHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.ivPhoto1 = null;

    // This class clears its own field before it delegates. The superclass then checks its own
    // holder reference for null.
    super.unbind();
  }
}
