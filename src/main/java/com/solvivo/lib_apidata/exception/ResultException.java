package com.solvivo.lib_apidata.exception;

/**
 * A request or query that did not give a usable result; the code is one of {@link ErrorCode}.
 */
public class ResultException extends Exception {

    private static final long serialVersionUID = 1L;
    private final int code;

    public ResultException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
