/*
 * LiveData observer base that passes each value, which may be null, to onDataChanged. Any
 * exception thrown there is printed and then routed to onError instead of leaving onChanged.
 */
package com.solvivo.lib_apidata.http;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

public abstract class LifecycleObserver<T> implements Observer<T> {

    @Override
    public void onChanged(@Nullable T data) {
        try {
            onDataChanged(data);
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
        }
    }

    protected abstract void onDataChanged(@Nullable T data);

    protected abstract void onError(Exception e);
}
