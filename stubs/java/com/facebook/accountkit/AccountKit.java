package com.facebook.accountkit;

/**
 * Stand-in for Facebook Account Kit (its service was shut down, so the served SDK can do no work):
 * plain; only the members the app calls. The token and account are those of the last phone login on
 * {@link com.facebook.accountkit.ui.AccountKitActivity}, kept until {@link #logOut()}.
 */
public final class AccountKit {

    private static AccessToken currentAccessToken;
    private static Account currentAccount;

    private AccountKit() {
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        if (currentAccount == null) {
            callback.onError(new AccountKitError("No account is logged in"));
        } else {
            callback.onSuccess(currentAccount);
        }
    }

    public static void logOut() {
        currentAccessToken = null;
        currentAccount = null;
    }

    /** Called by the login screen when a number was entered. */
    public static void logIn(AccessToken token, Account account) {
        currentAccessToken = token;
        currentAccount = account;
    }
}
