/*
 * Binds the reply holder's tv_reply_content field to the TextView with that id inside the item
 * view, then clears the field again on unbind. The constructor does all the lookup, so unbind is
 * only meaningful after it has run.
 */
package com.solvivo.lib_club_social.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_club_social.R;

public class ReplyHotAdapter$ReplyCommentHolder_ViewBinding implements Unbinder {
  private ReplyHotAdapter.ReplyCommentHolder target;

  @UiThread
  public ReplyHotAdapter$ReplyCommentHolder_ViewBinding(ReplyHotAdapter.ReplyCommentHolder target,
      View source) {
    this.target = target;

    target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tv_reply_content'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ReplyHotAdapter.ReplyCommentHolder target = this.target;
    // Because target is nulled right after this check, a second unbind call throws, so each
    // binding can be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_reply_content = null;
  }
}
