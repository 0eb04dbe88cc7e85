/*
 * Attaches a subscription-list row holder to its inflated view and later detaches it. The
 * constructor finds six child views by resource id and stores them in the holder's fields. It
 * throws if any id is missing or points to a view of another type. unbind clears the same fields
 * so the holder no longer references the view tree.
 */
package com.solvivo.module_me.wemedia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_me.R;

public class WeMediaListAdapter$WeMediaListHolder_ViewBinding implements Unbinder {
  private WeMediaListAdapter.WeMediaListHolder target;

  @UiThread
  public WeMediaListAdapter$WeMediaListHolder_ViewBinding(WeMediaListAdapter.WeMediaListHolder target,
      View source) {
    this.target = target;

    // Each lookup carries the field's name, so a missing or mistyped view raises an error that
    // names that field.
    target.mNewsPhoto = Utils.findRequiredViewAsType(source, R.id.img_sampleimage, "field 'mNewsPhoto'", ImageView.class);
    target.newsheader = Utils.findRequiredViewAsType(source, R.id.card, "field 'newsheader'", LinearLayout.class);
    target.mNewsTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mNewsTitle'", TextView.class);
    target.mNewsFrom = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mNewsFrom'", TextView.class);
    target.sub = Utils.findRequiredViewAsType(source, R.id.subbutton, "field 'sub'", TextView.class);
    target.unsub = Utils.findRequiredViewAsType(source, R.id.unsubbutton, "field 'unsub'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeMediaListAdapter.WeMediaListHolder target = this.target;
    // Dropping the target doubles as a one-shot guard, so a second unbind call throws instead of
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewsPhoto = null;
    target.newsheader = null;
    target.mNewsTitle = null;
    target.mNewsFrom = null;
    target.sub = null;
    target.unsub = null;
  }
}
