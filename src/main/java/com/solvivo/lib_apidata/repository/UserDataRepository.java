package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.entities.AccountBean;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.DeviceAndUserBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.UserSettingInfoBean;
import com.solvivo.lib_apidata.entities.ugcbean.UserInfoResult;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.APPPathUtils;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The user's account on the server. The user a guest login or a login returns becomes the current
 * user: it is written to the preferences that UserAccountManager and the requests read.
 */
public class UserDataRepository extends BaseRepository {

    public UserDataRepository(Context context) {
        super(context);
    }

    /**
     * Stores the user's uid and pid in the preferences that CheckUtils reads.
     */
    public void saveUserData(User user) {
        if (user == null) {
            return;
        }
        SharedPrefUtil.saveString(mContext, "uid", user.getUid());
        SharedPrefUtil.saveString(mContext, "pid", user.getPid());
    }

    /**
     * Guest account of this device (the server knows the device by its id).
     */
    public Observable<BaseEntity<User>> getGuestInfo() {
        return ApiClient.getService(mContext).getGuestInfo(APPPathUtils.getAppPath(), CheckUtils.getDID(mContext))
                .doOnNext(saveCurrentUser);
    }

    /**
     * Signs in with an account of a login provider (acctype: the provider's user type).
     */
    public Observable<BaseEntity<User>> login(String nickname, String avatar, String account, String acctype) {
        return ApiClient.getService(mContext).login(APPPathUtils.getAppPath(), nickname, avatar, account, acctype)
                .doOnNext(saveCurrentUser);
    }

    /** The signed-in user's profile (name, avatar, birthday, gender, education, description). */
    public Observable<BaseEntity<UserSettingInfoBean>> getLoginUserInfo() {
        return ApiClient.getService(mContext).getSettingUserInfo(APPPathUtils.getAppPath());
    }

    /** Binds a phone number (an account of type 3) to the signed-in user. */
    public Observable<BaseEntity> bindPhone(String phone) {
        return ApiClient.getService(mContext).bindPhone(APPPathUtils.getAppPath(), phone, 3);
    }

    /** Saves the whole profile. */
    public Observable<BaseEntity<String>> updateUserInfo(String name, String avatar, long birthday, int gender,
            int education, String description) {
        UserSettingInfoBean info = new UserSettingInfoBean();
        info.setNickname(name);
        info.setAvatar(avatar);
        info.setBirthday(birthday);
        info.setGender(gender);
        info.setEducation(education);
        info.setDescription(description);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(info));
        return ApiClient.getService(mContext).updateUserInfo(APPPathUtils.getAppPath(), body);
    }

    /** Saves the nickname, avatar and description (URL-encoded by the caller). */
    public Observable<BaseEntity> updateUserInfo(String nickname, String avatar, String description) {
        return ApiClient.getService(mContext).updateUserInfo(nickname, avatar, description);
    }

    /** An author's page: the user with their follower count. */
    public Observable<BaseEntity<UserInfoResult>> getUserHomePageInfo(String pid) {
        return ApiClient.getService(mContext).getUserHomePageInfo(APPPathUtils.getAppPath(), pid);
    }

    public Observable<BaseEntity<User>> getAwardUserInfo() {
        return ApiClient.getAwardService(mContext).getAwardUserInfo();
    }

    public Observable<BaseEntity<List<AccountBean>>> getAccountList() {
        return ApiClient.getService(mContext).getAccountList(APPPathUtils.getAppPath());
    }

    public Observable<User> logout() {
        return ApiClient.getService(mContext).quit(CheckUtils.isUidInitialized(mContext),
                SharedPrefUtil.getString(mContext, "user_token", ""));
    }

    /**
     * Sends the device and user information to the server; the answer is not needed.
     */
    public void sendDeviceAndUserInfo(DeviceAndUserBean bean) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        ApiClient.getService(mContext).setInfo(APPPathUtils.getAppPath(), body)
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<BaseEntity>() {
                    @Override
                    protected void onResponse(BaseEntity data) {
                    }

                    @Override
                    protected void onFailure(Exception exception) {
                    }
                });
    }

    private final Action1<BaseEntity<User>> saveCurrentUser = new Action1<BaseEntity<User>>() {
        @Override
        public void call(BaseEntity<User> entity) {
            User user = entity != null ? entity.getData() : null;
            if (user == null) {
                return;
            }
            HashMap<String, Object> userMap = new HashMap<>();
            userMap.put("utype", orEmpty(user.getUtype()));
            userMap.put("uid", orEmpty(user.getUid()));
            userMap.put("pid", orEmpty(user.getPid()));
            userMap.put("nickname", orEmpty(user.getNickname()));
            userMap.put("avatar", orEmpty(user.getAvatar()));
            userMap.put("describe", orEmpty(user.getDescription()));
            userMap.put("inviteCode", orEmpty(user.getInviteCode()));
            userMap.put("phoneNumber", orEmpty(user.getPhoneAcc()));
            SharedPrefUtil.saveAllImmediately(mContext, userMap);
        }

        private String orEmpty(String value) {
            return value == null ? "" : value;
        }
    };
}
