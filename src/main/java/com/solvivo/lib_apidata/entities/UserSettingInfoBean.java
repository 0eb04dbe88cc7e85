/*
 * Holds editable profile settings, with one getter and one setter per field. education and gender
 * are int codes whose meanings are not defined in this class.
 */
package com.solvivo.lib_apidata.entities;

public class UserSettingInfoBean {
    private String avatar;
    private String nickname;
    /**
     * A primitive long, so an unset birthday reads as 0 rather than null.
     */
    private long birthday;
    private String description;
    /**
     * A plain int, so an unset value reads as 0, which cannot be told apart from a real code 0.
     */
    private int education;
    private int gender;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getDescription() {
        return description;
    }

    public int getEducation() {
        return education;
    }

    public int getGender() {
        return gender;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
