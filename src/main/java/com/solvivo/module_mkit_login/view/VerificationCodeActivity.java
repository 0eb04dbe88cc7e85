/*
 * Screen where the user types the SMS code sent to a +91-prefixed number and is then signed in.
 * onCreate injects the number through ARouter, binds views, starts a 60-second countdown and wires
 * up the resend link and the code input. A completed code shows a LoadingDialog and calls
 * LoginViewModel.verifyCode. The verify observer then either shows the error text, or saves the
 * account and calls login; a login result finishes the activities on ActivityStack. Once the
 * countdown ends, the resend link appears, and a code typed while it is visible only produces a
 * toast.
 */
package com.solvivo.module_mkit_login.view;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.BaseBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.activitystack.ActivityStack;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.module_mkit_login.R;
import com.solvivo.module_mkit_login.storage.VerifyStatus;
import com.solvivo.module_mkit_login.viewmodel.LoginViewModel;

@Route(path = "/login/view/verificationcodeactivity")
public class VerificationCodeActivity extends BaseSwipeBackActivity {
    /**
     * ARouter fills this in onCreate. It is stored without a prefix, and every use here prepends
     * "+91".
     */
    @Autowired
    public String phoneNumber;
    private ImageView backButton;
    private ImageView faqButton;
    private Context context;
    private TextView mobileNumberText;
    private TextView timerText;
    private TextView errorText;
    private TextView resendText;
    private NumberInputView codeInput;
    private TextView verificationText;
    private LoginViewModel viewModel;
    /**
     * A new dialog is created for each completed code entry. It stays null until the first entry,
     * and onFinish sets it back to null.
     */
    private LoadingDialog loadingDialog;
    /**
     * Each startCountDown call replaces this timer, so onDestroy cancels only the latest one.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observers are registered before the layout is set. This works because their callbacks
        // touch views only after a request the user triggers.
        viewModel = new LoginViewModel(getApplication());
        initObservers();
        ActivityStack.getInstance().push(this);
        context = this;
        // This must run before setupPhoneAndResendText, which reads phoneNumber.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_verification_code);
        backButton = findViewById(R.id.iv_code_back);
        faqButton = findViewById(R.id.iv_code_faq);
        mobileNumberText = findViewById(R.id.txt_mobilenumber);
        errorText = findViewById(R.id.txt_verification_error);
        verificationText = findViewById(R.id.txt_verification_text);
        timerText = findViewById(R.id.txt_verification_timer);
        resendText = findViewById(R.id.txt_verification_resent);
        codeInput = findViewById(R.id.edt_verification_code);
        // No SMS is requested here; the countdown starts right away.
        startCountDown();
        setupPhoneAndResendText();
        setupListeners();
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
        // Cancelling the timer keeps onTick and onFinish from touching views after destruction.
        // Dismissing the dialog keeps its window from outliving the activity.
        ActivityStack.getInstance().remove(this);
        if (timer != null) {
            timer.cancel();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initObservers() {
        viewModel.getSendPhoneResult().observe(this, new LifecycleObserver() {

            @Override
            protected void onDataChanged(@Nullable Object o) {

                handleSendPhoneResult((BaseBean) o);
            }

            @Override
            protected void onError(Exception e) {

            }

            protected void handleSendPhoneResult(@Nullable BaseBean baseBean) {
            }

        });
        viewModel.getVerifyCodeResult().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object o) {
                handleVerifyResult((BaseBean) o);
            }

            protected void handleVerifyResult(@Nullable BaseBean baseBean) {
                // Only the exact scode "200" counts as success. The view model also posts "400"
                // for transport failures, and those land in the else branch.
                if (TextUtils.equals(baseBean.getScode(), "200")) {
                    if (errorText.getVisibility() == View.VISIBLE) {
                        errorText.setVisibility(View.GONE);
                    }
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // The same prefixed string is saved as the "phoneNumber" preference and passed
                    // as the first and third login arguments, with login type "3".
                    String account = "+91" + phoneNumber;
                    SharedPrefUtil.saveString(context, "phoneNumber", account);
                    viewModel.login(account, "", account, "3");
                } else {
                    errorText.setVisibility(View.VISIBLE);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            protected void onError(Exception e) {
                errorText.setVisibility(View.VISIBLE);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        viewModel.getUserLiveData().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object o) {
                handleLogin((User) o);
            }

            protected void handleLogin(@Nullable User user) {
                // Closes every activity pushed to ActivityStack, including this one.
                ActivityStack.getInstance().finishAll();
            }

            @Override
            protected void onError(Exception e) {
                errorText.setVisibility(View.VISIBLE);
            }
        });
    }

    public void setupPhoneAndResendText() {
        mobileNumberText.setText("+91 " + phoneNumber);
        resendText.setText(createResendSpan());
        // This color int sets the highlight drawn behind the link while it is tapped.
        resendText.setHighlightColor(-921103);
        // LinkMovementMethod is required, or the ClickableSpan never receives taps.
        resendText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableString createResendSpan() {
        //点击重发
        View.OnClickListener resendListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A resend tap does nothing while VerifyStatus reports STATE_TOO_MANY.
                if (VerifyStatus.getLoginState() != VerifyStatus.STATE_TOO_MANY) {
                    viewModel.requestSmsCode("+91" + phoneNumber);
                    resendText.setVisibility(View.GONE);
                    // Replaces timer with a fresh 60-second countdown, whose onFinish shows the
                    // link again.
                    startCountDown();
                    verificationText.setVisibility(View.VISIBLE);
                    timerText.setVisibility(View.VISIBLE);
                }
            }
        };
        String resending = getString(R.string.did_not_get_code);
        SpannableString ss = new SpannableString(resending + getString(R.string.resend));

        // Only the appended resend label is clickable. For example, a 20-character prompt plus a
        // 6-character label gives a span from 20 to 26.
        ss.setSpan(new ClickableLinkSpan(resendListener), resending.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    public void startCountDown() {
        // The timer runs 60000 ms in total with 1000 ms ticks. onTick shows whole seconds left by
        // integer division, so 59500 ms displays "59s".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerText.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                resendText.setVisibility(View.VISIBLE);
                verificationText.setVisibility(View.GONE);
                timerText.setVisibility(View.GONE);
                // Setting the field to null also makes the next code entry build a new dialog.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }

            }
        };
        timer.start();
    }

    public void setupListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        codeInput.setInputListener(new NumberInputView.NumberInputListener() {
            @Override
            public void commpleteVerifyCodeInput(String code) {
                // A visible resend link means the countdown has expired, so the code is refused
                // without any request.
                if (resendText.getVisibility() == View.VISIBLE) {
                    ToastUtils.showBottomToast(context, R.string.verify_error);
                } else {
                    // LoadingDialog is abstract, which is why an empty anonymous subclass is
                    // needed here.
                    loadingDialog = new LoadingDialog(context) {

                    };
                    loadingDialog.show();
                    viewModel.verifyCode("+91" + phoneNumber, code);
                }
            }
        });
    }

    /**
     * Adapts a View.OnClickListener to a ClickableSpan. ClickableSpan.onClick(View) has the same
     * signature, so this one override serves both types.
     */
    private class ClickableLinkSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;

        ClickableLinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            listener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the link in a fixed color with no underline, replacing the default link
            // styling.
            ds.setColor(-12287052);
            ds.setUnderlineText(false);
        }
    }

}
