/*
 * A form for applying to join as a we-media creator: name, email, WhatsApp and Facebook are
 * required, Instagram is optional, and a privacy checkbox comes with linked terms and policy text.
 * Text watchers and the checkbox listener keep the has* flags current and call updateSendButton,
 * which only restyles the send button. The real gate is SubmitClickListener: it rechecks the
 * checkbox, the required fields and the email pattern before it shows the loading dialog and calls
 * submitJoinRequest. The request callbacks dismiss the dialog and show a toast, and they clear the
 * inputs on success.
 */
package com.solvivo.module_me.wemedia;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.WeMediaRepository;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.utils.DialogUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.LinkSpan;
import com.solvivo.lib_common.widget.SoftKeyBoardListener;
import com.solvivo.module_me.R;
import com.solvivo.module_me.R2;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/me/activity/joinwemedia")
public class JoinWeMediaActivity extends BaseSwipeBackActivity {

    @BindView(R2.id.iv_back)
    ImageView mBack;

    @BindView(R2.id.tv_title)
    TextView mTitle;

    @BindView(R2.id.et_facebook)
    EditText mFacebook;

    @BindView(R2.id.tv_privacy)
    TextView mPrivacy;

    @BindView(R2.id.cb_privacy)
    CheckBox mCheckboxPrivacy;

    @BindView(R2.id.et_name)
    EditText mName;

    @BindView(R2.id.et_email)
    EditText mEmail;

    @BindView(R2.id.et_whatsapp)
    EditText mWhatsapp;

    @BindView(R2.id.et_instagram)
    EditText mInstagram;

    @BindView(R2.id.tv_send)
    TextView mSend;

    /**
     * Set to this activity; the callbacks use it for toasts, navigation and the repository.
     */
    private Context context;

    /**
     * Created once in onCreate and shown before each submission; both request callbacks dismiss
     * it.
     */
    private Dialog loadingDialog;

