package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

public class UserDataRepository extends BaseRepository {

    public UserDataRepository(Context context) {
        super(context);
    }

    /**
     * Stores the user's uid and pid in the preferences that CheckUtils reads.
     */
    public void saveUserData(User user) {
        if (user == null) {
            return;
        }
        SharedPrefUtil.saveString(mContext, "uid", user.getUid());
        SharedPrefUtil.saveString(mContext, "pid", user.getPid());
    }
}
