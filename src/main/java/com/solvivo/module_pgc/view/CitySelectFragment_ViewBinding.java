/*
 * Binds CitySelectFragment's view fields by id from its inflated root and nulls them again on
 * unbind. networkErrorLayout and refreshView are not bound here; setNetErrorVisibility looks them
 * up.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.scroller.BubbleScroller;
import com.solvivo.module_pgc.R;

/**
 * The fragment gets an instance from ButterKnife.bind in onCreateView and calls unbind in
 * onDestroyView.
 */
public class CitySelectFragment_ViewBinding implements Unbinder {
  private CitySelectFragment target;

  @UiThread
  public CitySelectFragment_ViewBinding(CitySelectFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing from the layout or
    // the view has another type.
    target.rvCityList = Utils.findRequiredViewAsType(source, R.id.rv_city_list, "field 'rvCityList'", RecyclerView.class);
    target.bubbleScroller = Utils.findRequiredViewAsType(source, R.id.bubble_scroller, "field 'bubbleScroller'", BubbleScroller.class);
    target.etCitySearch = Utils.findRequiredViewAsType(source, R.id.et_city_search, "field 'etCitySearch'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.flNoDataLayout = Utils.findRequiredViewAsType(source, R.id.fl_no_data, "field 'flNoDataLayout'", FrameLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.vsNetError = Utils.findRequiredViewAsType(source, R.id.vs_net_error, "field 'vsNetError'", ViewStub.class);
    target.mSearch_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearch_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySelectFragment target = this.target;
    // A second unbind throws instead of passing silently. target is cleared before the fields, so
    // the binding no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops references to the destroyed view tree. Fragment code that touches
    // these views after onDestroyView then finds null.
    target.rvCityList = null;
    target.bubbleScroller = null;
    target.etCitySearch = null;
    target.tvCancel = null;
    target.flNoDataLayout = null;
    target.ivLoading = null;
    target.vsNetError = null;
    target.mSearch_layout = null;
  }
}
