/*
 * Finds each view the settings screen needs under the given root and stores it in the activity's
 * fields, and unbind clears those fields again. Utils.findRequiredViewAsType throws if an id is
 * missing or has the wrong type, naming the field in its message.
 */
package com.solvivo.module_setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_setting.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    // The target is kept so that unbind can clear the same fields later.
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.settingPush = Utils.findRequiredViewAsType(source, R.id.setting_push, "field 'settingPush'", RelativeLayout.class);
    target.clearCache = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache, "field 'clearCache'", RelativeLayout.class);
    target.checkVersion = Utils.findRequiredViewAsType(source, R.id.setting_check_version, "field 'checkVersion'", RelativeLayout.class);
    target.push = Utils.findRequiredViewAsType(source, R.id.toggle_push, "field 'push'", ToggleButton.class);
    target.tvPushHint = Utils.findRequiredViewAsType(source, R.id.push_hint, "field 'tvPushHint'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    // The update dot is found with findRequiredView because its field is a plain View and needs no
    // type check.
    target.mUpdateDot = Utils.findRequiredView(source, R.id.view_update_dot, "field 'mUpdateDot'");
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // target is set to null on the first unbind, so a second call fails here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.settingPush = null;
    target.clearCache = null;
    target.checkVersion = null;
    target.push = null;
    target.tvPushHint = null;
    target.tvCache = null;
    target.tvVersion = null;
    target.tvLogout = null;
    target.mUpdateDot = null;
    target.tvPrivacy = null;
  }
}
