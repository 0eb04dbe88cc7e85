/*
 * Connects a VideoAdViewHolder to its item view: the constructor finds the required LinearLayout
 * and stores it in the holder's adContainer field, and unbind clears both that field and the held
 * target, so the holder no longer references the view.
 */
package com.solvivo.module_video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_video.R;

public class VideoListAdapter$VideoAdViewHolder_ViewBinding implements Unbinder {
    private VideoListAdapter.VideoAdViewHolder target;

    @UiThread
    public VideoListAdapter$VideoAdViewHolder_ViewBinding(VideoListAdapter.VideoAdViewHolder target, View source) {
        this.target = target;
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'adContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListAdapter.VideoAdViewHolder target = this.target;
        // Only the first unbind succeeds; any later call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.adContainer = null;
    }
}
