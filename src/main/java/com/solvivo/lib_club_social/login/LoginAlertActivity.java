/*
 * Presents a login prompt with phone-number, Facebook and Google sign-in, each gated on a privacy
 * checkbox, and closes itself once the view model publishes a User. onCreate binds the views and
 * logs an open event, then wires views, click handlers, the login-result observer and the
 * country-code dialog, in that order. Phone sign-in goes through PhoneNumLogin, whose success
 * callback passes the number to viewModel.login. Results from the external sign-in screens come
 * back through onActivityResult, sorted by request code. An incoming "AccountKitActivity" event
 * presses the phone input's next button by reflection, and analytics page timing is paired across
 * onResume and onPause.
 */
package com.solvivo.lib_club_social.login;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.CallbackManager;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.LoginFlowState;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.solvivo.lib_apidata.entities.AreacodeBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_club_social.R2;
import com.solvivo.lib_club_social.adapter.CountryCodeAdapter;
import com.solvivo.lib_club_social.viewmodel.VidcastSocialViewmodel;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_common.user.FacebookLogin;
import com.solvivo.lib_common.user.GoogleLogin;
import com.solvivo.lib_common.user.PhoneNumLogin;
import com.solvivo.lib_common.utils.CountryAreaCodes;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.LinkSpan;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Registered with ARouter under this path string, so other modules can open the screen by path
 * without referencing the class.
 */
@Route(path = "/Snaplib_vidcast_social/LoginAlertActivity")
public class LoginAlertActivity extends BaseActivity {

    /**
     * Scoped to this activity through ViewModelProviders. Its result LiveData is what ends the
     * screen in observeLoginState.
     */
    private VidcastSocialViewmodel viewModel;
    /**
     * onActivityResult forwards results to it only when it is non-null.
     */
    private CallbackManager callbackManager;
    FacebookLogin facebookLogin;
    /**
     * Created in setupPhoneLogin during initViews. It receives the result for request code 10001
     * in onActivityResult.
     */
    PhoneNumLogin phoneNumLogin;
    GoogleLogin googleLogin;

