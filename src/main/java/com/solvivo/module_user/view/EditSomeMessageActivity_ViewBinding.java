/*
 * Connects each view field of EditSomeMessageActivity to the view with the matching id in the
 * given root, and sets those fields back to null on unbind. Construction and unbind are paired one
 * to one.
 */
package com.solvivo.module_user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_user.R;

public class EditSomeMessageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind clears it first, and that null marks the binding as
     * already released.
     */
    private EditSomeMessageActivity target;

    @UiThread
    public EditSomeMessageActivity_ViewBinding(EditSomeMessageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or the view has
        // another type, and names the quoted field in its message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvEditProfile = Utils.findRequiredViewAsType(source, R.id.tv_edit_profile, "field 'tvEditProfile'", TextView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.editUserName = Utils.findRequiredViewAsType(source, R.id.edit_user_name, "field 'editUserName'", EditText.class);
        target.ivClearName = Utils.findRequiredViewAsType(source, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
        target.rlEditName = Utils.findRequiredViewAsType(source, R.id.rl_edit_name, "field 'rlEditName'", RelativeLayout.class);
        target.rlEditDes = Utils.findRequiredViewAsType(source, R.id.rl_edit_des, "field 'rlEditDes'", RelativeLayout.class);
        target.editUserDes = Utils.findRequiredViewAsType(source, R.id.edit_user_des, "field 'editUserDes'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditSomeMessageActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvEditProfile = null;
        target.tvSave = null;
        target.editUserName = null;
        target.ivClearName = null;
        target.rlEditName = null;
        target.rlEditDes = null;
        target.editUserDes = null;
    }
}
