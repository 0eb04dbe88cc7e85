/*
 * Binds the views every article card shares onto PgcViewHolder: the root layout, title, author,
 * time, dislike and avatar icons, comment count text and icon, and WhatsApp icon. The image and
 * video bindings extend this class. Their constructors call this one first, and their unbind
 * methods call this one last, after clearing their own fields.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_pgc.R;

public class ArticleListAdapter$PgcViewHolder_ViewBinding implements Unbinder {
  /**
   * This reference is separate from any subclass copy. It is set to null on unbind to mark the
   * shared bindings as cleared.
   */
  private ArticleListAdapter.PgcViewHolder holder;

  @UiThread
  public ArticleListAdapter$PgcViewHolder_ViewBinding(ArticleListAdapter.PgcViewHolder holder, View source) {
    this.holder = holder;

    // Each call throws IllegalStateException naming the field if the id is absent from source, so
    // any layout used with this holder needs all nine ids.
    holder.layRoot = Utils.findRequiredViewAsType(source, R.id.lay_root, "field 'layRoot'", ViewGroup.class);
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    holder.ivDislike = Utils.findRequiredViewAsType(source, R.id.iv_dislike, "field 'ivDislike'", ImageView.class);
    holder.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    holder.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_item_comment_count, "field 'tvCommentCount'", TextView.class);
    holder.ivCommentCount = Utils.findRequiredViewAsType(source, R.id.iv_item_comment, "field 'ivCommentCount'", ImageView.class);
    holder.ivWhatsapp = Utils.findRequiredViewAsType(source, R.id.iv_whatsapp, "field 'ivWhatsapp'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListAdapter.PgcViewHolder target = this.holder;
    // Subclasses reach this check through super.unbind(), so a double unbind on a subclass is
    // caught first by the subclass's own check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.layRoot = null;
    target.tvTitle = null;
    target.tvAuthor = null;
    target.tvTime = null;
    target.ivDislike = null;
    target.ivAvatar = null;
    target.tvCommentCount = null;
    target.ivCommentCount = null;
    target.ivWhatsapp = null;
  }
}
