/*
 * Connects the six view fields of EditUserProfileActivity to the views with matching ids in the
 * given root, and sets them back to null in unbind. The activity calls unbind in onDestroy before
 * super.onDestroy.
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

public class EditUserProfileActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it first, so calling unbind again throws
     * IllegalStateException.
     */
    private EditUserProfileActivity target;

    @UiThread
    public EditUserProfileActivity_ViewBinding(EditUserProfileActivity target, View source) {
        this.target = target;

        // rlRoot is the view later passed to AvatarPopupHelper.showAvatarPopup. A missing id or
        // wrong view type makes construction fail, with the quoted field name in the message.
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.edtNickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'edtNickname'", EditText.class);
        target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edtDescription'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditUserProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlRoot = null;
        target.ivBack = null;
        target.tvSave = null;
        target.ivAvatar = null;
        target.edtNickname = null;
        target.edtDescription = null;
    }
}
