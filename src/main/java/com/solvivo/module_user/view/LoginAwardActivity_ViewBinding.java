/*
 * Links the award login screen's seven view fields to views looked up by id under the given root,
 * and clears them on unbind. Each lookup requires a view of the stated type, and the quoted field
 * name appears in the error if one is missing.
 */
package com.solvivo.module_user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_user.R;

public class LoginAwardActivity_ViewBinding implements Unbinder {
  private LoginAwardActivity target;

  @UiThread
  public LoginAwardActivity_ViewBinding(LoginAwardActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mBack'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.mPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mPrivacy'", TextView.class);
    target.mTvFacebookLogin = Utils.findRequiredViewAsType(source, R.id.txt_fb_login, "field 'mTvFacebookLogin'", TextView.class);
    target.mTvGoogleLogin = Utils.findRequiredViewAsType(source, R.id.txt_google_login, "field 'mTvGoogleLogin'", TextView.class);
    target.mTvPhoneNumLogin = Utils.findRequiredViewAsType(source, R.id.txt_phone_login, "field 'mTvPhoneNumLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAwardActivity target = this.target;
    // A second unbind throws here because target is cleared first; the activity's view fields are
    // then set to null so it stops holding the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.iv_icon = null;
    target.tvLogin = null;
    target.mPrivacy = null;
    target.mTvFacebookLogin = null;
    target.mTvGoogleLogin = null;
    target.mTvPhoneNumLogin = null;
  }
}
