/*
 * Immutable event that carries an integer kind and an arbitrary payload for an HTTP request
 * failure; equality and hashing use both fields, and only the kind has a getter.
 */
package com.talnevel.dzgplus.global;

import kotlin.jvm.internal.Intrinsics;

public final class HttpRequestErrorEvent {
    private final int what;
    private final Object obj;

    public final int getWhat() {
        return this.what;
    }

    public HttpRequestErrorEvent(int what, Object obj) {
        super();
        this.what = what;
        this.obj = obj;
    }

    public String toString() {
        return "HttpRequestErrorEvent(what=" + this.what + ", obj=" + this.obj + ")";
    }

    /**
     * Computes what * 31 plus the payload hash, using 0 for a null payload; for example, what 3
     * with a null payload hashes to 93.
     */
    public int hashCode() {
        int result = this.what;
        Object value = this.obj;
        result = result * 31 + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object object) {
        // An identical reference returns true at once; otherwise both the type and both fields
        // must match, and Intrinsics.areEqual treats two nulls as equal.
        if (this != object) {
            if (object instanceof HttpRequestErrorEvent) {
                HttpRequestErrorEvent other = (HttpRequestErrorEvent) object;
                if (this.what == other.what && Intrinsics.areEqual(this.obj, other.obj)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
