/*
 * Binds the location_layout RelativeLayout onto SelectCityHolder.rlSelectCity and clears it on
 * unbind. Construction must run on the UI thread, and unbind is allowed only once.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_pgc.R;

/**
 * 选择城市 Holder
 */
public class ArticleListAdapter$SelectCityHolder_ViewBinding implements Unbinder {
    private ArticleListAdapter.SelectCityHolder holder;

    @UiThread
    public ArticleListAdapter$SelectCityHolder_ViewBinding(ArticleListAdapter.SelectCityHolder holder, View source) {
        this.holder = holder;
        // The lookup throws if location_layout is missing from source or is not a RelativeLayout.
        holder.rlSelectCity = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'rlSelectCity'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleListAdapter.SelectCityHolder target = this.holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing holder before the field makes any later unbind fail at the check above.
        this.holder = null;

        target.rlSelectCity = null;
    }
}
