/*
 * Connects the views of the user-info editing screen to fields of the activity, and later releases
 * them. The constructor looks up eighteen views by resource id inside the given source view and
 * stores each one in a field of the target activity. unbind nulls those same fields and drops the
 * activity reference. The two calls must come in that order, and unbind may run only once.
 */
package com.solvivo.module_user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_user.R;

public class NewEditUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. A null value afterwards marks the bindings
   * as cleared.
   */
  private NewEditUserInfoActivity target;

  /**
   * Each lookup throws IllegalStateException if the id is missing from source or the view found
   * there is not of the requested class. The quoted field name appears in that message. So a
   * layout change that drops or retypes one of these ids makes the screen fail at bind time.
   */
  @UiThread
  public NewEditUserInfoActivity_ViewBinding(NewEditUserInfoActivity target, View source) {
    this.target = target;

    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.iv_userinfo_head = Utils.findRequiredViewAsType(source, R.id.iv_userinfo_head, "field 'iv_userinfo_head'", ImageView.class);
    target.tv_edit_profile = Utils.findRequiredViewAsType(source, R.id.tv_edit_profile, "field 'tv_edit_profile'", TextView.class);
    target.rlUserEditAvatar = Utils.findRequiredViewAsType(source, R.id.rl_user_edit_avatar, "field 'rlUserEditAvatar'", RelativeLayout.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    target.rlUserEditName = Utils.findRequiredViewAsType(source, R.id.rl_user_edit_name, "field 'rlUserEditName'", RelativeLayout.class);
    target.txtUserAge = Utils.findRequiredViewAsType(source, R.id.txt_user_age, "field 'txtUserAge'", TextView.class);
    target.rlUserEditAge = Utils.findRequiredViewAsType(source, R.id.rl_user_edit_age, "field 'rlUserEditAge'", RelativeLayout.class);
    target.txtUserGender = Utils.findRequiredViewAsType(source, R.id.txt_user_gender, "field 'txtUserGender'", TextView.class);
    target.rlUserEditGender = Utils.findRequiredViewAsType(source, R.id.rl_user_edit_gender, "field 'rlUserEditGender'", RelativeLayout.class);
    target.txtUserEdu = Utils.findRequiredViewAsType(source, R.id.txt_user_edu, "field 'txtUserEdu'", TextView.class);
    target.rlUserEditEdu = Utils.findRequiredViewAsType(source, R.id.rl_user_edit_edu, "field 'rlUserEditEdu'", RelativeLayout.class);
    target.txtUserBind = Utils.findRequiredViewAsType(source, R.id.txt_user_bind, "field 'txtUserBind'", TextView.class);
    target.rlUserEditBind = Utils.findRequiredViewAsType(source, R.id.rl_user_edit_bind, "field 'rlUserEditBind'", RelativeLayout.class);
    target.txtUserDes = Utils.findRequiredViewAsType(source, R.id.txt_user_des, "field 'txtUserDes'", TextView.class);
    target.rlUserEditDes = Utils.findRequiredViewAsType(source, R.id.rl_user_edit_des, "field 'rlUserEditDes'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewEditUserInfoActivity target = this.target;
    // A second call finds the target already null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this instance stops holding the activity.
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added to the constructor
    // needs a matching line here, or it keeps its view after unbind.
    target.rl_root = null;
    target.iv_back = null;
    target.tv_save = null;
    target.iv_userinfo_head = null;
    target.tv_edit_profile = null;
    target.rlUserEditAvatar = null;
    target.txtUserName = null;
    target.rlUserEditName = null;
    target.txtUserAge = null;
    target.rlUserEditAge = null;
    target.txtUserGender = null;
    target.rlUserEditGender = null;
    target.txtUserEdu = null;
    target.rlUserEditEdu = null;
    target.txtUserBind = null;
    target.rlUserEditBind = null;
    target.txtUserDes = null;
    target.rlUserEditDes = null;
  }
}
