/*
 * Holds the Google account fields that GoogleLogin passes to its listener: id, display name,
 * avatar URL and a login type code.
 */
package com.solvivo.lib_common.user;

public class GoogleAccountInfo {
    private String displayName;

    /**
     * Empty string when the account photo URL is missing or does not start with "http".
     */
    private String avatar;

    private String id;

    private String loginType;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
