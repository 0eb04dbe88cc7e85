/*
 * Looks up the ten @BindView fields of JoinWeMediaActivity in the inflated layout and clears them
 * on unbind. The constructor assigns every field at once, and each lookup throws with the field's
 * name if the id is missing or the view has another type. A layout mismatch therefore shows up at
 * bind time rather than at the first use of the field. unbind can run only once, and afterwards
 * all ten fields are null.
 */
package com.solvivo.module_me.wemedia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_me.R;

public class JoinWeMediaActivity_ViewBinding implements Unbinder {
  private JoinWeMediaActivity target;

  @UiThread
  public JoinWeMediaActivity_ViewBinding(JoinWeMediaActivity target, View source) {
    // The target is kept only so that unbind can reach its fields; unbind nulls it before clearing
    // them.
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mFacebook = Utils.findRequiredViewAsType(source, R.id.et_facebook, "field 'mFacebook'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mName'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEmail'", EditText.class);
    target.mWhatsapp = Utils.findRequiredViewAsType(source, R.id.et_whatsapp, "field 'mWhatsapp'", EditText.class);
    target.mInstagram = Utils.findRequiredViewAsType(source, R.id.et_instagram, "field 'mInstagram'", EditText.class);
    target.mSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mSend'", TextView.class);
    target.mPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mPrivacy'", TextView.class);
    target.mCheckboxPrivacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'mCheckboxPrivacy'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinWeMediaActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the references to the views, so they can be reclaimed once the
    // layout is gone; any use of these fields after unbind throws a NullPointerException.
    target.mBack = null;
    target.mTitle = null;
    target.mFacebook = null;
    target.mName = null;
    target.mEmail = null;
    target.mWhatsapp = null;
    target.mInstagram = null;
    target.mSend = null;
    target.mPrivacy = null;
    target.mCheckboxPrivacy = null;
  }
}
