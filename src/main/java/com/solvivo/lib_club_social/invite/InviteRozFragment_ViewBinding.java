/*
 * Binds the four invite TextViews of InviteRozFragment to views in the inflated layout, and clears
 * those fields again on unbind.
 */
package com.solvivo.lib_club_social.invite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_club_social.R;

public class InviteRozFragment_ViewBinding implements Unbinder {
    private InviteRozFragment target;

    @UiThread
    public InviteRozFragment_ViewBinding(InviteRozFragment target, View source) {
        // target is kept so that unbind can null the same fields; each lookup below fails if its
        // id is missing from source.
        this.target = target;

        target.mTvInviteWa = Utils.findRequiredViewAsType(source, R.id.tv_invite_wa, "field 'mTvInviteWa'", TextView.class);
        target.mTvInviteMe = Utils.findRequiredViewAsType(source, R.id.tv_invite_me, "field 'mTvInviteMe'", TextView.class);
        target.mTvInviteSms = Utils.findRequiredViewAsType(source, R.id.tv_invite_sms, "field 'mTvInviteSms'", TextView.class);
        target.mTvInviteMo = Utils.findRequiredViewAsType(source, R.id.tv_invite_mo, "field 'mTvInviteMo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteRozFragment target = this.target;
        // A second unbind call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvInviteWa = null;
        target.mTvInviteMe = null;
        target.mTvInviteSms = null;
        target.mTvInviteMo = null;
    }
}
