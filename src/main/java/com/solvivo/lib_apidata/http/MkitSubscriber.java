package com.solvivo.lib_apidata.http;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.exception.ResultException;

public abstract class MkitSubscriber<T> extends DefaultSubscriber<T> {

    protected MkitSubscriber() {
    }

    @Override
    public void onNext(T data) {
        try {
            BaseEntity baseEntity = (BaseEntity) data;
            if (baseEntity == null) {
                onFailure(new ResultException(1000, "no data"));
                return;
            }
            if (baseEntity.getStatus() == 100) {
                onFailure(new ResultException(100, "login invalid"));
                return;
            }
            if (baseEntity.getStatus() == 500) {
                onFailure(new ResultException(500, "server error"));
                return;
            }
            if (baseEntity.getStatus() == 403) {
                onFailure(new ResultException(403, "permission denied"));
                return;
            }

            if (baseEntity.getStatus() != 200 || !baseEntity.isSucc()) {
                onFailure(new ResultException(1001, "request failed, the value of succ might be false"));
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
