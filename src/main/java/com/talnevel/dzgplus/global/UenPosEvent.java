/*
 * Immutable event for POS results that carries a status, a message and optional data, with value
 * equality over all three fields. The second constructor takes a bitmask that marks which optional
 * arguments were omitted and replaces them with null.
 */
package com.talnevel.dzgplus.global;

import kotlin.jvm.internal.Intrinsics;

public final class UenPosEvent {
    private final int status;
    private final String msg;
    private final Object data;

    public final Object getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final int getStatus() {
        return this.status;
    }

    public UenPosEvent(int status, String msg, Object data) {
        super();
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    // Mask bits 2 and 4 reset msg and data to null
    public UenPosEvent(int status, String msg, Object data, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bit value 1 (status) has no default, so it is ignored; for example, mask 6 sets both msg
        // and data to null, while mask 4 keeps msg.
        this(status, (mask & 2) != 0 ? (String) null : msg, (mask & 4) != 0 ? null : data);
    }

    public String toString() {
        return "UenPosEvent(status=" + this.status + ", msg=" + this.msg + ", data=" + this.data + ")";
    }

    /**
     * Folds the fields from left to right with multiplier 31 and 0 for nulls: status 1 with null
     * msg and null data gives (31 + 0) * 31 + 0 = 961.
     */
    public int hashCode() {
        int result = this.status;
        int partial = result * 31;
        String message = this.msg;
        result = (partial + (message != null ? message.hashCode() : 0)) * 31;
        Object value = this.data;
        result += value != null ? value.hashCode() : 0;
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof UenPosEvent) {
                UenPosEvent other = (UenPosEvent) object;
                // Message and data are compared with Intrinsics.areEqual, so two null values count
                // as equal.
                if (this.status == other.status && Intrinsics.areEqual(this.msg, other.msg) && Intrinsics.areEqual(this.data, other.data)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
