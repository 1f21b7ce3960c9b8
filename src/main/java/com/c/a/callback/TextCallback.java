/*
 * Declares a callback with a single method that passes one String to its implementer through
 * onText.
 */
package com.c.a.callback;

public interface TextCallback {
    public void onText(String text);
}
