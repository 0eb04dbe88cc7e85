/*
 * Holds a title and a turnUrl string, both readable through getters only.
 */
package com.solvivo.lib_apidata.entities.award;

public class TaskListBean {
    private String title;
    private String turnUrl;

    public String getTitle() {
        return title;
    }

    public String getTurnUrl() {
        return turnUrl;
    }
}
