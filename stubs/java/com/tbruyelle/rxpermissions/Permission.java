/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions, RxJava 1), which Maven Central does
 * not serve: the answer for one permission. Only the members the app uses.
 */
package com.tbruyelle.rxpermissions;

public class Permission {

    public final String name;
    public final boolean granted;
    /** False when the user refused for good ("don't ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
