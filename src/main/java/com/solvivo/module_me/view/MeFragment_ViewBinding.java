/*
 * Binds MeFragment's twelve view fields from the inflated layout and clears them again. The
 * constructor looks up each id in the source view and throws if a view is missing or, for the
 * typed lookups, has the wrong class. unbind nulls the same fields and drops its fragment
 * reference. Because that reference doubles as the "still bound" marker, a second unbind throws
 * instead of silently passing.
 */
package com.solvivo.module_me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_me.R;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and the null is what makes a repeated unbind
     * detectable.
     */
    private MeFragment target;

    @UiThread
    public MeFragment_ViewBinding(MeFragment target, View source) {
        this.target = target;

        // The quoted strings are field descriptions used in the exception message when a lookup
        // fails.
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
        target.ivLogin = Utils.findRequiredViewAsType(source, R.id.iv_login, "field 'ivLogin'", ImageView.class);
        target.weMedia = Utils.findRequiredViewAsType(source, R.id.item_wemdia, "field 'weMedia'", MeItemView.class);
        target.joinWeMedia = Utils.findRequiredViewAsType(source, R.id.item_join_wemedia, "field 'joinWeMedia'", MeItemView.class);
        target.tvLang = Utils.findRequiredViewAsType(source, R.id.tv_lang, "field 'tvLang'", TextView.class);
        target.tvLangDes = Utils.findRequiredViewAsType(source, R.id.tv_lang_des, "field 'tvLangDes'", TextView.class);
        target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.tvInviteFriend = Utils.findRequiredViewAsType(source, R.id.tv_invite_friend, "field 'tvInviteFriend'", TextView.class);
        // The update dot and the divider are looked up as plain View, so no type check applies to
        // them.
        target.mUpdateDot = Utils.findRequiredView(source, R.id.view_update_dot, "field 'mUpdateDot'");
        target.view_divide1 = Utils.findRequiredView(source, R.id.view_divide1, "field 'view_divide1'");
        target.mRvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'mRvGroup'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Takes a local copy and clears the field before touching the fragment, so even a partly
        // failed unbind counts as cleared.
        final MeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLogin = null;
        target.ivLogin = null;
        target.weMedia = null;
        target.joinWeMedia = null;
        target.tvLang = null;
        target.tvLangDes = null;
        target.tvSetting = null;
        target.textView = null;
        target.tvInviteFriend = null;
        target.mUpdateDot = null;
        target.view_divide1 = null;
        target.mRvGroup = null;
    }
}
