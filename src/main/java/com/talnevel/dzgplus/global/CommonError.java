/*
 * Value holder that pairs an integer error code with a message and builds its text, equality and
 * hash from both fields; only the message has a getter.
 */
package com.talnevel.dzgplus.global;

import kotlin.jvm.internal.Intrinsics;

public final class CommonError {
    private final int code;
    private final String msg;

    public final String getMsg() {
        return this.msg;
    }

    public CommonError(int code, String msg) {
        super();
        this.code = code;
        this.msg = msg;
    }

    public String toString() {
        return "CommonError(code=" + this.code + ", msg=" + this.msg + ")";
    }

    /**
     * Combines the code and the message as code * 31 plus the message hash, using 0 for a null
     * message; for example, code 2 with a null message hashes to 62.
     */
    public int hashCode() {
        int result = this.code;
        String message = this.msg;
        result = result * 31 + (message != null ? message.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof CommonError) {
                CommonError other = (CommonError) object;
                if (this.code == other.code && Intrinsics.areEqual(this.msg, other.msg)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
