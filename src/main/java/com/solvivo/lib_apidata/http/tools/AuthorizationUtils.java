/*
 * Fetches and caches two credentials with blocking Retrofit calls. The access token is kept in
 * shared preferences under a key built from the host. The user id is looked up and saved through
 * UserDataRepository when CheckUtils reports none. Both methods are static synchronized, so they
 * share the class lock and run one at a time across threads.
 */
package com.solvivo.lib_apidata.http.tools;

import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_apidata.utils.APPPathUtils;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class AuthorizationUtils {

    /**
     * 獲取 accessToken，本地沒有或強制刷新時從服務器獲取並保存
     */
    public synchronized static String getAccessToken (Context ctx, String host, boolean force)  throws IOException{
        Context appcxt  = ctx.getApplicationContext();
        // The host only forms the preference key, e.g. host "api" reads "api_access_token"; the
        // token request itself does not take the host.
        String accessToken = SharedPrefUtil.getString(appcxt, host + "_access_token", "");

        if (TextUtils.isEmpty(accessToken) || force) {
            Call<BaseEntity<String>> accessTokenCall =  ApiClient.getService(appcxt).getAccessToken();
            // execute() blocks the calling thread, and an IOException propagates. If the body or
            // its data is null, the method falls through and returns the stored value, which is
            // the old token when forced or empty when none was saved.
            Response<BaseEntity<String>> response = accessTokenCall.execute();
            if (response.body() != null && response.body().getData() != null) {
                SharedPrefUtil.saveString(appcxt, host + "_access_token", response.body().getData());
                accessToken = response.body().getData();
                return accessToken;
            }
        }
        return accessToken;
    }

    /**
     * 同步獲取用戶 uid，本地沒有時從服務器查詢並保存用戶信息
     */
    public synchronized static String getUserInfo(Context ctx)  throws IOException{
        String aid = CheckUtils.isUidInitialized(ctx);
        if(TextUtils.isEmpty(aid)){
            //查詢用戶並且獲取 aid。
            Call<BaseEntity<User>> call = ApiClient.getService(ctx).queryUserInfo(APPPathUtils.getAppPath(), CheckUtils.getDID(ctx));
            // Same failure rule: with a null body or null data nothing is saved and the empty id
            // from CheckUtils is returned.
            Response<BaseEntity<User>> response = call.execute();
            BaseEntity<User> userData =  response.body();
            if (response.body() !=  null && userData.getData() != null){
                UserDataRepository repository = new UserDataRepository(ctx);
                repository.saveUserData(userData.getData());
                return userData.getData().getUid();
            }
        }
        return aid;
    }


}
