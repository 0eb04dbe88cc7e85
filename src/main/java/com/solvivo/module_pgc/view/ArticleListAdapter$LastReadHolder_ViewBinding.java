/*
 * Binds the last-read item's frame to LastReadHolder.flLastRead from the holder's root view, and
 * clears it again on unbind. The constructor must run on the UI thread before the holder uses the
 * field, and unbind may run only once.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_pgc.R;

/**
 * 最后一条已读新闻  Holder
 */
public class ArticleListAdapter$LastReadHolder_ViewBinding implements Unbinder {
  private ArticleListAdapter.LastReadHolder holder;

  @UiThread
  public ArticleListAdapter$LastReadHolder_ViewBinding(ArticleListAdapter.LastReadHolder holder, View source) {
    this.holder = holder;
    holder.flLastRead = Utils.findRequiredViewAsType(source, R.id.last_read_item, "field 'flLastRead'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListAdapter.LastReadHolder target = this.holder;
    // A second unbind call ends here, because the first call already set holder to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.flLastRead = null;
  }
}
