/*
 * Connects the activity's web view, progress bar and error cover to the views of the inflated
 * layout, and clears those fields again on unbind. The constructor fails if any of the three ids
 * is missing or has the wrong type.
 */
package com.solvivo.lib_award.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_award.R;

import wendu.dsbridge.DWebView;

public class AwardWebActivity_ViewBinding implements Unbinder {
  private AwardWebActivity target;

  @UiThread
  public AwardWebActivity_ViewBinding(AwardWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.award_web, "field 'webView'", DWebView.class);
    target.mProgressH5 = Utils.findRequiredViewAsType(source, R.id.progress_h5, "field 'mProgressH5'", ProgressBar.class);
    target.mCoverH5Error = Utils.findRequiredViewAsType(source, R.id.cover_h5_error, "field 'mCoverH5Error'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target makes unbind a one-time call; a second call throws
    // IllegalStateException.
    this.target = null;

    target.webView = null;
    target.mProgressH5 = null;
    target.mCoverH5Error = null;
  }
}
