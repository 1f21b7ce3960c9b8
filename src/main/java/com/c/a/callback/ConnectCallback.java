package com.c.a.callback;

/**
 * Open and close events; a connect error carries both a message and a numeric code.
 */
public interface ConnectCallback {

    /**
     * 打开设备
     */
    public void onOpened();

    /**
     * 关闭设备
     */
    public void onClosed();

    /**
     * 连接出错
     *
     * @param message 错误信息
     * @param code    错误码
     */
    public void onConnectError(String message, int code);
}
