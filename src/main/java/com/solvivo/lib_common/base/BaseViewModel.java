/*
 * Base ViewModel that keeps the application context for subclasses, so it refers to no activity
 * that it could outlive.
 */
package com.solvivo.lib_common.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;

public class BaseViewModel extends AndroidViewModel {

    protected Context context;

    public BaseViewModel(Application application) {
        super(application);
        context = application.getApplicationContext();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
