/*
 * Login screen offering phone-number SMS login plus Google and Facebook sign-in, all gated on the
 * privacy checkbox. Typing in the phone field drives updateNextButton, which enables the next
 * button only for a ten-digit number matching the pattern. Pressing it asks VerifyStatus whether
 * another SMS request is allowed, then has LoginViewModel request a code for the number with a +91
 * prefix. A successful send result opens the verification code screen. Social sign-in results go
 * through submitSocialLogin to viewModel.login, whose user LiveData closes the activity with
 * RESULT_OK once a user with a uid arrives.
 */
package com.solvivo.module_mkit_login.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.solvivo.lib_apidata.entities.BaseBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_common.activitystack.ActivityStack;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.user.FacebookLogin;
import com.solvivo.lib_common.user.GoogleAccountInfo;
import com.solvivo.lib_common.user.GoogleLogin;
import com.solvivo.lib_common.user.ILoginManager;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.LinkSpan;
import com.solvivo.module_mkit_login.R;
import com.solvivo.module_mkit_login.storage.VerifyStatus;
import com.solvivo.module_mkit_login.viewmodel.LoginViewModel;
import com.solvivo.module_mkit_login.widget.ButtonCircleLoadingView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Registered under this ARouter path, so callers open it by route rather than by class.
 */
@Route(path = "/login/views/loginactivity")
public class LoginActivity extends BaseSwipeBackActivity {
    private EditText phoneEdit;
    private ImageView cancelIcon;
    private TextView errorText;
    private TextView nextButton;
    private TextView nextButtonDisabled;

