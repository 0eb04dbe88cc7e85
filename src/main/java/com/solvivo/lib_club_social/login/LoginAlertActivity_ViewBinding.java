/*
 * Binds LoginAlertActivity's single ButterKnife-annotated view: the constructor looks up
 * tv_country_areacode in the source view and assigns it to tvCountryAreacode, and unbind clears it
 * again.
 */
package com.solvivo.lib_club_social.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_club_social.R;

public class LoginAlertActivity_ViewBinding implements Unbinder {
  private LoginAlertActivity target;

  @UiThread
  public LoginAlertActivity_ViewBinding(LoginAlertActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or is not a TextView; the quoted field
    // name is used in that error message.
    target.tvCountryAreacode = Utils.findRequiredViewAsType(source, R.id.tv_country_areacode, "field 'tvCountryAreacode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAlertActivity target = this.target;
    // unbind works only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field stops the activity from holding the view after unbinding.
    target.tvCountryAreacode = null;
  }
}
