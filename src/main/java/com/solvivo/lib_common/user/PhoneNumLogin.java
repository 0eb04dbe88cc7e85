/*
 * Signs users in by phone number through Facebook Account Kit. Each entry point first reuses the
 * current Account Kit token if there is one. Otherwise it launches AccountKitActivity for phone
 * login with a token response and an SMS whitelist of IN, extended with CN when Constants.APP_VER
 * ends in ".222" or ".111". The activity result must be passed to handleLoginResult. A valid token
 * leads to an asynchronous account fetch, and the outcome goes to the PhoneNumSignListener.
 * loginMain and login differ only in request code; loginWithPhone also pre-fills the number but
 * logs no open event.
 */
package com.solvivo.lib_common.user;

import android.app.Activity;
import android.content.Intent;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_common.report.ReportSender;

public class PhoneNumLogin implements ILoginManager {
    private Activity activity;

    /**
     * May be null; results are then dropped.
     */
    private PhoneNumSignListener listener;

    public PhoneNumLogin(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loginMain() {
        ReportSender.Builder builder = new ReportSender.Builder();
        ReportSender sender = builder.build(activity);
        // Logs a "login" open event with code "5".
        sender.sendUserOpenLog("login", "5");

        final AccessToken accessToken = com.facebook.accountkit.AccountKit.getCurrentAccessToken();
        if (accessToken != null) {
            // A saved token skips the Account Kit screen, so no activity result follows; the
            // account fetch alone decides the outcome.
            loginWithToken(accessToken);
        } else {
            final Intent intent = new Intent(activity, AccountKitActivity.class);

            AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                    new AccountKitConfiguration.AccountKitConfigurationBuilder(
                            LoginType.PHONE,
                            AccountKitActivity.ResponseType.TOKEN);
            configurationBuilder.setDefaultCountryCode("IN");
            // builds ending in .222 or .111 also accept CN numbers
            if (Constants.APP_VER.endsWith(".222") || Constants.APP_VER.endsWith(".111")) {
                configurationBuilder.setSMSWhitelist(new String[]{"IN", "CN"});
            } else {
                configurationBuilder.setSMSWhitelist(new String[]{"IN"});
            }
            intent.putExtra(
                    AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                    configurationBuilder.build());
            // Request code 1000, while login and loginWithPhone both use 10001, so their results
            // arrive under the same code.
            activity.startActivityForResult(intent, 1000);
        }
    }

    @Override
    public void login() {
        ReportSender.Builder builder = new ReportSender.Builder();
        ReportSender sender = builder.build(activity);
        sender.sendUserOpenLog("login", "5");

        final AccessToken accessToken = com.facebook.accountkit.AccountKit.getCurrentAccessToken();
        if (accessToken != null) {
            loginWithToken(accessToken);
        } else {
            final Intent intent = new Intent(activity, AccountKitActivity.class);

            AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                    new AccountKitConfiguration.AccountKitConfigurationBuilder(
                            LoginType.PHONE,
                            AccountKitActivity.ResponseType.TOKEN);
            configurationBuilder.setDefaultCountryCode("IN");
            // builds ending in .222 or .111 also accept CN numbers
            if (Constants.APP_VER.endsWith(".222") || Constants.APP_VER.endsWith(".111")) {
                configurationBuilder.setSMSWhitelist(new String[]{"IN", "CN"});
            } else {
                configurationBuilder.setSMSWhitelist(new String[]{"IN"});
            }
            intent.putExtra(
                    AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                    configurationBuilder.build());
            activity.startActivityForResult(intent, 10001);
        }
    }

    @Override
    public void loginWithPhone(String phoneNumber) {
        // Unlike the other two entry points, no open event is logged here.
        final AccessToken accessToken = com.facebook.accountkit.AccountKit.getCurrentAccessToken();
        if (accessToken != null) {
            loginWithToken(accessToken);
        } else {
            final Intent intent = new Intent(activity, AccountKitActivity.class);

            AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                    new AccountKitConfiguration.AccountKitConfigurationBuilder(
                            LoginType.PHONE,
                            AccountKitActivity.ResponseType.TOKEN);
            // In ".222" and ".111" builds the default country becomes CN, but the pre-filled
            // number still uses calling code "91" and ISO "IN".
            if (Constants.APP_VER.endsWith(".222") || Constants.APP_VER.endsWith(".111")) {
                configurationBuilder.setDefaultCountryCode("CN");
                // phoneNumber fills only the national part; the calling code 91 is passed
                // separately.
                configurationBuilder.setInitialPhoneNumber(new PhoneNumber("91", phoneNumber, "IN"));
                configurationBuilder.setSMSWhitelist(new String[]{"IN", "CN"});
            } else {
                configurationBuilder.setDefaultCountryCode("IN");
                configurationBuilder.setInitialPhoneNumber(new PhoneNumber("91", phoneNumber, "IN"));
                configurationBuilder.setSMSWhitelist(new String[]{"IN"});
            }
            intent.putExtra(
                    AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                    configurationBuilder.build());
            activity.startActivityForResult(intent, 10001);
        }
    }

    public void handleLoginResult(final AccountKitLoginResult loginResult) {
        // All four checks must pass: a non-null result, no error, not cancelled, and a token
        // present.
        if (loginResult != null && loginResult.getError() == null
                && !loginResult.wasCancelled() && loginResult.getAccessToken() != null) {
            loginWithToken(loginResult.getAccessToken());
        } else if (listener != null) {
            // A null result passes null. A cancelled result passes whatever getError() returns,
            // which can also be null, so listeners must accept a null error.
            listener.phoneNumLoginFail(loginResult != null ? loginResult.getError() : null);
        }
    }

    private void loginWithToken(final AccessToken accessToken) {
        // Fetches the current Account Kit account asynchronously; success and error each go to the
        // matching listener method.
        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
            @Override
            public void onSuccess(Account account) {
                handleAccount(account);
            }

            @Override
            public void onError(AccountKitError error) {
                if (listener != null) {
                    listener.phoneNumLoginFail(error);
                }
            }

            public void handleAccount(Account account) {
                if (listener != null) {
                    listener.phoneNumLoginSuccess(account);
                }
            }
        });
    }

    public void setListener(PhoneNumSignListener listener) {
        this.listener = listener;
    }

    public interface PhoneNumSignListener {
        void phoneNumLoginSuccess(Account account);

        void phoneNumLoginFail(AccountKitError accountKitError);
    }
}
