package com.c.a.callback;

/**
 * 操作进度回调接口
 */
public interface StatusCallback {
    /**
     * 消息通知
     *
     * @param message 消息
     */
    void onMessage(String message);

    /**
     * 完成
     */
    void onFinished();
}
