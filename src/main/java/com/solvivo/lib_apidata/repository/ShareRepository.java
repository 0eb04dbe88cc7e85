/*
 * Requests share links and records shares. getShareLink uses the separate share service and picks
 * share for content or shareUgc otherwise. It passes the app name, channel, version and device id
 * from Constants. markShare goes through the main service.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.ShareBean;
import com.solvivo.lib_apidata.http.ApiClient;

import rx.Observable;

public class ShareRepository extends BaseRepository {

    public ShareRepository(Context context) {
        super(context);
    }

    public Observable<ShareBean> getShareLink(String functionId, int way, boolean isContent) {
        Observable<ShareBean> result;
        // Both branches send the same arguments, and only the endpoint differs. way is sent as its
        // decimal string, so 2 becomes "2".
        if (isContent){
            result = ApiClient.getShareService(mContext).share(Constants.APP_NAME
                    ,Constants.PUB_CHANEL,Constants.APP_VER,Constants.DID
                    ,String.valueOf(way),functionId);
        }else {
            result = ApiClient.getShareService(mContext).shareUgc(Constants.APP_NAME
                    ,Constants.PUB_CHANEL,Constants.APP_VER,Constants.DID
                    ,String.valueOf(way),functionId);
        }

        return result;
    }

    public Observable<Void> markShare(String functionId, String _type, int _way, int
            _r_order, int _share_type) {
        return ApiClient.getService(mContext).markShare(functionId, _type,
                _way, _r_order, _share_type);
    }
}
