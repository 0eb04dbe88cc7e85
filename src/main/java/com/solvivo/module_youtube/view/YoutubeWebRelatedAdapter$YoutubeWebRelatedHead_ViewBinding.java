/*
 * Connects a YoutubeWebRelatedHead to the related-list header layout. The constructor looks up the
 * title, name and report text views in the root view and stores them on the holder. unbind,
 * allowed once, clears the target and those three fields.
 */
package com.solvivo.module_youtube.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_youtube.R;

public class YoutubeWebRelatedAdapter$YoutubeWebRelatedHead_ViewBinding implements Unbinder {
    private YoutubeWebRelatedAdapter.YoutubeWebRelatedHead target;

    @UiThread
    public YoutubeWebRelatedAdapter$YoutubeWebRelatedHead_ViewBinding(YoutubeWebRelatedAdapter.YoutubeWebRelatedHead target, View source) {
        this.target = target;

        // A missing id or a view of another type throws here, so all three fields hold real views
        // once the constructor returns.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YoutubeWebRelatedAdapter.YoutubeWebRelatedHead target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes a second unbind throw at the check above.
        this.target = null;

        target.tvTitle = null;
        target.tvName = null;
        target.tvReport = null;
    }
}
