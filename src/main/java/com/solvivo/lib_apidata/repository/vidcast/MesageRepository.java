package com.solvivo.lib_apidata.repository.vidcast;

import android.content.Context;

import com.solvivo.lib_apidata.entities.message.MessageBeanResult;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.repository.BaseRepository;

import rx.Observable;

/**
 * The user's notifications (likes, shares, downloads, comments, replies, follows).
 */
public class MesageRepository extends BaseRepository {

    public MesageRepository(Context context) {
        super(context);
    }

    /**
     * One page of the user's messages, newest first.
     */
    public Observable<MessageBeanResult> queryMsgList(String pid, int page, String version) {
        return ApiClient.getService(mContext).getMessageList(pid, page, version);
    }
}
