/*
 * Declares connection-state notifications: an error that carries a message string, plus connected
 * and disconnected events that take no arguments.
 */
package com.c.a.callback;

public interface DeviceCallback {
    public void onError(String message);

    public void onConnected();

    public void onDisconnected();
}
