/*
 * Connects EditPostActivity's annotated view fields to views in its inflated layout and later
 * clears them. ButterKnife.bind in onCreate creates it, and unbind in onDestroy releases the
 * fields, so each field is usable only between those two calls.
 */
package com.solvivo.module_postfile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.CustomViewPager;

public class EditPostActivity_ViewBinding implements Unbinder {
  private EditPostActivity target;

  /**
   * Each lookup finds the view by id under source and casts it to the field's type; the quoted
   * field name goes into the error raised when a required view is missing.
   */
  @UiThread
  public EditPostActivity_ViewBinding(EditPostActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    target.mBtnPost = Utils.findRequiredViewAsType(source, R.id.btnPost, "field 'mBtnPost'", TextView.class);
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'mEditContent'", EditText.class);
    target.mRvImage = Utils.findRequiredViewAsType(source, R.id.rvImage, "field 'mRvImage'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", CustomViewPager.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // viewBg is held as a plain View, so it is looked up without a cast.
    target.mViewBackground = Utils.findRequiredView(source, R.id.viewBg, "field 'mViewBackground'");
  }

  /**
   * Nulls target before the fields, so the instance can be unbound only once.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditPostActivity target = this.target;
    // A second unbind fails here because the first one already nulled target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvBack = null;
    target.mBtnPost = null;
    target.mEditContent = null;
    target.mRvImage = null;
    target.mViewPager = null;
    target.mTvTitle = null;
    target.mViewBackground = null;
  }
}
