package com.facebook.accountkit;

/**
 * Stand-in for Facebook Account Kit (its service was shut down, so the served SDK can do no work):
 * plain; only the members the app calls. A phone account: its id and number.
 */
public class Account {

    private final String id;
    private final PhoneNumber phoneNumber;

    public Account(String id, PhoneNumber phoneNumber) {
        this.id = id;
        this.phoneNumber = phoneNumber;
    }

    public String getId() {
        return id;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return null;
    }
}
