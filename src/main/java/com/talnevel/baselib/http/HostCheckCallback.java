/*
 * Hooks for HttpManager.checkHosts: onStart on caller thread, onFinish/onError on its worker
 * thread.
 */
package com.talnevel.baselib.http;

/**
 * 接口检查回调
 *
 */
public interface HostCheckCallback {
    void onStart();

    void onFinish();

    void onError();
}
