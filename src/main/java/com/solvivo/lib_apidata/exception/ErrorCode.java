/*
 * Integer error codes kept as plain constants; values from 1000 up are the custom ones, for data
 * not found and a failed request.
 */
package com.solvivo.lib_apidata.exception;

public class ErrorCode {
    public static final int LOGIN_INVALID = 100; //用户登录无效
    public static final int TEMP_USER_ERROR = 101; //登录的临时用户错误
    public static final int TOKEN_INVALID = 453; //TOKEN无效
    public static final int PERMISSION_DENIED = 403; //没有权限
    public static final int SERVER_ERROR = 500; //服务器错误
    //自定义错误
    public static final int NO_DATA_FOUND = 1000; //没有找到数据
    public static final int REQUEST_FAILED = 1001; //请求时报错
}
