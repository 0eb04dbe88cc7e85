/*
 * Sends reporting calls through the ApiClient service: video plays, list item clicks, first
 * install and read status. Every method keeps no local state and only forwards its arguments.
 * reportVideoPlay picks one of three endpoints by a type code. readStatus first turns its
 * ReadStatus argument into a JSON request body with Gson.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.ReadStatus;
import com.solvivo.lib_apidata.http.ApiClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class MkitReportRepository extends BaseRepository {

    public MkitReportRepository(Context context) {
        super(context);
    }

    public Observable<Void> reportVideoPlay(String functionId, String homePageId, int
            way, int batchNo, int order, int type) {
        Observable<Void> result;
        // type chooses the endpoint: 1 goes to recommendList, 2 to relatedDetail, and any other
        // value, including 0 or a negative, goes to recommendDetail. For example, type 2 sends
        // functionId, homePageId, way and batchNo but not order.
        switch (type) {
            case 1:
                result = ApiClient.getService(mContext).recommendList(functionId,
                        homePageId, way, batchNo, order);
                break;
            case 2:
                result = ApiClient.getService(mContext).relatedDetail(functionId,
                        homePageId, way, batchNo);
                break;

            default:
                result = ApiClient.getService(mContext).recommendDetail(functionId,
                        homePageId, way, batchNo, order);
                break;
        }
        return result;
    }

    public Observable<Void> reportListItemClick(String functionId, String homePageId, int way,
                                                   int batchNo, int order) {
        return ApiClient.getService(mContext).listItemClick(functionId,
                homePageId, way, batchNo, order);
    }


    public Observable<Void> reportFirstInstall(String deviceToken, int channel, String version,
                                               int platform, String country) {
        return ApiClient.getService(mContext).registerBefore(deviceToken,
                channel, version, platform, country);
    }

    public Observable<BaseEntity> readStatus(String functionId, int way, int order, String type, String extension, ReadStatus readStatus) {
        // Gson serialises readStatus when this method is called, before anything subscribes. A
        // null readStatus becomes the JSON text null.
        String convertString = new Gson().toJson(readStatus);
        // The body is marked as UTF-8 JSON. The other arguments are passed to the service method
        // separately from the body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; " +
                        "charset=utf-8"), convertString);
        return ApiClient.getService(mContext).readStatus(functionId, way, order, type, extension, body);
    }
}
