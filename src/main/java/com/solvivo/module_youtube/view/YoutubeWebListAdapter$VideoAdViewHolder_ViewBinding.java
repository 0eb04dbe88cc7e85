/*
 * Connects a VideoAdViewHolder to its ad layout by looking up the container view in the given root
 * and storing it on the holder; unbind drops that reference and the target, after which a second
 * call throws.
 */
package com.solvivo.module_youtube.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_youtube.R;

public class YoutubeWebListAdapter$VideoAdViewHolder_ViewBinding implements Unbinder {
    private YoutubeWebListAdapter.VideoAdViewHolder target;

    @UiThread
    public YoutubeWebListAdapter$VideoAdViewHolder_ViewBinding(YoutubeWebListAdapter.VideoAdViewHolder target, View source) {
        this.target = target;

        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'adContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YoutubeWebListAdapter.VideoAdViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a repeated unbind fail at the null check above.
        this.target = null;

        target.adContainer = null;
    }
}
