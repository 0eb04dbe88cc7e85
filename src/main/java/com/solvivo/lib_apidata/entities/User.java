/*
 * Carries one account's profile, used as a login result, as an author record and as a cached row.
 * Fields are public and also have getter and setter pairs, so reading or writing either way has
 * the same effect. The twelve-argument constructor fills every field except permissions. The empty
 * constructor leaves everything null or 0. transformFollowState builds an instance holding only
 * two values.
 */
package com.solvivo.lib_apidata.entities;

import com.solvivo.lib_apidata.entities.wemedia.PermissionsBean;

import java.io.Serializable;
import java.util.List;

/**
 * A user or we-media account: the login result, an article author and a row of table USER,
 * keyed by pid (the local follow state of an account is kept under its pid).
 * description is the profile text of the signed-in user, describe that of a we-media account;
 * permissions are not stored in the table.
 */
public class User implements Serializable {
    public String pid;
    public String uid;
    public String utype;
    public String nickname;
    public String name;
    public String avatar;
    public String description;
    public String describe;
    public String inviteCode;
    public String phoneAcc;
    public String followState;
    /**
     * Primitive, so an instance built without this value reports 0 followers rather than an
     * unknown count.
     */
    public int follower;
    /**
     * Left null by both constructors; only setPermissions fills it.
     */
    public List<PermissionsBean> permissions;

    /**
     * Takes every field except permissions, in declaration order. description and describe are
     * adjacent Strings, so passing them swapped still compiles.
     */
    public User(String pid, String uid, String utype, String nickname, String name, String avatar,
            String description, String describe, String inviteCode, String phoneAcc,
            String followState, int follower) {
        this.pid = pid;
        this.uid = uid;
        this.utype = utype;
        this.nickname = nickname;
        this.name = name;
        this.avatar = avatar;
        this.description = description;
        this.describe = describe;
        this.inviteCode = inviteCode;
        this.phoneAcc = phoneAcc;
        this.followState = followState;
        this.follower = follower;
    }

    public User() {
    }

    /** A row holding only the follow state the server returned for the account pid. */
    public static User transformFollowState(String pid, String followState) {
        // All other fields stay null and follower stays 0, so the result is not a full profile.
        // For example, ("p1", "1") gives pid "p1" and followState "1", with nickname null and
        // follower 0.
        User user = new User();
        user.setPid(pid);
        user.setFollowState(followState);
        return user;
    }

    public String getPid() {
        return this.pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUtype() {
        return this.utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescribe() {
        return this.describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getInviteCode() {
        return this.inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getPhoneAcc() {
        return this.phoneAcc;
    }

    public void setPhoneAcc(String phoneAcc) {
        this.phoneAcc = phoneAcc;
    }

    public String getFollowState() {
        return this.followState;
    }

    public void setFollowState(String followState) {
        this.followState = followState;
    }

    public int getFollower() {
        return this.follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public List<PermissionsBean> getPermissions() {
        return this.permissions;
    }

    public void setPermissions(List<PermissionsBean> permissions) {
        this.permissions = permissions;
    }
}
