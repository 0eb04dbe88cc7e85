/*
 * Wires a view-all row holder to its layout: the constructor finds tv_view_all in the item view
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

public class ReplyAdapter$ViewAllHolder_ViewBinding implements Unbinder {
    private ReplyAdapter.ViewAllHolder target;

    @UiThread
    public ReplyAdapter$ViewAllHolder_ViewBinding(ReplyAdapter.ViewAllHolder target, View source) {
        this.target = target;

        target.tv_view_all = Utils.findRequiredViewAsType(source, R.id.tv_view_all, "field 'tv_view_all'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplyAdapter.ViewAllHolder target = this.target;
        // Unbinding works once, because the target is cleared just below, so a second call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_view_all = null;
    }
}
