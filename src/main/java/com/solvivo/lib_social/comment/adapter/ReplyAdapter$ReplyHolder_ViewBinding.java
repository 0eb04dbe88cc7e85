/*
 * Wires a reply row holder to its layout: the constructor finds tv_reply_content in the item view
 * and stores it in the holder, and unbind nulls that field and the kept target.
 */
package com.solvivo.lib_social.comment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_social.R;

public class ReplyAdapter$ReplyHolder_ViewBinding implements Unbinder {
    private ReplyAdapter.ReplyHolder target;

    @UiThread
    public ReplyAdapter$ReplyHolder_ViewBinding(ReplyAdapter.ReplyHolder target, View source) {
        this.target = target;

        target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tv_reply_content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplyAdapter.ReplyHolder target = this.target;
        // Unbinding works once, because the target is cleared just below, so a second call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_reply_content = null;
    }
}
