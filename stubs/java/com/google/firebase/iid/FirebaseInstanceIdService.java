/*
 * Stand-in for the instance-id service base class (com.google.firebase:firebase-iid), which the
 * registry does not serve. Plain: the system (or a test) starts the subclass and calls onTokenRefresh.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
