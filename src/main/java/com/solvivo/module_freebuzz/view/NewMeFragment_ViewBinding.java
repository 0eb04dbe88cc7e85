/*
 * Binds fifteen required views of the personal-center layout into NewMeFragment's fields and
 * clears the same fifteen on unbind. ButterKnife.bind in the fragment builds it from the fragment
 * and its root view, and the fragment later calls unbind on the returned object.
 */
package com.solvivo.module_freebuzz.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_freebuzz.R;

/**
 * @描述: NewMeFragment布局
 */
public class NewMeFragment_ViewBinding implements Unbinder {
    private NewMeFragment fragment;

    @UiThread
    public NewMeFragment_ViewBinding(NewMeFragment fragment, View root) {
        this.fragment = fragment;

        // viewBg is a plain View, so the untyped lookup is used; the other lookups also check the
        // view's class and throw on a mismatch.
        fragment.viewBg = Utils.findRequiredView(root, R.id.view_bg, "field 'viewBg'");
        fragment.mIvLogin = Utils.findRequiredViewAsType(root, R.id.iv_login, "field 'mIvLogin'", ImageView.class);
        fragment.mTvName = Utils.findRequiredViewAsType(root, R.id.tv_name, "field 'mTvName'", TextView.class);
        fragment.mTvInviteTxt = Utils.findRequiredViewAsType(root, R.id.tv_invite_txt, "field 'mTvInviteTxt'", TextView.class);
        fragment.mIvShareWa = Utils.findRequiredViewAsType(root, R.id.iv_share_wa, "field 'mIvShareWa'", ImageView.class);
        fragment.mIvShareMs = Utils.findRequiredViewAsType(root, R.id.iv_share_ms, "field 'mIvShareMs'", ImageView.class);
        fragment.mIvShareSms = Utils.findRequiredViewAsType(root, R.id.iv_share_sms, "field 'mIvShareSms'", ImageView.class);
        fragment.mIvShareMo = Utils.findRequiredViewAsType(root, R.id.iv_share_mo, "field 'mIvShareMo'", ImageView.class);
        fragment.mLlShare = Utils.findRequiredViewAsType(root, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
        fragment.mCaMedia = Utils.findRequiredViewAsType(root, R.id.ca_media, "field 'mCaMedia'", FrameLayout.class);
        fragment.mCaJoin = Utils.findRequiredViewAsType(root, R.id.ca_join, "field 'mCaJoin'", FrameLayout.class);
        fragment.mTvLangDes = Utils.findRequiredViewAsType(root, R.id.tv_lang_des, "field 'mTvLangDes'", TextView.class);
        fragment.mCaLang = Utils.findRequiredViewAsType(root, R.id.ca_lang, "field 'mCaLang'", FrameLayout.class);
        fragment.mCaSetting = Utils.findRequiredViewAsType(root, R.id.ca_setting, "field 'mCaSetting'", FrameLayout.class);

        // A missing id throws at bind time with the quoted field name, so a layout change that
        // drops any of these views fails immediately rather than leaving null fields.
        fragment.adContainer = Utils.findRequiredViewAsType(root, R.id.v_ad_container, "field 'adContainer'", LinearLayout.class);
    }

    /**
     * Drops the fragment reference before clearing the fields, so a second unbind throws
     * IllegalStateException. After this, fragment code that touches these fields sees null, which
     * is why onActivityResult checks them.
     */
    @CallSuper
    @Override
    public void unbind() {
        NewMeFragment target = this.fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        target.viewBg = null;
        target.mIvLogin = null;
        target.mTvName = null;
        target.mTvInviteTxt = null;
        target.mIvShareWa = null;
        target.mIvShareMs = null;
        target.mIvShareSms = null;
        target.mIvShareMo = null;
        target.mLlShare = null;
        target.mCaMedia = null;
        target.mCaJoin = null;
        target.mTvLangDes = null;
        target.mCaLang = null;
        target.mCaSetting = null;

        target.adContainer = null;
    }
}
