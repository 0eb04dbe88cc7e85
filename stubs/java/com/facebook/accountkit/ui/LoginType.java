package com.facebook.accountkit.ui;

/**
 * Stand-in for Facebook Account Kit (its service was shut down, so the served SDK can do no work):
 * plain; only the members the app calls.
 */
public enum LoginType {
    PHONE
}
