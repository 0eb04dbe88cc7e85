/*
 * Connects each view field of a comment row holder to the view with the matching id in the row
 * layout, and later releases those references. The constructor fills every field, and unbind
 * clears the same fields plus its own holder reference, so each binding can be released only once.
 */
package com.solvivo.lib_social.comment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.ExpandableTextView;
import com.solvivo.lib_social.R;

public class CommentListAdapter$CommentListHolder_ViewBinding implements Unbinder {
    private CommentListAdapter.CommentListHolder holder;

    @UiThread
    public CommentListAdapter$CommentListHolder_ViewBinding(CommentListAdapter.CommentListHolder holder, View source) {
        this.holder = holder;
        // Each lookup throws an exception naming the field when the id is absent from the layout
        // or the view there is of another class, so a layout edit that drops or retypes one of
        // these views breaks row creation at once.
        holder.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        holder.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        holder.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
        // The content field is read from the tv_content_gif id, the same id its @BindView names,
        // and must be an ExpandableTextView.
        holder.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content_gif, "field 'tv_content'", ExpandableTextView.class);
        holder.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        holder.tv_reply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tv_reply'", TextView.class);
        holder.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        holder.replies_view = Utils.findRequiredViewAsType(source, R.id.replies_view, "field 'replies_view'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentListAdapter.CommentListHolder holder = this.holder;
        // Because holder is set to null before the fields are cleared, a second unbind call
        // reaches this check and throws instead of passing quietly.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;
        holder.iv_avatar = null;
        holder.tv_name = null;
        holder.tv_like_count = null;
        holder.tv_content = null;
        holder.tv_time = null;
        holder.tv_reply = null;
        holder.tv_delete = null;
        holder.replies_view = null;
    }
}
