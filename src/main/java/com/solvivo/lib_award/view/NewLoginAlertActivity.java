/*
 * Presents a login prompt with Facebook, Google and phone-number sign-in plus a close button.
 * onCreate creates each provider helper once with a listener. A tap starts one provider flow,
 * guarded by the loggingIn flag. Provider results come back through onActivityResult, which hands
 * them to the matching helper, and each helper's success callback passes the identity to
 * LoginViewModel. The activity observes two view-model results: any user result or error closes
 * it, while a phone-bind result either opens the invite-code award page or logs out of Account Kit
 * and builds a rebind dialog.
 */
package com.solvivo.lib_award.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_award.R;
import com.solvivo.lib_award.viewmodel.LoginViewModel;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.user.FacebookLogin;
import com.solvivo.lib_common.user.GoogleAccountInfo;
import com.solvivo.lib_common.user.GoogleLogin;
import com.solvivo.lib_common.user.PhoneNumLogin;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.CustomAlertDialog;

import org.json.JSONObject;

/**
 * Opened by path through ARouter, so this string must match the path callers navigate to.
 */
@Route(path = "/award/newLoginAlertActivity")
public class NewLoginAlertActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_login_alert);
        // The view model is fetched first because observeViewModel and every provider listener
        // dereference loginViewModel.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        observeViewModel();
        initViews();
        initFacebookLogin();
        initGoogleLogin();
        initPhoneLogin();
        // Listeners go on last because initViews must have found the views and the three provider
        // helpers must exist. onClick calls the helpers without null checks.
        initClickListeners();
    }

    private void initClickListeners() {
        fbLoginText.setOnClickListener(this);
        googleLoginText.setOnClickListener(this);
        phoneLoginText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    FacebookLogin facebookLogin;
    GoogleLogin googleLogin;
    PhoneNumLogin phoneNumLogin;

    @Override
    protected void onEventReceived(Event event) {

    }

    @Override
    public void onClick(View v) {
        // Each provider button sets loggingIn before starting its flow, and the provider callbacks
        // clear it, so a second tap while a flow is running is ignored. Close only finishes the
        // activity and leaves the flag as it is.
        if (v.getId() == R.id.txt_fb_login) {
            if (!loggingIn) {
                loggingIn = true;
                facebookLogin.login();
            }
        } else if (v.getId() == R.id.txt_google_login) {
            if (!loggingIn) {
                loggingIn = true;
                googleLogin.loginMain();
            }
        } else if (v.getId() == R.id.txt_phone_login) {
            if (!loggingIn) {
                loggingIn = true;
                phoneNumLogin.loginMain();
            }
        } else if (v.getId() == R.id.img_close) {
            finish();
        }
    }

    /**
     * Set only in onClick and cleared only in the provider listener callbacks.
     */
    private boolean loggingIn = false;//正在登录中，防止多次登录
    private TextView fbLoginText;
    private TextView googleLoginText;
    private TextView phoneLoginText;
    private TextView moneyCountText;
    private ImageView closeImage;

    public void initViews() {
        fbLoginText = findViewById(R.id.txt_fb_login);
        googleLoginText = findViewById(R.id.txt_google_login);
        phoneLoginText = findViewById(R.id.txt_phone_login);
        moneyCountText = findViewById(R.id.tv_money_count);
        closeImage = findViewById(R.id.img_close);
        // Joins the localized label and a stored amount with a space. When "login_alert_money" was
        // never saved, the amount falls back to "25", giving label + " 25".
        moneyCountText.setText(String.format("%s %s", context.getString(R.string.money_25),SharedPrefUtil.getString(context,"login_alert_money","25")));
    }

    private LoginViewModel loginViewModel;
    private CallbackManager callbackManager;

    private void initPhoneLogin() {
        phoneNumLogin = new PhoneNumLogin(this);
        phoneNumLogin.setListener(new PhoneNumLogin.PhoneNumSignListener() {
            @Override
            public void phoneNumLoginSuccess(final Account account) {
                // The phone number's string form serves as the account id for both binding and
                // login.
                final String accountKitId = account.getPhoneNumber().toString();
                // An already logged-in user gets the number bound to the current account.
                // Otherwise the number is stored and used as name, id and related id for a fresh
                // login of type "3" with an empty avatar.
                if (UserAccountManager.getInstance().isLoggedIn(context)) {
                    loginViewModel.bindPhone(accountKitId);
                } else {
                    SharedPrefUtil.saveString(context, "phoneNumber", accountKitId);
                    // related_id is read back by ApiHeaders.buildHeaders for the
                    // Mk-Related-Account header and the rule signature.
                    SharedPrefUtil.saveString(context, "related_id", accountKitId);
                    loginViewModel.login(accountKitId,"",accountKitId,"3");
                }
                loggingIn = false;
            }

            @Override
            public void phoneNumLoginFail(AccountKitError error) {
                loggingIn = false;
            }
        });
    }

    private void initGoogleLogin() {
        googleLogin = new GoogleLogin(this);
        googleLogin.setListener(new GoogleLogin.GoogleSignListener() {
            @Override
            public void googleLoginSuccess(GoogleAccountInfo account) {
                // Unlike the phone and Facebook paths, the login type comes from the account
                // object rather than a fixed string.
                loginViewModel.login(account.getDisplayName(), account.getAvatar(), account.getId(), account.getLoginType());
                loggingIn = false;
                SharedPrefUtil.saveString(context, "related_id", account.getId());
            }

            @Override
            public void googleLoginFail(GoogleAccountInfo account) {
                // Only the Google path shows a failure toast; the Facebook and phone failures just
                // clear the flag.
                ToastUtils.showBottomToast(NewLoginAlertActivity.this, R.string.login_failed);
                loggingIn = false;
            }
        });
    }

    private void initFacebookLogin() {

        // One CallbackManager is shared with FacebookLogin, and onActivityResult feeds results
        // into it, so it must exist before the Facebook login screen returns.
        callbackManager = CallbackManager.Factory.create();
        facebookLogin = new FacebookLogin(this, callbackManager);
        facebookLogin.setListener(new FacebookLogin.FacebookSignListener() {
            @Override
            public void facebookLoginSuccess(JSONObject user, GraphResponse reslt) {
                // optString yields "" for a missing key instead of throwing, so an absent id or
                // name becomes an empty string.
                String faceIdString = user.optString("id");
                String faceNameReal = user.optString("name");
                // Builds the avatar URL from the Graph API picture endpoint for this id,
                // requesting the large size.
                String faceUrl = "https://graph.facebook.com/" + faceIdString + "/picture?type=large";
                SharedPrefUtil.saveString(context, "related_id", faceIdString);
                loginViewModel.login(faceNameReal, faceUrl, faceIdString,"1");
                loggingIn = false;
            }

            @Override
            public void facebookLoginFail(JSONObject user, GraphResponse reslt) {
                loggingIn = false;
            }

            @Override
            public void facebookLoginError(FacebookException e) {
                loggingIn = false;
            }
        });
    }

    private void observeViewModel() {
        // The raw LifecycleObserver delivers data as Object, hence the cast to BaseEntity<String>
        // below.
        loginViewModel.getBindPhoneResult().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                handleLoginResult((BaseEntity<String>) data);
            }

            @Override
            protected void onError(Exception e) {
            }

            protected void handleLoginResult(@Nullable BaseEntity<String> user) {
                // On success, the response message holds the bound number, which is stored before
                // the award page opens. On a refused bind, the Account Kit session is logged out
                // before the rebind dialog is built. A null result does nothing.
                if (user != null && user.isSucc()) {
                    String accountKitId = user.getMsg();
                    SharedPrefUtil.saveString(context, "phoneNumber", accountKitId);
                    RouteNavigator.openAwardWeb(Constants.MAIN_INVITECODE);
                } else if (user != null && !user.isSucc()) {
                    AccountKit.logOut();
                    showBindDialog();
                }
            }
        });

        // Any user result, even null, closes the prompt, and so does an error; the user object is
        // never inspected.
        loginViewModel.getUser().observe(this, new LifecycleObserver<User>() {

            @Override
            protected void onDataChanged(@Nullable User data) {
                onUserLoaded(data);
            }

            @Override
            protected void onError(Exception e) {
                finish();
            }

            protected void onUserLoaded(@Nullable User user) {
                finish();
            }
        });
    }

    /**
     * Confirm restarts the phone flow through phoneNumLogin.login() rather than loginMain() as the
     * button does, then dismisses. Cancel only dismisses.
     */
    private void showBindDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this, true);
        dialog.setMessage(getString(R.string.hasbind_txt));
        dialog.setConfirmButton(getString(R.string.has_bind_chang), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumLogin.login();
                dialog.dismiss();
            }
        });
        dialog.setCancelButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            // Every result goes to the Facebook callback manager first, which acts only on request
            // codes it registered.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        // Code 100 with RESULT_OK rebuilds the activity. Codes 1000 and 10001 carry an Account Kit
        // result in an extra and are only read when data is non-null. Code 1001 goes to the Google
        // helper, which parses data itself. Other codes end here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            recreate();
        } else if ((requestCode == 1000 || requestCode == 10001) && data != null) {
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            phoneNumLogin.handleLoginResult(loginResult);
        } else if (requestCode == 1001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            googleLogin.handleSignInResult(this, task);
        }
    }
}
