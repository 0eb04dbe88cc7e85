/*
 * Submit is enabled only after a reason is chosen: the radio group's change listener maps the
 * checked button's id to its code through two parallel arrays. send reads the target's ids and
 * types from the launching intent and disables the button while the request runs. It re-enables
 * the button on failure, so only one report is pending at a time; on success the screen finishes.
 */
package com.solvivo.module_setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.module_setting.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reports an article or video (RouteNavigator.openReportNew): the user picks one of the five
 * reasons that article/report takes (val euf, vid, cs, vls, dra), may describe it, and submits;
 * the screen closes once the report is sent and stays, with a message, when it could not be.
 */
@Route(path = "/setting/activity/reportnew")
public class ReportNewActivity extends BaseActivity {
    /**
     * REASON_IDS[i] and REASONS[i] must stay aligned, because the i-th button sends the i-th code;
     * for example, rb_report_cs sends "cs".
     */
    private static final int[] REASON_IDS = {R.id.rb_report_euf, R.id.rb_report_vid, R.id.rb_report_cs,
            R.id.rb_report_vls, R.id.rb_report_dra};
    private static final String[] REASONS = {"euf", "vid", "cs", "vls", "dra"};

    /**
     * Null until the first check; an id that matches no entry leaves the previous code in place.
     */
    private String reason;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_report);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.report);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        final TextView submit = findViewById(R.id.tv_submit);
        ((RadioGroup) findViewById(R.id.rg_report)).setOnCheckedChangeListener((group, id) -> {
            for (int i = 0; i < REASON_IDS.length; i++) {
                if (REASON_IDS[i] == id) {
                    reason = REASONS[i];
                }
            }
            // Enabled as soon as any code has been chosen.
            submit.setEnabled(reason != null);
        });
        submit.setOnClickListener(v -> send());
    }

    private void send() {
        Intent intent = getIntent();
        String desc = ((EditText) findViewById(R.id.et_report_desc)).getText().toString();
        // Disabled before the request so that a second tap cannot send a duplicate report while
        // the first is still pending.
        findViewById(R.id.tv_submit).setEnabled(false);
        // Missing int extras default to 0 and missing string extras arrive as null; the
        // description may be empty.
        ApiClient.getService(context).sendReport(intent.getStringExtra("cid"), intent.getStringExtra("tid"),
                intent.getIntExtra("atype", 0), intent.getIntExtra("sourceId", 0), intent.getIntExtra("stid", 0), reason, desc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void response) {
                        ToastUtils.showBottomToast(context, getString(R.string.report_success));
                        finish();
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Re-enabled only on failure, so the user can try again with the same
                        // reason and text.
                        findViewById(R.id.tv_submit).setEnabled(true);
                        ToastUtils.showBottomToast(context, getString(R.string.setting_report_failed));
                    }
                });
    }

    @Override
    protected boolean isEventEnabled() {
        // This screen takes no bus events, so the handler below stays empty.
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {
    }
}
