package com.facebook.accountkit;

/**
 * Stand-in for Facebook Account Kit (its service was shut down, so the served SDK can do no work):
 * plain; only the members the app calls.
 */
public interface AccountKitCallback<T> {
    void onSuccess(T result);

    void onError(AccountKitError error);
}
