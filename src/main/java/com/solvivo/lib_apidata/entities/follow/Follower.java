/*
 * Follow record holding two int states and a nested profile of pid, nickname and avatar URL; only
 * the two states can be set.
 */
package com.solvivo.lib_apidata.entities.follow;

public class Follower {
    private int state;
    private int stateAsCurrentUser;
    private UserBaseInfoBean userBaseInfo;

    public void setState(int state) {
        this.state = state;
    }

    public int getStateAsCurrentUser() {
        return stateAsCurrentUser;
    }

    public void setStateAsCurrentUser(int stateAsCurrentUser) {
        this.stateAsCurrentUser = stateAsCurrentUser;
    }

    public UserBaseInfoBean getUserBaseInfo() {
        return userBaseInfo;
    }

    /**
     * Static nested class, so a profile holds no reference to its Follower and can be built or
     * passed on its own.
     */
    public static class UserBaseInfoBean {
        private String pid;
        private String nickname;
        private String avatarUrl;

        public String getPid() {
            return pid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }
}
