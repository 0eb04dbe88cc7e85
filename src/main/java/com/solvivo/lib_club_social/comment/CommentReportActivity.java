/*
 * Lets the user report a comment. Choosing one of three reasons in a radio group stores a report
 * type and enables the submit button. Tapping submit sends the report, built from the intent's
 * comment details plus app and device values and serialized as JSON. The request runs off the main
 * thread and its result comes back on the main thread. On success the screen shows a toast and
 * closes.
 */
package com.solvivo.lib_club_social.comment;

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
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_club_social.R2;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.utils.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentReportActivity extends BaseActivity {

  @BindView(R2.id.iv_back)
  ImageView back;
  @BindView(R2.id.tv_title)
  TextView title;
  @BindView(R2.id.tv_submit)
  TextView submit;
  @BindView(R2.id.rg_report)
  RadioGroup reportGroup;

  /**
   * Stays null until a radio button is checked, and the submit handler uses that to tell whether a
   * reason has been chosen.
   */
  private String reportType;

  private Context context;

  private String topicId;
  private String commentId;
  private String content;
  private String userId;
  private String userName;
  private String targetUserId;
  private String targetUserName;
  private String commentType;
  private int sourceId;

  /**
   * Holds the latest report request so that onDestroy can cancel it.
   */
  private Subscription reportSubscription;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.vidcast_activity_cmt_report);
    context = this;
    // Binding must happen before initViews, because the title and back fields are null until
    // ButterKnife fills them.
    ButterKnife.bind(this);
    initViews();
    readIntent();
    bindListeners();
  }

  @Override
  protected boolean isEventEnabled() {
    return false;
  }

  @Override
  protected void onEventReceived(Event event) {

  }

  @Override
  protected void onDestroy() {
    // Unsubscribing stops a late response from showing a toast or calling finish on an activity
    // that is already destroyed.
    if (reportSubscription != null) {
      reportSubscription.unsubscribe();
    }
    super.onDestroy();
  }

  private void readIntent() {
    Intent intent = getIntent();
    if (null != intent) {
      topicId = intent.getStringExtra("tid");
      commentId = intent.getStringExtra("cid");
      content = intent.getStringExtra("content");
      userId = intent.getStringExtra("uid");
      userName = intent.getStringExtra("uname");
      targetUserId = intent.getStringExtra("target_uid");
      targetUserName = intent.getStringExtra("target_uname");
      // The integer extra becomes a string. A missing atype yields "0", and atype 2 yields "2".
      commentType = String.valueOf(intent.getIntExtra("atype", 0));
      sourceId = intent.getIntExtra("sourceId", 0);
    }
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
    reportGroup.setOnCheckedChangeListener(new ReportCheckedListener());
    submit.setOnClickListener(new SubmitClickListener());
  }

  private class ReportCheckedListener implements RadioGroup.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
      // The three buttons map to "0", "1" and "2". Any other id leaves reportType unchanged but
      // still enables submit below.
      if (checkedId == R.id.rb_comment_report1) {
        reportType = "0";
      } else if (checkedId == R.id.rb_comment_report2) {
        reportType = "1";
      } else if (checkedId == R.id.rb_comment_report3) {
        reportType = "2";
      }
      submit.setEnabled(true);
      submit.setTextColor(Color.parseColor("#ffffff"));
    }
  }

  private class SubmitClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      // TextUtils.isEmpty is true for null, so submitting before any reason is checked shows the
      // choose-a-reason toast and sends nothing.
      if (!TextUtils.isEmpty(reportType)) {
        CommentReportParam param = new CommentReportParam();
        param.tid = topicId;
        param.cid = commentId;
        param.content = content;
        param.uid = userId;
        param.uname = userName;
        param.target_uid = targetUserId;
        param.target_uname = targetUserName;
        param.report_type = reportType;
        // The comment fields come from readIntent, so any missing string extra is sent as null.
        // The remaining fields describe the app, device, network and content language.
        param.mos = "1";
        param.mver = Constants.APP_VER;
        param.net = NetWorkChoice.getNet(context);
        param.appname = Constants.APP_NAME;
        param.dcid = Constants.PUB_CHANEL;
        param.tempid = CheckUtils.getTempId(context);
        param.lang = LangUtils.getContentLangCode(context);
        param.did = Constants.DID;
        param.pid = CheckUtils.getPID(context);
        param.atype = commentType;
        param.sourceId = sourceId;

        // Each tap starts a new request and replaces the stored subscription, so onDestroy cancels
        // only the most recent one.
        reportSubscription = ApiClient.getService(context).reportComment(new Gson().toJson(param))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultSubscriber<Void>() {
              @Override
              protected void onResponse(Void data) {
                ToastUtils.showBottomToast(context, getString(R.string.report_success));
                finish();
              }

              @Override
              protected void onFailure(Exception e) {

              }
            });
      } else {
        ToastUtils.showBottomToast(context, getString(R.string.choose_your_reason));
      }
    }
  }
}
