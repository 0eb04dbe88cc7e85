/*
 * Holds an account string together with an integer account type, exposed through plain getters and
 * setters.
 */
package com.solvivo.lib_apidata.entities;

public class AccountBean {
    private String account;
    private int acctype;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getAcctype() {
        return acctype;
    }

    public void setAcctype(int acctype) {
        this.acctype = acctype;
    }

}
