package com.talnevel.dzgplus.service.callback;

/**
 * The action behind a service gate. ServiceChain calls it once every step of the chain has passed.
 */
public interface OnGateCallback {
    void call();
}
