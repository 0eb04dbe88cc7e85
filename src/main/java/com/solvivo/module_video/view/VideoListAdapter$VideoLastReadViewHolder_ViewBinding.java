/*
 * Connects a VideoLastReadViewHolder to its item view: the constructor finds the required text
 * view and frame layout and writes them into the holder's fields, and unbind nulls both fields
 * along with the held target.
 */
package com.solvivo.module_video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_video.R;

public class VideoListAdapter$VideoLastReadViewHolder_ViewBinding implements Unbinder {
    private VideoListAdapter.VideoLastReadViewHolder target;

    @UiThread
    public VideoListAdapter$VideoLastReadViewHolder_ViewBinding(VideoListAdapter.VideoLastReadViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the source has no view with that id or the view is of
        // another class, so the layout must provide both views.
        target.lastReadText = Utils.findRequiredViewAsType(source, R.id.last_read_text, "field 'lastReadText'", TextView.class);
        target.lastReadItem = Utils.findRequiredViewAsType(source, R.id.last_read_item, "field 'lastReadItem'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListAdapter.VideoLastReadViewHolder target = this.target;
        // The target doubles as the bound flag: it is set once in the constructor and cleared by
        // the first unbind, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.lastReadText = null;
        target.lastReadItem = null;
    }
}
