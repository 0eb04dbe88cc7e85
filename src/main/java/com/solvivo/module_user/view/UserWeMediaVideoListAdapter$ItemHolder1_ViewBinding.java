/*
 * ButterKnife binding for a feed row holder: the constructor finds six views in the row by id and
 * assigns them to the holder's fields, and unbind clears them again.
 */
package com.solvivo.module_user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_user.R;

public class UserWeMediaVideoListAdapter$ItemHolder1_ViewBinding implements Unbinder {
    private UserWeMediaVideoListAdapter.ItemHolder1 holder;

    @UiThread
    public UserWeMediaVideoListAdapter$ItemHolder1_ViewBinding(UserWeMediaVideoListAdapter.ItemHolder1 holder, View source) {
        this.holder = holder;
        holder.news_parent = Utils.findRequiredViewAsType(source, R.id.news_parent, "field 'news_parent'", RelativeLayout.class);
        holder.news_img = Utils.findRequiredViewAsType(source, R.id.news_img, "field 'news_img'", ImageView.class);
        holder.news_title = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'news_title'", TextView.class);
        holder.news_views = Utils.findRequiredViewAsType(source, R.id.news_views, "field 'news_views'", TextView.class);
        holder.news_time = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'news_time'", TextView.class);
        holder.news_img_video = Utils.findRequiredViewAsType(source, R.id.news_img_video, "field 'news_img_video'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind can succeed only once: the holder reference is nulled first, so a second call
        // finds null and throws.
        UserWeMediaVideoListAdapter.ItemHolder1 holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.news_parent = null;
        holder.news_img = null;
        holder.news_title = null;
        holder.news_views = null;
        holder.news_time = null;
        holder.news_img_video = null;
    }
}
