/*
 * Process-wide singleton that reads and writes the signed-in user's state in shared preferences
 * and runs account requests through UserDataRepository. Each request runs on the io scheduler and
 * delivers on the main thread to a DefaultSubscriber, which forwards to a UserLoginCallback or
 * UserRegisterCallback. A successful login also fetches the account list. When Constants.AWARD_OP
 * is on, it also clears two guide flags and fetches award info, which is posted as a
 * "LOGIN_SUCCESS_AWARD" event. logout signs out of the provider matching the stored utype, clears
 * the phone number and gmail, falls back to a guest login and posts "logout".
 */
package com.solvivo.lib_common.user;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.accountkit.AccountKit;
import com.facebook.login.LoginManager;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.AccountBean;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.DeviceAndUserBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseApplication;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserAccountManager {
    /**
     * Built with the application context when the singleton is first created, so BaseApplication
     * must already hold its context before the first getInstance call.
     */
    private UserDataRepository repository = new UserDataRepository(BaseApplication.getContext());
    /**
     * Shared by guestLogin and logout, whose subscribers read this field rather than their
     * argument. A later call therefore redirects the result of an earlier pending request to the
     * newer callback.
     */
    private UserRegisterCallback registerCallback;
    private UserLoginCallback loginCallback;

    /**
     * Holder idiom: JVM class initialization creates INSTANCE once, on the first getInstance call.
     */
    private final static class SingletonHolder {
        static final UserAccountManager INSTANCE = new UserAccountManager();
    }

    public static UserAccountManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private UserAccountManager() {
    }

    /**
     * Builds a new User from preferences on each call; editing it persists nothing. Missing keys
     * default to Constants.DEFAULT_UID for uid, "-1" for pid and "" for the rest.
     */
    public User getCurrentUser() {
        User user = new User();
        user.setUtype(SharedPrefUtil.getString(BaseApplication.getContext(), "utype", ""));
        user.setUid(SharedPrefUtil.getString(BaseApplication.getContext(), "uid", Constants.DEFAULT_UID));
        user.setPid(SharedPrefUtil.getString(BaseApplication.getContext(), "pid", "-1"));
        user.setNickname(SharedPrefUtil.getString(BaseApplication.getContext(), "nickname", ""));
        user.setAvatar(SharedPrefUtil.getString(BaseApplication.getContext(), "avatar", ""));
        user.setDescription(SharedPrefUtil.getString(BaseApplication.getContext(), "describe", ""));
        user.setInviteCode(SharedPrefUtil.getString(BaseApplication.getContext(), "inviteCode", ""));
        user.setPhoneAcc(SharedPrefUtil.getString(BaseApplication.getContext(), "phoneNumber", ""));

        return user;
    }

    /**
     * Writes only nickname, avatar and description; the description goes under "describe", the key
     * getCurrentUser reads it from. uid, pid, utype and the other keys are left as they are.
     */
    public void saveUserToPrefs(User user) {
        HashMap<String, Object> userMap = new HashMap<>();
        userMap.put("nickname", user.getNickname());
        userMap.put("avatar", user.getAvatar());
        userMap.put("describe", user.getDescription());

        SharedPrefUtil.saveAllImmediately(BaseApplication.getContext(), userMap);
    }

    public void guestLogin(UserRegisterCallback callback) {
        this.registerCallback = callback;
        repository.getGuestInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        // Any response that reaches onResponse counts as success; the entity's
                        // data is passed on without a status check.
                        handleGuestEntity((BaseEntity) response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        if (registerCallback != null) {
                            registerCallback.onFailure();
                        }
                    }

                    protected void handleGuestEntity(BaseEntity<User> entity) {
                        if (registerCallback != null) {
                            registerCallback.onSuccess(entity.getData());
                        }
                    }
                });
    }

    /**
     * True only when the user's pid is non-empty and equals the stored pid. Because the stored
     * default is "-1", a user with pid "-1" matches when no pid is saved.
     */
    public boolean isCurrentUser(User user) {
        return !TextUtils.isEmpty(user.getPid()) &&
                TextUtils.equals(user.getPid(), SharedPrefUtil.getString(BaseApplication.getContext(), "pid", "-1"));
    }

    public interface UserLoginCallback {
        void onSuccess(User user);

        void onFailure();
    }

    public interface UserRegisterCallback {
        void onSuccess(User user);

        void onFailure();
    }

    /**
     * Logged in means a stored utype that is neither empty nor "0". For example, "" or "0" gives
     * false, and "1", "3" or "5" gives true.
     */
    public boolean isLoggedIn(Context context) {
        String utype = SharedPrefUtil.getString(context, "utype", "");
        if (!TextUtils.isEmpty(utype) && !TextUtils.equals(utype, "0")) {
            return true;
        }
        return false;
    }

    /**
     * Parameters are in the order utype, phoneUid, gmail, phoneToken, the same order as the
     * repository call; VidcastUserAccountManager.login takes gmail and phoneToken first.
     */
    public Subscription login(String utype, String phoneUid, String gmail, String phoneToken, UserLoginCallback callback) {
        this.loginCallback = callback;
        return repository.login(utype, phoneUid, gmail, phoneToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        handleLoginEntity((BaseEntity) response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    protected void handleLoginEntity(BaseEntity<User> entity) {
                        if (callback != null) {
                            // The callback runs before the follow-up requests start. With a null
                            // callback, neither the account list nor the award info is fetched.
                            callback.onSuccess(entity.getData());

                            fetchAccountList();
                            if (Constants.AWARD_OP) {
                                // Both guide flags are cleared before the award request starts,
                                // whatever its outcome.
                                Constants.GUIDE_ME_DIALOG_SHOW = false;
                                Constants.GUIDE_EARN_DIALOG_SHOW = false;
                                fetchAwardInfo();
                            }
                        }
                    }
                });
    }

    private Subscription fetchAwardInfo() {
        return repository.getAwardUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        handleAwardEntity((BaseEntity) response);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }

                    protected void handleAwardEntity(BaseEntity<User> entity) {
                        // Only a non-null entity with status 200 posts the event; other statuses
                        // and failures are ignored.
                        if (entity != null && entity.getStatus() == 200) {
                            EventBus.getInstance().post(new Event("LOGIN_SUCCESS_AWARD", 1, entity.getData()));
                        }
                    }
                });
    }

    public Subscription fetchAccountList() {
        return repository.getAccountList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        handleAccountListEntity((BaseEntity) response);
                    }

                    protected void handleAccountListEntity(BaseEntity<List<AccountBean>> entity) {

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    /**
     * The callback is stored in registerCallback and reused for the guest login that follows, so
     * its onSuccess receives the guest user.
     */
    public void logout(UserRegisterCallback callback, Activity activity) {
        this.registerCallback = callback;
        repository.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        handleLogout((User) response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        if (registerCallback != null) {
                            registerCallback.onFailure();
                        }
                    }

                    protected void handleLogout(User user) {
                        // A missing utype reads as "0", which matches no case, so no provider
                        // sign-out happens. "1" signs out of Facebook Login, "3" out of Account
                        // Kit, and "5" out of Google.
                        String utype = SharedPrefUtil.getString(BaseApplication.getContext(), "utype", "0");
                        switch (utype) {
                            case "1":
                                LoginManager.getInstance().logOut();
                                break;
                            case "3":
                                com.facebook.accountkit.AccountKit.logOut();
                                break;
                            case "5":
                                // A throwaway GoogleLogin on the given activity builds a client
                                // with the same options, only so that signOut can run.
                                GoogleLogin login = new GoogleLogin(activity);
                                login.signOut();
                                break;
                        }
                        SharedPrefUtil.saveString(activity, "phoneNumber", "");
                        SharedPrefUtil.saveString(activity, "gmail", "");
                        // Starts the guest login before the event below is posted, so "logout"
                        // subscribers run before the guest user arrives.
                        guestLogin(registerCallback);
                        EventBus.getInstance().post(new Event("logout"));
                    }
                });
    }

    public void sendDeviceInfo(DeviceAndUserBean bean) {
        repository.sendDeviceAndUserInfo(bean);
    }
}
