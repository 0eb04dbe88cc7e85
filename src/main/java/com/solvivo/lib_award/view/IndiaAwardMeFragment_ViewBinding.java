/*
 * Connects the fragment's view fields to its inflated layout. The constructor finds each view by
 * id, checks its type and stores it in the matching fragment field, and unbind sets those fields
 * back to null. The fragment calls unbind from onDestroyView, so one binding covers the lifetime
 * of one view tree.
 */
package com.solvivo.lib_award.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_award.R;

public class IndiaAwardMeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields were filled; it becomes null once unbind has run, which marks the
     * binding as used up.
     */
    private IndiaAwardMeFragment target;

    @UiThread
    public IndiaAwardMeFragment_ViewBinding(IndiaAwardMeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing from
        // the layout or the view has another type. A layout change therefore fails at bind time
        // instead of surfacing later as a null field.
        target.mImgMeHead = Utils.findRequiredViewAsType(source, R.id.img_me_head, "field 'mImgMeHead'", ImageView.class);
        target.mTvMeLogin = Utils.findRequiredViewAsType(source, R.id.tv_me_login, "field 'mTvMeLogin'", TextView.class);
        target.mTvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'mTvMeName'", TextView.class);
        target.mTvMeCode = Utils.findRequiredViewAsType(source, R.id.tv_me_code, "field 'mTvMeCode'", TextView.class);
        target.mTvMeCoinsBar = Utils.findRequiredViewAsType(source, R.id.tv_me_coins_bar, "field 'mTvMeCoinsBar'", TextView.class);
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
        target.mTvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'mTvWithdraw'", TextView.class);
        target.mTvTodayCoins = Utils.findRequiredViewAsType(source, R.id.tv_today_coins, "field 'mTvTodayCoins'", TextView.class);
        target.mTvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'mTvInvite'", TextView.class);
        target.mTvIncomeHistory = Utils.findRequiredViewAsType(source, R.id.tv_income_history, "field 'mTvIncomeHistory'", TextView.class);
        target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
        target.mTvMeJoin = Utils.findRequiredViewAsType(source, R.id.tv_me_join, "field 'mTvMeJoin'", TextView.class);
        target.mTvMeWemedia = Utils.findRequiredViewAsType(source, R.id.tv_me_wemedia, "field 'mTvMeWemedia'", TextView.class);
        target.mTvMeFaq = Utils.findRequiredViewAsType(source, R.id.tv_me_faq, "field 'mTvMeFaq'", TextView.class);
        target.mTvMeFeedbackUs = Utils.findRequiredViewAsType(source, R.id.tv_me_feedback_us, "field 'mTvMeFeedbackUs'", TextView.class);
        target.mTvMeLang = Utils.findRequiredViewAsType(source, R.id.tv_me_lang, "field 'mTvMeLang'", TextView.class);
        target.mTvMeSetting = Utils.findRequiredViewAsType(source, R.id.tv_me_setting, "field 'mTvMeSetting'", TextView.class);
        target.mTvMeCheckUpdate = Utils.findRequiredViewAsType(source, R.id.tv_me_check_update, "field 'mTvMeCheckUpdate'", TextView.class);
        target.adContainerBottom = Utils.findRequiredViewAsType(source, R.id.v_ad_container_bottom, "field 'adContainerBottom'", LinearLayout.class);
        // The ad containers are bound last, but the order does not matter because each lookup is
        // independent of the others.
        target.adContainerFloat = Utils.findRequiredViewAsType(source, R.id.v_ad_container_float, "field 'adContainerFloat'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared before the views are released.
        // A second call then hits the null check and throws instead of running twice.
        IndiaAwardMeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field stops the fragment from holding on to the destroyed view tree once
        // its view is gone.
        target.mImgMeHead = null;
        target.mTvMeLogin = null;
        target.mTvMeName = null;
        target.mTvMeCode = null;
        target.mTvMeCoinsBar = null;
        target.mTvBalance = null;
        target.mTvWithdraw = null;
        target.mTvTodayCoins = null;
        target.mTvInvite = null;
        target.mTvIncomeHistory = null;
        target.mTvRank = null;
        target.mTvMeJoin = null;
        target.mTvMeWemedia = null;
        target.mTvMeFaq = null;
        target.mTvMeFeedbackUs = null;
        target.mTvMeLang = null;
        target.mTvMeSetting = null;
        target.mTvMeCheckUpdate = null;
        target.adContainerBottom = null;
        target.adContainerFloat = null;
    }
}
