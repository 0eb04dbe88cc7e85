package com.solvivo.lib_common.utils;

/**
 * Phone contacts the user picks to invite.
 */
public class ContactsUtils {

    public static class ContactEntry {
        private String name;
        private String phone;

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
    }
}
