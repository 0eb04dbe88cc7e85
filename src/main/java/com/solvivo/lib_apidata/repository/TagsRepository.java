/*
 * Searches tags by keyword. It uses queryTag when the function path from APPPathUtils is "lolu"
 * and queryTagV2 for any other path, including null.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.APPPathUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TagsRepository extends BaseRepository{

    public TagsRepository(Context context) {
        super(context);
    }

    public Observable<BaseEntity<List<TagChannelItem>>> searchTags(String keywords) {
        if(TextUtils.equals(APPPathUtils.getFunctionPath(), "lolu")){
            // Unlike the other repositories here, both branches already subscribe on the io
            // scheduler and observe on the Android main thread. Callers get results on the main
            // thread without adding schedulers.
            return ApiClient.getService(mContext).queryTag(APPPathUtils.getFunctionPath(), keywords).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            return ApiClient.getService(mContext).queryTagV2(APPPathUtils.getFunctionPath(), keywords).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
