/*
 * Fetches a user's vidcast home feed page and sends profile edits to the server, both through the
 * API service with path prefixes from APPPathUtils.
 */
package com.solvivo.lib_apidata.repository.vidcast;

import android.content.Context;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.repository.BaseRepository;
import com.solvivo.lib_apidata.utils.APPPathUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class VidcastHomeRepository extends BaseRepository {

    public VidcastHomeRepository(Context context) {
        super(context);
    }

    /**
     * 请求vidcast首页数据
     */
    public Observable<BaseEntity<Page<NewsFeedItem>>> queryListData(String userId, int size, int offset) {
        return ApiClient.getService(mContext).getUserHomeData(APPPathUtils.getFunctionPath(), userId, size, offset);
    }

    /**
     * 修改用户个人信息
     */
    public Observable<BaseEntity<String>> updateUserInfo(String nickName, String avatarUrl, int gender, String desc, String backgroundUrl) {
        // The fields go into a map that Gson turns into a JSON object. Gson leaves out null values
        // by default, so a null argument drops that key from the body, while gender is always sent
        // as a number.
        HashMap<String, Object> params = new HashMap<>();
        params.put("nickname", nickName);
        params.put("avatar", avatarUrl);
        params.put("gender", gender);
        params.put("background", backgroundUrl);
        params.put("description", desc);
        String requestContent = new Gson().toJson(params);
        // Sent as a raw JSON request body rather than as form fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestContent);
        return ApiClient.getService(mContext).updateUserInfo(APPPathUtils.getAppPath(), requestBody);
    }
}
