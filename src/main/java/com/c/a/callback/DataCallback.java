/*
 * Declares a callback that receives byte arrays through onData and a separate onFinished signal
 * that carries no payload.
 */
package com.c.a.callback;

public interface DataCallback {
    public void onData(byte[] data);

    public void onFinished();
}
