/*
 * Checks each item as a BaseEntity envelope before passing it on. A null item, the three specific
 * error statuses, and any other non-200 or unsuccessful reply each end in onFailure with a
 * ResultException carrying an ErrorCode. Only status 200 with isSucc true reaches onResponse, and
 * stream errors still go through DefaultSubscriber.onError.
 */
package com.solvivo.lib_apidata.http;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.exception.ErrorCode;
import com.solvivo.lib_apidata.exception.ResultException;

public abstract class MkitSubscriber<T> extends DefaultSubscriber<T> {

    protected MkitSubscriber() {
    }

    @Override
    public void onNext(T data) {
        try {
            // The cast requires T to be a BaseEntity. Any other type throws ClassCastException,
            // which the catch below sends to onFailure.
            BaseEntity baseEntity = (BaseEntity) data;
            if (baseEntity == null) {
                onFailure(new ResultException(ErrorCode.NO_DATA_FOUND, "no data"));
                return;
            }
            // The specific codes are checked before the general test, so each one keeps its own
            // ErrorCode instead of falling into REQUEST_FAILED.
            if (baseEntity.getStatus() == ErrorCode.LOGIN_INVALID) {
                onFailure(new ResultException(ErrorCode.LOGIN_INVALID, "login invalid"));
                return;
            }
            if (baseEntity.getStatus() == ErrorCode.SERVER_ERROR) {
                onFailure(new ResultException(ErrorCode.SERVER_ERROR, "server error"));
                return;
            }
            if (baseEntity.getStatus() == ErrorCode.PERMISSION_DENIED) {
                onFailure(new ResultException(ErrorCode.PERMISSION_DENIED, "permission denied"));
                return;
            }

            // For example, status 200 with isSucc false, or any status not matched above, fails
            // here with REQUEST_FAILED.
            if (baseEntity.getStatus() != 200 || !baseEntity.isSucc()) {
                onFailure(new ResultException(ErrorCode.REQUEST_FAILED, "request failed, the value of succ might be false"));
                return;
            }

            onResponse(data);
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(e);
        }
    }

    @Override
    protected abstract void onResponse(T data);

    protected abstract void onFailure(Exception exception);
}
