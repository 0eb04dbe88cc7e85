/*
 * Shows a screen for reporting a comment under one of three reasons. The comment and user details
 * arrive as intent extras, and the chosen radio button sets a report type string. Submitting sends
 * everything as a Gson-serialized CommentReportParam. A successful response shows a toast and
 * closes the screen.
 */
package com.solvivo.lib_social.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.comment.CommentReportParam;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.NetWorkChoice;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_social.R;

public class ReportCommentActivity extends BaseActivity {
    private Context context;
    private String tid;
    private String cid;
    private String content;
    private String uid;
    private String uname;
    private String targetUid;
    private String targetUname;
    private String atype;
    private String reportType;
    private int sourceId;
    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_submit)
    TextView submit;
    @BindView(R.id.rg_report)
    RadioGroup reportGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_activity_comment_report);
        context = this;
        // Binding must come after setContentView and before initViews, which uses the bound title
        // and back views.
        ButterKnife.bind(this);
        initViews();
        // Extras are read before the listeners are wired, so any submit sees them. Missing string
        // extras stay null, and sourceId defaults to 0.
        readIntent();
        bindListeners();
    }

    @Override
    protected boolean isEventEnabled() {
        // Returns false, and the onEventReceived method below has no body.
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {

    }

    private void readIntent() {
        Intent intent = getIntent();
        // With no intent, every detail field stays null, but a reason must still be picked before
        // a submit is sent.
        if (intent == null) {
            return;
        }

        tid = intent.getStringExtra("tid");
        cid = intent.getStringExtra("cid");
        content = intent.getStringExtra("content");
        uid = intent.getStringExtra("uid");
        uname = intent.getStringExtra("uname");
        targetUid = intent.getStringExtra("target_uid");
        targetUname = intent.getStringExtra("target_uname");
        atype = String.valueOf(intent.getIntExtra("atype", 0));
        sourceId = intent.getIntExtra("sourceId", 0);
    }

    private void initViews() {
        title.setText(getString(R.string.report));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindListeners() {
        reportGroup.setOnCheckedChangeListener(new ReportTypeListener());
        submit.setOnClickListener(new SubmitClickListener());
    }

    private class ReportTypeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
            // The three reasons map to "0", "1" and "2"; any other id leaves reportType as it was.
            if (id == R.id.rb_comment_report1) {
                reportType = "0";
            } else if (id == R.id.rb_comment_report2) {
                reportType = "1";
            } else if (id == R.id.rb_comment_report3) {
                reportType = "2";
            }
            // The submit button is enabled and turned white on any selection change, even for an
            // unmapped id.
            submit.setEnabled(true);
            submit.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    private class SubmitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // reportType is null until a reason is picked, so a submit before that only shows a
            // toast.
            if (TextUtils.isEmpty(reportType)) {
                ToastUtils.showBottomToast(context, getString(R.string.choose_your_reason));
                return;
            }

            CommentReportParam param = new CommentReportParam();
            param.tid = tid;
            param.cid = cid;
            param.content = content;
            param.uid = uid;
            param.uname = uname;
            param.target_uid = targetUid;
            param.target_uname = targetUname;
            param.report_type = reportType;
            param.mos = "1";
            param.mver = Constants.APP_VER;
            param.net = NetWorkChoice.getNet(context);
            param.appname = Constants.APP_NAME;
            param.dcid = Constants.PUB_CHANEL;
            param.tempid = CheckUtils.getTempId(context);
            // Uses the content language code, whereas the comment editor uses the skin language
            // code.
            param.lang = LangUtils.getContentLangCode(context);
            param.did = Constants.DID;
            param.pid= CheckUtils.getPID(context);
            param.atype = atype;
            param.sourceId = sourceId;

            String jsonParam = new Gson().toJson(param);
            ApiClient.getService(context).reportComment(jsonParam)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void reportResult) {
                        handleReportResult(reportResult);
                    }

                    // A failed request shows a failure toast, and the screen stays open.
                    @Override
                    protected void onFailure(Exception e) {
                        ToastUtils.showBottomToast(context, getString(R.string.post_failed));
                    }

                    // The response body is Void and is never read; any successful response counts
                    // as a completed report.
                    protected void handleReportResult(Void reportResult) {
                        ToastUtils.showBottomToast(context, getString(R.string.report_success));
                        finish();
                    }
                });
        }
    }
}
