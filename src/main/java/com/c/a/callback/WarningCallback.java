/*
 * Declares a callback with a single method that hands one warning message string to its
 * implementer.
 */
package com.c.a.callback;

public interface WarningCallback {
    public void onWarning(String message);
}
