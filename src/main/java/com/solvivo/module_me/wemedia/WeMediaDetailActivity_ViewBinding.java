/*
 * Connects WeMediaDetailActivity's @BindView fields to their views for ButterKnife. The
 * constructor, reached through ButterKnife.bind, finds each view by id inside source and assigns
 * it to the matching field, and unbind sets those fields back to null.
 */
package com.solvivo.module_me.wemedia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_me.R;

public class WeMediaDetailActivity_ViewBinding implements Unbinder {
    private WeMediaDetailActivity target;

    @UiThread
    public WeMediaDetailActivity_ViewBinding(WeMediaDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is of another type, and
        // the quoted field name goes into that error message.
        target.wemediadetaillist = Utils.findRequiredViewAsType(source, R.id.wemediadetaillist, "field 'wemediadetaillist'", RecyclerView.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", RelativeLayout.class);
        target.subname = Utils.findRequiredViewAsType(source, R.id.subname, "field 'subname'", TextView.class);
        target.sub = Utils.findRequiredViewAsType(source, R.id.subbutton, "field 'sub'", TextView.class);
        target.unsub = Utils.findRequiredViewAsType(source, R.id.unsubbutton, "field 'unsub'", TextView.class);
        target.wemediamain_back = Utils.findRequiredViewAsType(source, R.id.wemediamain_back, "field 'wemediamain_back'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeMediaDetailActivity target = this.target;
        // A second unbind fails here, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wemediadetaillist = null;
        target.topbar = null;
        target.subname = null;
        target.sub = null;
        target.unsub = null;
        target.wemediamain_back = null;
    }
}