    /**
     * Each flag records whether its required field is non-empty, as reported by the text watchers.
     * They only drive how the send button looks, because SubmitClickListener re-reads the fields
     * itself.
     */
    private boolean hasFacebook;
    private boolean hasName;
    private boolean hasEmail;
    private boolean hasWhatsapp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_join_wemedia);

        ButterKnife.bind(this);
        context = this;
        initTitleAndBack();
        loadingDialog = DialogUtils.createDialog(this);
        initListeners();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event eventBus) {

    }

    private void initListeners(){
        // For two specific package names the privacy checkbox starts hidden.
        if (TextUtils.equals(com.solvivo.lib_apidata.Constants.APP_PACKAGENAME, "videos.share.rozdhan") || TextUtils.equals(com.solvivo.lib_apidata.Constants.APP_PACKAGENAME, "game.community.khelog")) mCheckboxPrivacy.setVisibility(View.GONE);

        mSend.setOnClickListener(new SubmitClickListener());

        // While the soft keyboard is open, the send button and the privacy row are hidden; they
        // reappear when it closes.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mSend.setVisibility(View.GONE);
                mPrivacy.setVisibility(View.GONE);
                mCheckboxPrivacy.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                mSend.setVisibility(View.VISIBLE);
                mPrivacy.setVisibility(View.VISIBLE);
                mCheckboxPrivacy.setVisibility(View.VISIBLE);
            }
        });

        mFacebook.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length counts untrimmed text, so a field holding only spaces turns the flag
                // on, but submission still rejects it after trimming.
                if (s.length() > 0){
                    hasFacebook = true;
                }else {
                    hasFacebook = false;
                }
                updateSendButton();
            }
        });

        mWhatsapp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    hasWhatsapp = true;
                }else {
                    hasWhatsapp = false;
                }
                updateSendButton();
            }
        });

        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    hasName = true;
                }else {
                    hasName = false;
                }
                updateSendButton();
            }
        });

        mEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit resets the email background, which removes the error styling set when
                // the pattern check fails.
                mEmail.setBackgroundResource(R.drawable.edit_selector);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    hasEmail = true;
                }else {
                    hasEmail = false;
                }
                updateSendButton();
            }
        });

        mPrivacy.setText(buildPrivacyText());
        mPrivacy.setHighlightColor(0xfff1f1f1);
        // LinkMovementMethod makes the TextView pass taps on clickable spans through to them;
        // without it, the links below would not respond.
        mPrivacy.setMovementMethod(LinkMovementMethod.getInstance());


        mCheckboxPrivacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the box shows a reminder toast, while checking it is silent; either
                // way the button styling is refreshed.
                if (!isChecked){
                    ToastUtils.showBottomToast(JoinWeMediaActivity.this, privacyToastText());
                }
                updateSendButton();
            }
        });
    }


    /**
     * Builds the privacy sentence and turns the terms title and the policy title into links. Both
     * open /setting/activity/web, with url_type "0" for the terms and "1" for the policy.
     */
    private SpannableString buildPrivacyText() {
        ClickDebounceListener termsAndConditionsClickListener = new ClickDebounceListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/setting/activity/web")
                        .withString("url_type", "0")
                        .navigation(context);
            }
        });
        ClickDebounceListener privacyPolicyClickListener = new ClickDebounceListener(new View
                .OnClickListener
                () {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/setting/activity/web")
                        .withString("url_type", "1")
                        .navigation(context);
            }
        });

        // The template is formatted with the terms title first and the policy title second. For
        // example, the template "Agree to %s and %s" becomes "     Agree to Terms and Privacy",
        // including the five leading spaces.
        String sourceText = "     "+getResources().getString(R.string.privacy_notification_new);
        String termsText = getResources().getString(R.string.terms_and_conditions);
        String privacyText = getResources().getString(R.string.privacy_policy_new);
        sourceText = String.format(sourceText, termsText, privacyText);
        SpannableString privacyNotifier = new SpannableString(sourceText);
        LinkSpan termsAndConditionsSpan = new LinkSpan(this,
                termsAndConditionsClickListener,
                R.color.blue_steel);
        // The span runs from the first occurrence of the terms title to its end; in the example
        // above, "Terms" starts at index 14, so the span is [14, 19).
        privacyNotifier.setSpan(termsAndConditionsSpan, sourceText.indexOf(termsText),
                sourceText.indexOf(termsText) +
                        termsText.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        LinkSpan privacyPolicySpan = new LinkSpan(this,
                privacyPolicyClickListener,
                R.color.blue_steel);
        // The policy link is placed the same way, at the first occurrence of the policy title in
        // the formatted text.
        privacyNotifier.setSpan(privacyPolicySpan, sourceText.indexOf(privacyText),
                sourceText.indexOf(privacyText) +
                        privacyText.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return privacyNotifier;
    }

    /**
     * Fills the same two titles into the toast template that is shown whenever the box is
     * unchecked or a submission is tried without it.
     */
    private String privacyToastText() {
        return String.format(getResources().getString(R.string.privacy_toast_notification),
                getResources().getString(R.string.terms_and_conditions),
                getResources().getString(R.string.privacy_policy_new));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a named page view in addition to the session resume; onPause ends both in the
        // same order.
        MobclickAgent.onPageStart("JoinWeMediaActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("JoinWeMediaActivity");
        MobclickAgent.onPause(this);

    }

    private void initTitleAndBack(){
        mTitle.setText(getString(R.string.setting_join_media));

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JoinWeMediaActivity.this.finish();
            }
        });
    }

    private void submitJoinRequest(String wemediaName, String email, String whatsapp, String facebook,
                                   String instagram){
        // A new repository is created for every submission.
        WeMediaRepository weMediaRepository = new WeMediaRepository(context);
        weMediaRepository.joinWeMedia(wemediaName, email, whatsapp, facebook, instagram)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Object>() {
                    @Override
                    protected void onResponse(Object body) {
                        // Clearing the fields fires their watchers, which turn the has* flags off
                        // and bring the send button back to grey styling.
                        clearInputs();
                        DialogUtils.dismissDialog(loadingDialog);
                        ToastUtils.showBottomToast(context, R.string.successful);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // On failure the inputs are kept, so the user can retry without typing
                        // them again.
                        DialogUtils.dismissDialog(loadingDialog);
                        ToastUtils.showBottomToast(context, R.string.try_again);
                    }
                });
    }

    private void clearInputs(){
        mName.setText("");
        mFacebook.setText("");
        mWhatsapp.setText("");
        mEmail.setText("");
        mInstagram.setText("");
    }

    /**
     * The active styling appears only when all four required flags are on and the box is checked;
     * Instagram never counts.
     */
    private void updateSendButton(){
        if (hasName && hasEmail && hasWhatsapp && hasFacebook && mCheckboxPrivacy.isChecked()){
            mSend.setBackgroundResource(R.drawable.selector_done);
            mSend.setTextColor(Color.WHITE);
        }else {
            mSend.setBackgroundColor(0xfff1f1f1);
            mSend.setTextColor(0xff303030);
        }
    }

    private class SubmitClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The checks run in this order: privacy box, Facebook, name, empty email, email
            // pattern, WhatsApp. The first check that fails shows a toast and returns, and nothing
            // is sent.
            if (!mCheckboxPrivacy.isChecked()) {
                ToastUtils.showBottomToast(JoinWeMediaActivity.this, privacyToastText());
                return;
            }

            String facebookName, wemediaName, email, whatsapp, instagram;

            facebookName = mFacebook.getText().toString().trim();
            wemediaName = mName.getText().toString().trim();
            email = mEmail.getText().toString().trim();
            whatsapp = mWhatsapp.getText().toString().trim();
            instagram = mInstagram.getText().toString().trim();

            if (TextUtils.isEmpty(facebookName)){
                ToastUtils.showBottomToast(context, R.string.empty_facebook);
                return;
            }

            if (TextUtils.isEmpty(wemediaName)){
                ToastUtils.showBottomToast(context, R.string.empty_name);
                return;
            }

            if (TextUtils.isEmpty(email)){
                ToastUtils.showBottomToast(context, R.string.empty_email);
                return;
            }

            Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-" +
                    ".]\\w+)*");
            Matcher matcher = emailPattern.matcher(email);
            if (!matcher.matches()){
                ToastUtils.showBottomToast(context, R.string.empty_error);
                // The red background stays until the next edit of the email field, when its
                // watcher resets it.
                mEmail.setBackgroundResource(R.drawable.me_shape_corners_0_read);
                return;
            }

            if (TextUtils.isEmpty(whatsapp)){
                ToastUtils.showBottomToast(context, R.string.empty_whatsapp);
                return;
            }

            // The dialog is shown only after every check has passed, so each call to
            // submitJoinRequest has a showing dialog for its callbacks to dismiss.
            DialogUtils.showDialog(loadingDialog);

            // The Facebook name goes fourth, matching the parameter order of submitJoinRequest
            // rather than the order in which the fields were read.
            submitJoinRequest(wemediaName, email, whatsapp, facebookName, instagram);

        }
    }

}
