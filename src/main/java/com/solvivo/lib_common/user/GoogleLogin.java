/*
 * Wraps Google Sign-In. The constructor builds a client that requests email, id and profile, and
 * login() or loginMain() logs an open event and launches the sign-in screen for a result. The
 * activity then passes the completed task to handleSignInResult, which saves the email to
 * preferences, copies the account into a GoogleAccountInfo and notifies the GoogleSignListener.
 * signOut ends the Google session and only logs the completion.
 */
package com.solvivo.lib_common.user;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.report.ReportSender;

public class GoogleLogin implements ILoginManager {
    private Activity activity;

    private GoogleSignInClient client;

    private GoogleSignListener listener;

    public GoogleLogin(Activity activity) {
        this.activity = activity;
        GoogleSignInOptions options = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestProfile()
                .build();
        // The client is bound to the constructor's activity; handleSignInResult takes its own
        // activity argument for the preference write.
        client = GoogleSignIn.getClient(activity, options);
    }

    @Override
    public void loginWithPhone(String phoneNumber) {

    }

    @Override
    public void loginMain() {
        ReportSender.Builder builder = new ReportSender.Builder();
        ReportSender sender = builder.build(activity);
        sender.sendUserOpenLog("login", "1");

        Intent signInIntent = client.getSignInIntent();
        // Request code 1001 here and 101 in login(), so the result reaches onActivityResult under
        // the code of whichever entry point started it.
        activity.startActivityForResult(signInIntent, 1001);
    }

    @Override
    public void login() {
        ReportSender.Builder builder = new ReportSender.Builder();
        ReportSender sender = builder.build(activity);
        sender.sendUserOpenLog("login", "1");

        Intent signInIntent = client.getSignInIntent();
        activity.startActivityForResult(signInIntent, 101);
    }

    public void signOut() {
        if (client != null) {
            client.signOut().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // The task's outcome is not checked; completion is only logged.
                    Log.d("GoogleLogin", "success");
                }
            });
        }
    }

    /**
     * A null task does nothing, and a null account notifies no one.
     */
    public void handleSignInResult(Activity activity, Task<GoogleSignInAccount> completedTask) {
        if (completedTask != null) {
            try {
                // getResult(ApiException.class) rethrows a failed sign-in as ApiException, which
                // the catch below turns into googleLoginFail.
                GoogleSignInAccount account = completedTask.getResult(ApiException.class);
                if (account != null) {
                    // Saved under "gmail" before the listener runs; UserAccountManager.logout
                    // resets it to "".
                    SharedPrefUtil.saveString(activity, "gmail", account.getEmail());

                    String uri = "";
                    // Only URLs starting with "http" are kept, which covers "https" too. A null
                    // photo URL or any other scheme leaves the avatar as "".
                    if (account.getPhotoUrl() != null && account.getPhotoUrl().toString().startsWith("http")) {
                        uri = account.getPhotoUrl().toString();
                    }
                    GoogleAccountInfo accountInfo = new GoogleAccountInfo();
                    accountInfo.setId(account.getId());
                    accountInfo.setDisplayName(account.getDisplayName());
                    accountInfo.setAvatar(uri);
                    // "5" is the utype that UserAccountManager.logout maps to a Google sign-out.
                    accountInfo.setLoginType("5");
                    if (listener != null) {
                        listener.googleLoginSuccess(accountInfo);
                    }
                }
            } catch (ApiException e) {
                if (listener != null) {
                    // A failure passes null, so the listener gets no account data.
                    listener.googleLoginFail(null);
                }
            }
        }
    }

    public void setListener(GoogleSignListener listener) {
        this.listener = listener;
    }

    public interface GoogleSignListener {
        void googleLoginSuccess(GoogleAccountInfo accountInfo);

        void googleLoginFail(GoogleAccountInfo accountInfo);
    }
}
