/*
 * Sign-in entry points shared by the Facebook, Google and phone login classes.
 */
package com.solvivo.lib_common.user;

public interface ILoginManager {
    void login();

    void loginWithPhone(String phoneNumber);

    void loginMain();
}
