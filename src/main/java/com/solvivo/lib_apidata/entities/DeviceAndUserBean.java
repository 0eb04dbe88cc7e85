package com.solvivo.lib_apidata.entities;

/**
 * Device and user information collected for the server (CommonAPI.setInfo): the user's apps.
 */
public class DeviceAndUserBean {

    public static class AppInfo {
        private String appName;
        private String packageName;

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }
}