    private ImageView faqIcon;
    private TextView googleLoginText;
    private TextView facebookLoginText;
    private ImageView backIcon;
    /**
     * Created in initFacebookLogin; onActivityResult forwards every result to it so the Facebook
     * SDK can finish its login flow.
     */
    private CallbackManager facebookCallbackManager;
    private GoogleLogin googleLogin;
    private FacebookLogin facebookLogin;
    /**
     * Last text read from phoneEdit by updateNextButton; isPhoneValid checks this field, not the
     * live text.
     */
    private String phoneNumber;
    private Context activityContext;
    private LoginViewModel viewModel;
    private ButtonCircleLoadingView loadingView;
    private CheckBox privacyCheckBox;
    private TextView privacyPolicyText;


    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed here and removed in onDestroy, so ActivityStack tracks this screen for as long as
        // it exists.
        ActivityStack.getInstance().push(this);
        setContentView(R.layout.activity_new_login);
        activityContext = this;
        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        // Observers are attached before the views are looked up; LiveData only delivers to a
        // started activity, so the views are assigned by the time any callback reads them.
        observeViewModel(viewModel);
        faqIcon = findViewById(R.id.iv_faqs_1);
        backIcon = findViewById(R.id.iv_back);
        phoneEdit = findViewById(R.id.edt_phone);
        cancelIcon = findViewById(R.id.iv_cancel);
        errorText = findViewById(R.id.txt_error_message);
        nextButton = findViewById(R.id.txt_nextbutton);
        nextButtonDisabled = findViewById(R.id.txt_nextbuttondisable);
        loadingView = findViewById(R.id.circle_loading);
        googleLoginText = findViewById(R.id.txt_google_login);
        facebookLoginText = findViewById(R.id.txt_facebook_login);
        privacyCheckBox = findViewById(R.id.cb_privacy_policy);
        privacyPolicyText = findViewById(R.id.tv_privacy_policy);
        // Listeners are bound only after every view is found because they reference them;
        // loginWith reads the googleLogin and facebookLogin fields at click time, so creating
        // those helpers afterwards is fine.
        bindListeners();
        initGoogleLogin();
        initFacebookLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume resets to an empty field with the disabled button shown and the loading view
        // hidden.
        nextButton.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        nextButtonDisabled.setVisibility(View.VISIBLE);
        phoneEdit.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to the Facebook callback manager first; the Google check then
        // runs independently of it.
        if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }

        // Request code 101 is handled as a Google sign-in result; its account task goes to
        // GoogleLogin, which reports back through the listener set in initGoogleLogin.
        if (requestCode == 101) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            googleLogin.handleSignInResult(this, task);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        phoneEdit.clearFocus();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    private void initGoogleLogin() {
        googleLogin = new GoogleLogin(this);
        googleLogin.setListener(new GoogleLogin.GoogleSignListener() {
            @Override
            public void googleLoginSuccess(GoogleAccountInfo account) {
                // The outcome of this call arrives later through the user LiveData observer, not
                // here.
                submitSocialLogin(account.getDisplayName(), account.getAvatar(), account.getId(), account.getLoginType());
            }

            @Override
            public void googleLoginFail(GoogleAccountInfo account) {
                ToastUtils.showBottomToast(LoginActivity.this, R.string.login_failed);
            }
        });
    }

    private void initFacebookLogin() {
        facebookCallbackManager = CallbackManager.Factory.create();
        facebookLogin = new FacebookLogin(this, facebookCallbackManager);

        facebookLogin.setListener(new FacebookLogin.FacebookSignListener() {
            @Override
            public void facebookLoginSuccess(JSONObject json, GraphResponse loginResult) {
                // optString gives an empty string for a missing field, so the request is still
                // sent; the avatar address is built from the id, and the login type is the fixed
                // value 1.
                String uid = json.optString("id");
                String name = json.optString("name");
                String iconUrl = "https://graph.facebook.com/" + uid + "/picture?type=large";

                submitSocialLogin(name, iconUrl, uid, "1");
            }

            @Override
            public void facebookLoginFail(JSONObject json, GraphResponse loginResult) {
                ToastUtils.showBottomToast(activityContext, R.string.login_failed);
            }

            @Override
            public void facebookLoginError(FacebookException error) {
                Log.e("LoginActivity", error.getMessage());

                ToastUtils.showBottomToast(activityContext, R.string.login_failed);
            }
        });
    }

    public void bindListeners() {
        // Resets the same state as onResume and also hides the cancel icon, which updateNextButton
        // only shows for a rejected ten-digit number.
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneEdit.setText("");
                errorText.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                nextButtonDisabled.setVisibility(View.VISIBLE);
                cancelIcon.setVisibility(View.GONE);

            }
        });

        googleLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loginWith enforces the privacy checkbox before either provider starts its flow.
                loginWith(googleLogin);
            }
        });

        facebookLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWith(facebookLogin);
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        faqIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, so the button state, error text and privacy links are
                // refreshed on each keystroke.
                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The SMS request is gated first on consent, then on the daily throttle.
                if (privacyCheckBox.isChecked()) {

                    // getLoginState also records this attempt when it allows it, so every allowed
                    // press counts toward the daily limit even if the request itself later fails.
                    int status = VerifyStatus.getLoginState();
                    if (status == VerifyStatus.STATE_WAIT_5_MIN) {
                        ToastUtils.showBottomToast(activityContext,"login in 5 m");
                    } else if (status == VerifyStatus.STATE_TOO_MANY) {
                        ToastUtils.showBottomToast(activityContext,R.string.request_too_many);
                    } else {
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.startLoading();
                        // The field holds the bare ten-digit number, and the country prefix is
                        // added only for this request.
                        viewModel.requestSmsCode("+91"+phoneEdit.getText().toString());
                    }

                } else {
                    ToastUtils.showBottomToast(activityContext, getPrivacyToastMessage());
                }

            }
        });
    }

    /**
     * Starts the provider's own login only after consent; its result comes back through the
     * listener installed in initGoogleLogin or initFacebookLogin.
     */
    private void loginWith(ILoginManager iLogin) {
        if (privacyCheckBox.isChecked()) {
            iLogin.login();
        } else {
            ToastUtils.showBottomToast(activityContext, getPrivacyToastMessage());
        }
    }

    public void updateNextButton() {
        // isPhoneValid reads this cached value, so it must run after this assignment.
        phoneNumber = phoneEdit.getText().toString();
        // The privacy text is rebuilt with fresh click spans on every change; LinkMovementMethod
        // is what lets those spans react to taps.
        privacyPolicyText.setText(buildPrivacyText());
        privacyPolicyText.setHighlightColor(getResources().getColor(R.color.white_f1));
        privacyPolicyText.setMovementMethod(LinkMovementMethod.getInstance());
        // Only exactly ten characters are judged: 9876543210 enables the button, 5876543210 shows
        // the error and cancel icon, and 98765 keeps the disabled button shown.
        if (phoneNumber.length() == 10) {
            nextButton.setVisibility(View.VISIBLE);
            nextButtonDisabled.setVisibility(View.GONE);
            if (!isPhoneValid()) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(R.string.phone_number_error);
                nextButton.setVisibility(View.GONE);
                nextButtonDisabled.setVisibility(View.VISIBLE);
                cancelIcon.setVisibility(View.VISIBLE);
            } else {
                errorText.setVisibility(View.GONE);
                nextButtonDisabled.setVisibility(View.GONE);
                cancelIcon.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
            }
        } else {
            nextButton.setVisibility(View.GONE);
            nextButtonDisabled.setVisibility(View.VISIBLE);
        }
    }

    public boolean isPhoneValid() {
        // Accepts exactly ten digits whose first digit is 6, 7, 8 or 9; the pattern is compiled on
        // every call.
        Pattern phonePattern = Pattern.compile("^[6789]\\d{9}$");
        Matcher matcherPhone = phonePattern.matcher(phoneNumber);
        return matcherPhone.matches();
    }

    private SpannableString buildPrivacyText() {
        // Debounced listeners open the shared web route, with url_type 0 for terms and 1 for the
        // privacy policy.
        ClickDebounceListener termsClickListener = new ClickDebounceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/setting/activity/web").withString("url_type", "0")
                        .navigation(activityContext);
            }
        });
        ClickDebounceListener privacyPolicyClickListener = new ClickDebounceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/setting/activity/web").withString("url_type", "1")
                        .navigation(activityContext);
            }
        });
        String notification = getResources().getString(R.string.privacy_notification_new);
        String terms = getResources().getString(R.string.terms_and_conditions);
        String privacy = getResources().getString(R.string.privacy_policy_new);
        // The notification resource takes the two link texts as format arguments; each span is
        // placed on the first occurrence of its text found by indexOf, so both texts must appear
        // in the formatted string.
        String fullNotification = String.format(notification, terms, privacy);
        SpannableString privacyString = new SpannableString(fullNotification);
        LinkSpan termsSpan = new LinkSpan(this, termsClickListener, R.color.blue_steel);
        int termsStart = fullNotification.indexOf(terms);
        privacyString.setSpan(termsSpan, termsStart, termsStart + terms.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        LinkSpan privacySpan = new LinkSpan(this, privacyPolicyClickListener, R.color.blue_steel);
        privacyString.setSpan(privacySpan, fullNotification.indexOf(privacy),
                fullNotification.indexOf(privacy) + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return privacyString;
    }

    private void observeViewModel(LoginViewModel viewModel) {
        viewModel.getUserLiveData().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                handleUser((User) data);
            }

            protected void handleUser(@Nullable User data) {
                // Login counts as successful only with a non-empty uid: success sets RESULT_OK and
                // closes the screen, while anything else shows a failure toast and stays.
                if (data != null && !TextUtils.isEmpty(data.uid)) {
                    ToastUtils.showBottomToast(activityContext, R.string.login_success);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showBottomToast(activityContext, R.string.login_failed);
                }
            }

            @Override
            protected void onError(Exception error) {
                ToastUtils.showBottomToast(activityContext, R.string.login_failed);
            }
        });

        viewModel.getSendPhoneResult().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                handleCodeResult((BaseBean) data);
            }

            protected void handleCodeResult(@Nullable BaseBean data) {
                // Loading stops on both outcomes before the result is inspected.
                loadingView.stopLoading();
                loadingView.setVisibility(View.GONE);
                // Only the status code 200 counts as sent; the verification screen receives the
                // field's text without the +91 prefix.
                if (TextUtils.equals(data.getScode(), "200")) {
                    errorText.setVisibility(View.GONE);
                    RouteNavigator.openVerificationCode(phoneEdit.getText().toString());

                } else {
                    errorText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onError(Exception error) {
                // A failed request resets the loading view the same way as a rejected response and
                // shows the error text.
                loadingView.stopLoading();
                loadingView.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);

            }
        });
    }

    private void submitSocialLogin(String displayName, String avatarUrl, String uid, String loginType) {
        // The result is not returned here; it reaches handleUser through the user LiveData
        // observer.
        viewModel.login(displayName, avatarUrl, uid, loginType);
    }

    private String getPrivacyToastMessage() {
        // Uses the same two link texts as buildPrivacyText, formatted into a plain toast message
        // without clickable spans.
        String notification = getResources().getString(R.string.privacy_toast_notification);
        String terms = getResources().getString(R.string.terms_and_conditions);
        String privacy = getResources().getString(R.string.privacy_policy_new);
        return String.format(notification, terms, privacy);
    }
}
