/*
 * Binds the activity's five view fields by id from a source view, using ButterKnife's required
 * lookup that checks each view's type, and nulls those fields again in `unbind`.
 */
package com.solvivo.module_video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.MultiSwipeRefreshLayout;
import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;
import com.solvivo.module_video.R;

public class AutoPlayActivity_ViewBinding implements Unbinder {
    private AutoPlayActivity target;

    @UiThread
    public AutoPlayActivity_ViewBinding(AutoPlayActivity target, View source) {
        this.target = target;

        target.placeHolder = Utils.findRequiredViewAsType(source, R.id.placeHolder, "field 'placeHolder'", ImageView.class);
        target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'tvNotify'", TextView.class);
        target.recyVideo = Utils.findRequiredViewAsType(source, R.id.recy_video, "field 'recyVideo'", MkitRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MultiSwipeRefreshLayout.class);
        target.stubNetError = Utils.findRequiredViewAsType(source, R.id.stub_net_error, "field 'stubNetError'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AutoPlayActivity target = this.target;
        // A second `unbind` finds `target` already null and throws, so the bindings can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, and the local copy is used to null them.
        this.target = null;

        target.placeHolder = null;
        target.tvNotify = null;
        target.recyVideo = null;
        target.refreshLayout = null;
        target.stubNetError = null;
    }
}