    private ImageView closeView;
    private CheckBox privacyCheckBox;
    private EditText phoneNumberInput;
    private TextView phoneLoginView;
    /**
     * Filled by ButterKnife.bind in onCreate through LoginAlertActivity_ViewBinding rather than in
     * initViews. It stays null until that call, and setupListeners dereferences it.
     */
    @BindView(R2.id.tv_country_areacode)
    TextView tvCountryAreacode;
    private View facebookLoginView;
    private View googleLoginView;
    /**
     * Built once by initCountryCodeDialog and reused for every show. showCountryCodeDialog does
     * nothing while it is null.
     */
    private AlertDialog countryCodeDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vidcast_login_alert);
        // Must come after setContentView so the bound view exists in the inflated layout.
        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this).get(VidcastSocialViewmodel.class);

        ReportSender.Builder builder = new ReportSender.Builder();
        builder.build(this).sendEventLog("login", "user_open", null);

        // The order matters: initViews assigns the views that setupListeners dereferences. The
        // dialog is built last, which is early enough because the area-code click can only fire
        // after onCreate returns.
        initViews();
        setupListeners();
        observeLoginState();
        initCountryCodeDialog();
    }

    /**
     * Any User payload finishes the activity. Other payload types leave the prompt open with no
     * feedback from this observer; an error shows the login-failed toast and keeps it open.
     */
    private void observeLoginState() {
        viewModel.getResult().observe(this, new LifecycleObserver<Object>() {
            @Override
            protected void onDataChanged(@android.support.annotation.Nullable Object data) {
                if (data instanceof User) {
                    finish();
                }
            }

            @Override
            protected void onError(Exception error) {
                ToastUtils.showBottomToast(context, R.string.login_failed);
            }
        });
    }

    private void initViews() {
        TextView privacyView = findViewById(R.id.tv_privacy);
        phoneLoginView = findViewById(R.id.tv_phone_login);
        facebookLoginView = findViewById(R.id.rl_fb_login);
        googleLoginView = findViewById(R.id.rl_google_login);
        closeView = findViewById(R.id.img_close);
        privacyCheckBox = findViewById(R.id.cb_privacy);
        phoneNumberInput = findViewById(R.id.et_input_phone_number);
        // Runs before the privacy text is built, so phoneNumLogin exists before any click handler
        // can reach it.
        setupPhoneLogin();
        setupFacebookLogin();
        setupGoogleLogin();
        privacyView.setText(buildPrivacyText());
        privacyView.setHighlightColor(0xFFF1F1F1);
        // LinkMovementMethod is what lets the LinkSpan regions receive taps. Without it the
        // formatted text renders but the links do nothing.
        privacyView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setupPhoneLogin() {
        phoneNumLogin = new PhoneNumLogin(this);
        phoneNumLogin.setListener(new PhoneNumLogin.PhoneNumSignListener() {
            @Override
            public void phoneNumLoginSuccess(final Account account) {
                account.getId();
                final String phoneNumber = account.getPhoneNumber().toString();
                account.getEmail();
                SharedPrefUtil.saveString(context, "phoneNumber", phoneNumber);
                viewModel.login(phoneNumber, "3", phoneNumber, "");
            }


            @Override
            public void phoneNumLoginFail(AccountKitError accountKitError) {
                // Failure only shows a toast; the user stays on the prompt and can retry.
                ToastUtils.showBottomToast(context, R.string.login_failed);
            }
        });
    }

    private void setupFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        facebookLogin = new FacebookLogin(this, callbackManager);
        facebookLogin.setListener(new FacebookLogin.FacebookSignListener() {
            @Override
            public void facebookLoginSuccess(org.json.JSONObject user, com.facebook.GraphResponse response) {
                String id = user.optString("id");
                viewModel.login(id, "1", user.optString("name"), "https://graph.facebook.com/" + id + "/picture?type=large");
            }

            @Override
            public void facebookLoginFail(org.json.JSONObject user, com.facebook.GraphResponse response) {
                ToastUtils.showBottomToast(context, R.string.login_failed);
            }

            @Override
            public void facebookLoginError(com.facebook.FacebookException e) {
                ToastUtils.showBottomToast(context, R.string.login_failed);
            }
        });
    }

    private void setupGoogleLogin() {
        googleLogin = new GoogleLogin(this);
        googleLogin.setListener(new GoogleLogin.GoogleSignListener() {
            @Override
            public void googleLoginSuccess(com.solvivo.lib_common.user.GoogleAccountInfo account) {
                viewModel.login(account.getId(), account.getLoginType(), account.getDisplayName(), account.getAvatar());
            }

            @Override
            public void googleLoginFail(com.solvivo.lib_common.user.GoogleAccountInfo account) {
                ToastUtils.showBottomToast(context, R.string.login_failed);
            }
        });
    }

    /**
     * Formats the notification template with the two link labels, then spans each label with a
     * LinkSpan. The terms link routes to the settings web page with url_type "1" and the privacy
     * link with "0". For example, in "By logging in you accept Terms", the label "Terms" starts at
     * index 25, so the span covers 25 to 30.
     */
    private SpannableString buildPrivacyText() {
        ClickDebounceListener termsClickListener = new ClickDebounceListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance()
                        .build("/setting/activity/web")
                        .withString("url_type", "1").navigation(context);
            }
        });
        ClickDebounceListener privacyClickListener = new ClickDebounceListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance()
                        .build("/setting/activity/web")
                        .withString("url_type", "0").navigation(context);
            }
        });
        String template = getResources().getString(R.string.privacy_notification);
        String termsOfUse = getResources().getString(R.string.terms_and_conditions);
        String privacyPolicy = getResources().getString(R.string.privacy_policy_new);
        String privacyHint = String.format(template, termsOfUse, privacyPolicy);
        SpannableString spannableString = new SpannableString(privacyHint);
        LinkSpan termsSpan = new LinkSpan(this, termsClickListener, R.color.blue_steel);

        // indexOf finds only the first occurrence of the label, so the span lands on whichever
        // copy appears first. If the label is absent, indexOf returns -1 and setSpan rejects the
        // negative start with an exception.
        int termsIndex = privacyHint.indexOf(termsOfUse);
        spannableString.setSpan(termsSpan,
                privacyHint.indexOf(termsOfUse),
                termsIndex + termsOfUse.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        LinkSpan privacySpan = new LinkSpan(this, privacyClickListener, R.color.blue_steel);
        // Same lookup for the privacy label, with the same first-occurrence and missing-label
        // behaviour.
        int privacyIndex = privacyHint.indexOf(privacyPolicy);
        spannableString.setSpan(privacySpan,
                privacyHint.indexOf(privacyPolicy),
                privacyIndex + privacyPolicy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * All three login buttons share one rule: nothing starts unless privacyCheckBox is checked;
     * otherwise the same privacy toast appears.
     */
    private void setupListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only unchecking shows the reminder; checking the box shows nothing.
                if (!isChecked) {
                    ToastUtils.showBottomToast(context, R.string.common_login_privacy_toast_notification);
                }
            }
        });
        facebookLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (privacyCheckBox.isChecked()) {
                    facebookLogin.login();
                } else {
                    ToastUtils.showBottomToast(context, R.string.common_login_privacy_toast_notification);
                }
            }
        });

        phoneLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is reported before the privacy check, so an empty field never
                // reaches the privacy toast. Only the typed text is passed on; nothing here reads
                // tvCountryAreacode.
                String phoneNumber = phoneNumberInput.getText().toString();
                if(TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.showBottomToast(context,  R.string.log_in_with_phone_number);
                } else {
                    if (privacyCheckBox.isChecked()) {
                        phoneNumLogin.loginWithPhone(phoneNumber);
                    } else {
                        ToastUtils.showBottomToast(context, R.string.common_login_privacy_toast_notification);
                    }
                }

            }
        });

        googleLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (privacyCheckBox.isChecked()) {
                    googleLogin.login();
                } else {
                    ToastUtils.showBottomToast(context, R.string.common_login_privacy_toast_notification);
                }
            }
        });
        tvCountryAreacode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryCodeDialog();
            }
        });
    }

    @Override
    protected boolean isEventEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(Event event) {
        if (event.getName().equals("AccountKitActivity")){
            AccountKitActivity ac = (AccountKitActivity) event.getData();
            // Reach into Account Kit's private UI state and press the phone input's "next" button
            try{
                // getDeclaredField sees only fields declared on the runtime class itself, not
                // inherited ones. Each step therefore depends on the exact Account Kit classes in
                // use.
                Field privateField = ac.getClass().getDeclaredField("stateStackManager");
                privateField.setAccessible(true);
                Object manager = privateField.get(ac);
                privateField = manager.getClass().getDeclaredField("contentControllerMap");
                privateField.setAccessible(true);
                Map contentControllerMap = (Map) privateField.get(manager);
                // If no controller is registered for PHONE_NUMBER_INPUT, phoneInput is null. The
                // next call throws and the catch block below absorbs it.
                Object phoneInput = contentControllerMap.get(LoginFlowState.PHONE_NUMBER_INPUT);
                // getMethod finds only public methods, including inherited ones. That differs from
                // the getDeclaredField lookups around it.
                Method phoneInputGetBottomFragment = phoneInput.getClass().getMethod("getBottomFragment");
                phoneInputGetBottomFragment.setAccessible(true);
                Object phoneInputBottom = phoneInputGetBottomFragment.invoke(phoneInput);
                privateField = phoneInputBottom.getClass().getDeclaredField("nextButton");
                privateField.setAccessible(true);
                Button mNextButton = (Button) privateField.get(phoneInputBottom);
                // On success, the phone-number step advances as if the user had tapped next. Any
                // exception in the chain is printed only, leaving the screen on phone input.
                mNextButton.performClick();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause for the analytics page
        // timing to pair.
        MobclickAgent.onPageStart("LoginAlertActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginAlertActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to callbackManager first, then is dispatched by request code: 101 to
        // Google sign-in, 10001 to the Account Kit phone flow.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 101) {
            // A null Intent, for example when the sign-in screen returns no data, is skipped and
            // nothing is reported.
            if (data != null) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                googleLogin.handleSignInResult(this,task);
            }

        } else if (requestCode == 10001) {
            if (data != null) {
                // The Account Kit result is read from this extra key and handed to phoneNumLogin,
                // which invokes the success or fail listener set in setupPhoneLogin.
                AccountKitLoginResult result = data.getParcelableExtra("account_kit_log_in_result");
                phoneNumLogin.handleLoginResult(result);
            }
        }
    }

    private void initCountryCodeDialog() {
        // The null check makes repeated calls reuse the existing dialog instead of rebuilding it.
        if (countryCodeDialog == null) {
            final LayoutInflater mInflater = LayoutInflater.from(this);
            View contentView = mInflater.inflate(R.layout.bloom_popupwind_countrycode, null);
            RecyclerView recyclerview =  contentView.findViewById(R.id.recyclerview);
            CountryCodeAdapter countryCodeAdapter = new CountryCodeAdapter(this, CountryAreaCodes.getAreaCodes());
            countryCodeAdapter.setListener(new CountryCodeAdapter.OnCountryCodeSelectListener() {
                @Override
                public void onItemClick(AreacodeBean areacodeBean) {
                    // The dialog field is read inside the listener, which is fine because a click
                    // can only happen after create has assigned it. Picking area code "91"
                    // dismisses the dialog and shows "+91".
                    countryCodeDialog.dismiss();
                    tvCountryAreacode.setText(String.format("+%s",areacodeBean.getAreacode()));
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerview.setLayoutManager(linearLayoutManager);
            recyclerview.setAdapter(countryCodeAdapter);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(contentView);
            countryCodeDialog= builder.create();
        }
    }


    private void showCountryCodeDialog(){
        if (countryCodeDialog != null){
            countryCodeDialog.show();
        }

    }
}
