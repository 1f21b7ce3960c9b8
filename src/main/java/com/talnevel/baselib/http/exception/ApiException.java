package com.talnevel.baselib.http.exception;

/**
 * 接口返回的错误：RSPCOD 不为 "00" 时带着 RSPCOD 和 RSPMSG 抛出。
 * toString() gives the message itself, since callers show it to the user as it is.
 */
public class ApiException extends RuntimeException {

    private final String code;
    private final String msg;

    public ApiException(String code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return msg;
    }
}
