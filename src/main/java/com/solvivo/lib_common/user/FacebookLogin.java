/*
 * Runs a Facebook sign-in that asks only for public_profile, then fetches the user's profile with
 * an asynchronous Graph "me" request and hands the result to a FacebookSignListener. login() logs
 * an open event, starts the login screen and registers the result callback on the shared
 * LoginManager, using the CallbackManager given at construction. The hosting activity has to
 * forward its activity results to that CallbackManager, or the callback never runs. loginWithPhone
 * and loginMain do nothing here.
 */
package com.solvivo.lib_common.user;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.solvivo.lib_common.report.ReportSender;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookLogin implements ILoginManager {
    private CallbackManager callbackManager;

    private Activity activity;

    /**
     * May be null; every callback checks it, so results that arrive before setListener is called
     * are dropped.
     */
    private FacebookSignListener listener;

    public FacebookLogin(Activity activity, CallbackManager callbackManager) {
        this.activity = activity;
        this.callbackManager = callbackManager;
    }

    public interface FacebookSignListener {
        void facebookLoginSuccess(JSONObject jsonObject, GraphResponse response);

        void facebookLoginFail(JSONObject object, GraphResponse response);

        void facebookLoginError(FacebookException e);
    }

    @Override
    public void loginWithPhone(String phoneNumber) {

    }

    @Override
    public void loginMain() {

    }

    @Override
    public void login() {
        ReportSender.Builder builder = new ReportSender.Builder();
        ReportSender sender = builder.build(activity);
        // Logs a "login" open event with code "3"; the Google class sends "1" and the phone class
        // sends "5".
        sender.sendUserOpenLog("login", "3");
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
        // The login result comes back later through the activity result, so registering after
        // starting the login still catches it.
        registerCallback(callbackManager);
    }

    public void registerCallback(CallbackManager callbackManager) {
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        requestProfile(loginResult);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {
                        if (listener != null) {
                            listener.facebookLoginError(error);
                        }
                    }

                    public void requestProfile(LoginResult loginResult) {
                        // Uses the access token from the successful login; onCompleted runs once
                        // the asynchronous request finishes.
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new
                                GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        // A Graph error goes to facebookLoginFail, otherwise to
                                        // facebookLoginSuccess; both receive the same object and
                                        // response.
                                        if (response.getError() != null) {
                                            if (listener != null) {
                                                listener.facebookLoginFail(object, response);
                                            }
                                        } else {
                                            if (listener != null) {
                                                listener.facebookLoginSuccess(object, response);
                                            }
                                        }
                                    }
                                });
                        request.executeAsync();
                    }
                });
    }

    public void setListener(FacebookSignListener listener) {
        this.listener = listener;
    }
}
