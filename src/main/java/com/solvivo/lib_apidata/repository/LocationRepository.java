/*
 * Wraps two location calls of the service from ApiClient.getService: a paged city list for a given
 * language, and a single city query that passes no arguments. Each returns the service's
 * Observable with no extra operators.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.channel.CityBean;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.http.ApiClient;

import rx.Observable;

public class LocationRepository extends BaseRepository{

    public LocationRepository(Context context) {
        super(context);
    }

    public Observable<BaseEntity<Page<CityBean>>> getCityList(String lang){
        return ApiClient.getService(mContext).getCityList(lang);
    }

    public Observable<BaseEntity<CityBean>> queryCity(){
        return ApiClient.getService(mContext).getCity();
    }
}
