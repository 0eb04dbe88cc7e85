/*
 * Checked exception that keeps its message in msg. The two-argument form stores the underlying
 * exception only in its own field, read by getException(), not as the cause.
 */
package com.solvivo.lib_apidata.exception;

public class CipherException  extends Exception {

    private static final long serialVersionUID = -5448350070201505478L;
    private String msg;
    private Exception exception;
    public CipherException(String msg) {
        super(msg);
        this.msg = msg;
    }

    public CipherException(String msg, Exception exception) {
        super(msg);
        this.msg = msg;
        this.exception = exception;
    }

    public String getMsg() {
        return msg;
    }

    public Exception getException() {
        return exception;
    }

}
