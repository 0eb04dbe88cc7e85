package com.solvivo.lib_common.utils;

/**
 * Phone contacts the user picks to invite.
 */
public class ContactsUtils {

    public static class ContactEntry {
        private String name;
        private String phone;
        private String pid;
        private int followState;

        public ContactEntry() {
        }

        public ContactEntry(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /** The app user with this phone number, or null when the contact is not on the app. */
        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        /** 0 not followed, 1 or 2 followed (as {@code User.getFollowState}). */
        public int getFollowState() {
            return followState;
        }

        public void setFollowState(Integer followState) {
            this.followState = followState == null ? 0 : followState;
        }
    }
}
