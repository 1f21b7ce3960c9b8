/*
 * Process-wide holder for one error code, kept in a static field and reached through the single
 * instance; it starts at 0, and each set overwrites the previous value.
 */
package com.talnevel.dzgplus.global;

public final class ErrorCodeHolder {
    private static int errorCode;

    private ErrorCodeHolder() {
    }

    public final void setErrorCode(int code) {
        errorCode = code;
    }

    /**
     * 获取保存的错误码
     *
     * @return errCode
     */
    public final int getErrorCode() {
        return errorCode;
    }

    public static final ErrorCodeHolder instance;

    static {
        ErrorCodeHolder holder = new ErrorCodeHolder();
        instance = holder;
    }
}
