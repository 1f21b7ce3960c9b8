/*
 * Declares two notifications that take no arguments, onReady and onFailed, for reporting one of
 * two opposite outcomes.
 */
package com.c.a.callback;

public interface StateCallback {
    public void onReady();

    public void onFailed();
}
