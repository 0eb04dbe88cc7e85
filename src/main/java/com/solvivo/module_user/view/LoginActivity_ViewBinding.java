/*
 * Links the login screen's seven view fields to views looked up by id under the given root, and
 * releases them on unbind. Each lookup requires a view of the stated type, and the quoted field
 * name is used in the error raised when one is missing.
 */
package com.solvivo.module_user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_user.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mBack'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.mPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mPrivacy'", TextView.class);
    target.mTvFacebookLogin = Utils.findRequiredViewAsType(source, R.id.txt_fb_login, "field 'mTvFacebookLogin'", TextView.class);
    target.mTvGoogleLogin = Utils.findRequiredViewAsType(source, R.id.txt_google_login, "field 'mTvGoogleLogin'", TextView.class);
    target.mTvPhoneNumLogin = Utils.findRequiredViewAsType(source, R.id.txt_phone_login, "field 'mTvPhoneNumLogin'", TextView.class);
    target.mCheckboxPrivacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'mCheckboxPrivacy'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // unbind works once: target is cleared first, so a second call throws here. Every view field
    // on the activity is then set to null so it stops holding the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.iv_icon = null;
    target.mPrivacy = null;
    target.mTvFacebookLogin = null;
    target.mTvGoogleLogin = null;
    target.mTvPhoneNumLogin = null;
    target.mCheckboxPrivacy = null;
  }
}
