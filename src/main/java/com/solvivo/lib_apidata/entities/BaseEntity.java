/*
 * A generic response envelope that wraps a payload of type T with a status, a success flag, a code
 * and a message. Subclasses such as UserHomePageResult fix T to their own data class. status and
 * code have getters only.
 */
package com.solvivo.lib_apidata.entities;

public class BaseEntity<T> {
    private int status;
    private boolean succ;
    private int code;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public boolean isSucc() {
        return succ;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
