/*
 * Runs the login screen: the user signs in through Facebook, Google or a phone number, each only
 * after ticking a privacy-consent checkbox, and the identity obtained is then sent to the server.
 * onCreate binds the views, registers the LoginViewModel observer, builds the clickable consent
 * text and then creates one helper per provider. Each helper's listener, on success, passes a
 * nickname, avatar, id and type code to loginToServer. Provider screens report back through
 * onActivityResult, which feeds the Facebook callback manager and then routes by request code to
 * the Google or phone helper. The observer finishes the screen with RESULT_OK once the server
 * returns a user with a non-empty uid.
 */
package com.solvivo.module_user.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.user.FacebookLogin;
import com.solvivo.lib_common.user.GoogleAccountInfo;
import com.solvivo.lib_common.user.GoogleLogin;
import com.solvivo.lib_common.user.ILoginManager;
import com.solvivo.lib_common.user.PhoneNumLogin;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.LinkSpan;
import com.solvivo.module_user.R;
import com.solvivo.module_user.R2;
import com.solvivo.module_user.viewmodel.LoginViewModel;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * Registered under this ARouter path, so other modules open the screen by path rather than by
 * class reference.
 */
@Route(path = "/user/activity/login")
public class LoginActivity extends  BaseSwipeBackActivity  implements View.OnClickListener {
    @BindView(R2.id.iv_close)
    ImageView mBack;

    @BindView(R2.id.iv_icon)
    ImageView iv_icon;

    @BindView(R2.id.txt_fb_login)
    TextView mTvFacebookLogin;
    @BindView(R2.id.txt_google_login)
    TextView mTvGoogleLogin;
    @BindView(R2.id.txt_phone_login)
    TextView mTvPhoneNumLogin;
    @BindView(R2.id.tv_privacy)
    TextView mPrivacy;
    @BindView(R2.id.cb_privacy)
    CheckBox mCheckboxPrivacy;

    /**
     * Created in onCreate; each starts its flow from onClick, and the Google and phone helpers
     * also receive their results in onActivityResult.
     */
    private GoogleLogin googleLogin;
    private FacebookLogin facebookLogin;
    private PhoneNumLogin phoneNumLogin;
    private LoginViewModel viewModel;

    /**
     * Shared with facebookLogin; onActivityResult must hand results to this same instance so the
     * Facebook flow can complete.
     */
    private CallbackManager callbackManager;

