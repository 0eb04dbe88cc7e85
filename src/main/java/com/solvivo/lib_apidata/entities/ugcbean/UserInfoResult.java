/*
 * User data extended with one achievement object, read and written through a plain getter and
 * setter.
 */
package com.solvivo.lib_apidata.entities.ugcbean;

import com.solvivo.lib_apidata.entities.AchieveBean;
import com.solvivo.lib_apidata.entities.User;

public class UserInfoResult extends User {
    private AchieveBean achieve;

    public AchieveBean getAchieve() {
        return achieve;
    }

    public void setAchieve(AchieveBean achieve) {
        this.achieve = achieve;
    }
}
