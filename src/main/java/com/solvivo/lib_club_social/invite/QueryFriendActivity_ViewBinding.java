/*
 * Binds QueryFriendActivity's six view fields (back button, search box, query icon, title bar,
 * list and refresh layout) to views found by id in source, and sets them back to null on unbind.
 */
package com.solvivo.lib_club_social.invite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_club_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QueryFriendActivity_ViewBinding implements Unbinder {
    private QueryFriendActivity target;

    @UiThread
    public QueryFriendActivity_ViewBinding(QueryFriendActivity target, View source) {
        // Each lookup below fails with an exception if its view is missing or of another type, and
        // the quoted field name goes into the message.
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        target.iv_query = Utils.findRequiredViewAsType(source, R.id.query, "field 'iv_query'", ImageView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QueryFriendActivity target = this.target;
        // unbind works only once: a second call throws because target is already null, and the
        // fields are nulled only after target is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.editText = null;
        target.iv_query = null;
        target.titleLayout = null;
        target.recyclerview = null;
        target.smartRefreshLayout = null;
    }
}