    /**
     * Holds this activity so the anonymous listeners can pass it to toasts and ARouter navigation.
     */
    private Context context;
    private static final String tag = LoginActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_login);

        context = this;
        // Must precede initViews, which reads the bound mPrivacy and mCheckboxPrivacy fields.
        ButterKnife.bind(this);

        // Runs before the provider helpers exist, so viewModel and its observer are ready before
        // any success callback reaches loginToServer.
        initViews();

        initGoogleLogin();
        initFacebookLogin();
        initPhoneNumLogin();
    }

    /**
     * Returning false opts this screen out of base-class event delivery, which is why
     * onEventReceived is empty.
     */
    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {

    }

    private void initViews() {
        // Scoped to this activity as owner, so repeated lookups return the same LoginViewModel.
        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);

        observeLoginResult(viewModel);

        mPrivacy.setText(buildPrivacyText());

        mPrivacy.setHighlightColor(getResources().getColor(R.color.white_f1));

        // Without LinkMovementMethod the LinkSpans in the text would not respond to taps.
        mPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        bindListeners();
    }

    /**
     * Builds the consent sentence with two tappable labels that open the same web route and differ
     * only in url_type, "0" for terms and "1" for privacy.
     */
    private SpannableString buildPrivacyText() {
        // 公约
        ClickDebounceListener termsListener = new ClickDebounceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 ARouter.getInstance()
                        .build("/setting/activity/web")
                        .withString("url_type", "0")
                        .navigation(context);
            }
        });

        // 隐私声明
        ClickDebounceListener policyListener =  new ClickDebounceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/setting/activity/web")
                        .withString("url_type", "1")
                        .navigation(context);
            }
        });

        // The resource carries two %s placeholders, filled with the terms label and then the
        // privacy label; the four leading spaces shift every later index by four.
        String notification = "    " + getResources().getString(R.string.privacy_notification_new);
        String terms = getResources().getString(R.string.terms_and_conditions);
        String privacy = getResources().getString(R.string.privacy_policy_new);
        String fullNotification = String.format(notification, terms, privacy);


        // Each span covers the first occurrence of its label, e.g. terms of length 18 found at
        // index 12 spans 12 to 30. Both labels must appear in the formatted text, or indexOf
        // returns -1 and setSpan throws.
        SpannableString spannableString = new SpannableString(fullNotification);
        LinkSpan termsSpan = new LinkSpan(this, termsListener, R.color.blue_steel);
        spannableString.setSpan(termsSpan, fullNotification.indexOf(terms), fullNotification.indexOf(terms) + terms.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        LinkSpan privacySpan = new LinkSpan(this, policyListener,  R.color.blue_steel);
        spannableString.setSpan(privacySpan, fullNotification.indexOf(privacy), fullNotification.indexOf(privacy) +privacy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return spannableString;
    }


    /**
     * Handles clicks from the close view and the three provider views by view id. Login clicks go
     * through attemptLogin, so consent is checked before any provider starts.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_close) {
            finish();
        } else if (i == R.id.txt_fb_login) {
            attemptLogin(facebookLogin);

        } else if (i == R.id.txt_google_login) {
            attemptLogin(googleLogin);
        } else if (i == R.id.txt_phone_login) {
            attemptLogin(phoneNumLogin);
        }
    }

    /**
     * Unchecking the consent box shows the reminder toast at once, while checking it shows
     * nothing. One ClickDebounceListener instance serves all four clickable views.
     */
    private void bindListeners() {
        mCheckboxPrivacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isChecked) {
                    ToastUtils.showBottomToast(context, getPrivacyToastMessage());
                }
            }
        });

        ClickDebounceListener listener = new ClickDebounceListener(this);
        mBack.setOnClickListener(listener);
        mTvFacebookLogin.setOnClickListener(listener);
        mTvGoogleLogin.setOnClickListener(listener);
        mTvPhoneNumLogin.setOnClickListener(listener);
    }

    /**
     * Starts the provider's login only while the consent box is checked. Otherwise it shows the
     * reminder toast and does nothing else.
     */
    private void attemptLogin(ILoginManager loginManager) {
        if (mCheckboxPrivacy.isChecked()) {
            loginManager.login();
        } else {
            ToastUtils.showBottomToast(context, getPrivacyToastMessage());
        }
    }


    /**
     * The callback manager is kept in a field because onActivityResult must forward to the
     * instance the helper was built with.
     */
    private void initFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        facebookLogin = new FacebookLogin(this, callbackManager);
        facebookLogin.setListener(new FacebookLogin.FacebookSignListener() {
            @Override
            public void facebookLoginSuccess(JSONObject jsonObject, GraphResponse response) {
                // optString returns an empty string instead of throwing for a missing key. The id
                // then serves both to build the Graph large-picture address and as the uid, sent
                // with type code "1".
                String facebookId = jsonObject.optString("id");
                String name = jsonObject.optString("name");
                String avatar = "https://graph.facebook.com/" + facebookId + "/picture?type=large";
                loginToServer(name, avatar, facebookId, "1");
            }

            @Override
            public void facebookLoginFail(JSONObject jsonObject, GraphResponse response) {
                ToastUtils.showBottomToast(context, getString(R.string.login_failed));
            }

            @Override
            public void facebookLoginError(FacebookException error) {
                // Logs the SDK message before showing the same failure toast used by the other
                // failure paths.
                Log.e(tag, error.getMessage());
                ToastUtils.showBottomToast(context, getString(R.string.login_failed));
            }
        });
    }


    /**
     * On success the phone number is stored under the "phoneNumber" preference key, then sent as
     * both nickname and uid with an empty avatar and type code "3".
     */
    private void initPhoneNumLogin() {
        phoneNumLogin = new PhoneNumLogin(this);
        phoneNumLogin.setListener(new PhoneNumLogin.PhoneNumSignListener() {
            @Override
            public void phoneNumLoginSuccess(Account account) {
                account.getId();
                String phoneNumber = account.getPhoneNumber().toString();
                account.getEmail();
                SharedPrefUtil.saveString(context, "phoneNumber", phoneNumber);
                loginToServer(phoneNumber, "", phoneNumber, "3");
            }

            @Override
            public void phoneNumLoginFail(AccountKitError error) {
                ToastUtils.showBottomToast(context, getString(R.string.login_failed));
            }

        });
    }


    private void initGoogleLogin() {
        googleLogin = new GoogleLogin(this);
        googleLogin.setListener(new GoogleLogin.GoogleSignListener() {
            @Override
            public void googleLoginSuccess(GoogleAccountInfo googleAccountInfo) {
                // Unlike the other providers, the type code comes from GoogleAccountInfo itself.
                loginToServer(googleAccountInfo.getDisplayName(), googleAccountInfo.getAvatar(), googleAccountInfo.getId(), googleAccountInfo.getLoginType());
            }

            @Override
            public void googleLoginFail(GoogleAccountInfo googleAccountInfo) {
                ToastUtils.showBottomToast(context, getString(R.string.login_failed));
            }

        });
    }

    /**
     * All three providers converge here; the outcome arrives later through the observer registered
     * in observeLoginResult.
     */
    private void loginToServer(String nickname, String icon, String uid, String loginType) {
        viewModel.login(nickname, icon, uid, loginType);
    }

    /**
     * Registers with this activity as lifecycle owner. Server errors go to onError and returned
     * data to handleUser.
     */
    private void observeLoginResult(LoginViewModel viewModel) {
        viewModel.getUser().observe(this, new LifecycleObserver<User>() {
            @Override
            protected void onDataChanged(@Nullable User result) {
                handleUser(result);
            }

            @Override
            protected void onError(Exception e) {
                Log.e(tag, "login to server failed", e);
                ToastUtils.showBottomToast(context, getString(R.string.login_failed));
            }

            // Only a non-null user with a non-empty uid counts as success: it sets RESULT_OK for
            // the caller and closes the screen. Anything else shows the failure toast and leaves
            // the screen open for another try.
            protected void handleUser(@Nullable User user) {
                if (user != null && !TextUtils.isEmpty(user.uid)) {
                    ToastUtils.showBottomToast(context, getString(R.string.login_success));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showBottomToast(context, getString(R.string.login_failed));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket the time spent on this page, so the
        // two calls must stay paired.
        MobclickAgent.onPageStart(LoginActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(LoginActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Every result goes to the Facebook callback manager first, whatever its request code. After
     * that, code 101 builds a Google sign-in task for the Google helper, and 10001 reads the phone
     * result parcelable from the extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 101) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            googleLogin.handleSignInResult(this, task);
        } else if (requestCode == 10001) {
            // With a null intent the phone result is skipped, so the phone listener receives
            // neither success nor failure.
            if (data != null) {
                AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
                phoneNumLogin.handleLoginResult(loginResult);
            }

        }
    }

    /**
     * Formats privacy_toast_notification with the same two labels, in the same order, as plain
     * text with no spans or leading spaces.
     */
    private String getPrivacyToastMessage() {
        String notification = getResources().getString(R.string.privacy_toast_notification);
        String terms = getResources().getString(R.string.terms_and_conditions);
        String privacy = getResources().getString(R.string.privacy_policy_new);
        return String.format(notification, terms, privacy);
    }

}
