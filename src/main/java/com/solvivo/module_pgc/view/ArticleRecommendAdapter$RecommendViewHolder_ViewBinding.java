/*
 * Wires the four views of a recommendation row into the fields of a RecommendViewHolder and later
 * clears them again. The constructor finds each view by id inside the source view and assigns it
 * to the matching field. unbind() sets those same fields to null and works only once, because the
 * stored target is cleared on its first call.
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

public class ArticleRecommendAdapter$RecommendViewHolder_ViewBinding implements Unbinder {
  private com.solvivo.module_pgc.view.ArticleRecommendAdapter.RecommendViewHolder target;

  @UiThread
  public ArticleRecommendAdapter$RecommendViewHolder_ViewBinding(
      com.solvivo.module_pgc.view.ArticleRecommendAdapter.RecommendViewHolder target, View source) {
    // The target is kept so that unbind() knows which holder's fields to clear.
    this.target = target;

    // Throws if the id is absent from the source view or the view is not a TextView; the quoted
    // field name appears in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.ivRelated = Utils.findRequiredViewAsType(source, R.id.img_related, "field 'ivRelated'", ImageView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.linear_recommend, "field 'llParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    com.solvivo.module_pgc.view.ArticleRecommendAdapter.RecommendViewHolder target = this.target;
    // A second call finds the target already null and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so any later call fails at the check
    // above.
    this.target = null;

    target.tvTitle = null;
    target.tvAuthor = null;
    target.ivRelated = null;
    target.llParent = null;
  }
}
